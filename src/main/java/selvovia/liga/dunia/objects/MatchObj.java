/*
 * Holds one match as strings plus an int league id, filled by one of three constructors. The first
 * sets the full match with team ids, names and images; the second delegates to it and adds the
 * league id; the third sets minute, teams, stadium, time, status and scores only. mLeagueId stays
 * 0 unless the second constructor is used, and it has no getter.
 */
package selvovia.liga.dunia.objects;

public class MatchObj {
    private int mLeagueId;
    private String mMatchId;
    private String mHome;
    private String mAway;
    private String mStadium;
    private String mTime;
    private String mStatus;
    private String mHomeScore;
    private String mAwayScore;
    private String mRound;
    private String mHomeImage;
    private String mAwayImage;
    private String mHomeName;
    private String mAwayName;
    private String mMinute;

    public MatchObj(String matchId, String home, String away, String stadium, String time, String status,
                    String homeScore, String awayScore, String round, String homeImage, String awayImage,
                    String homeName, String awayName) {
        mMatchId = matchId;
        mHome = home;
        mAway = away;
        mStadium = stadium;
        mTime = time;
        mStatus = status;
        mHomeScore = homeScore;
        mAwayScore = awayScore;
        mRound = round;
        mHomeImage = homeImage;
        mAwayImage = awayImage;
        mHomeName = homeName;
        mAwayName = awayName;
    }

    /**
     * Parameters come in another order than the first constructor (home id, name, image, then
     * away), so this reorders them when delegating; since all are strings, swapped arguments still
     * compile and silently mix up fields.
     */
    public MatchObj(int leagueId, String matchId, String home, String homeName, String homeImage, String away,
                    String awayName, String awayImage, String stadium, String time, String status,
                    String homeScore, String awayScore, String round) {
        this(matchId, home, away, stadium, time, status, homeScore, awayScore, round, homeImage, awayImage,
                homeName, awayName);
        mLeagueId = leagueId;
    }

    /**
     * Matches built here return null from getmMatchId, getmRound, getmHomeName and getmAwayName,
     * while the other constructors leave getmMinute null.
     */
    public MatchObj(String minute, String home, String away, String stadium, String time, String status,
                    String homeScore, String awayScore) {
        mMinute = minute;
        mHome = home;
        mAway = away;
        mStadium = stadium;
        mTime = time;
        mStatus = status;
        mHomeScore = homeScore;
        mAwayScore = awayScore;
    }

    public String getmMatchId() {
        return mMatchId;
    }

    public String getmHome() {
        return mHome;
    }

    public String getmAway() {
        return mAway;
    }

    public String getmStadium() {
        return mStadium;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmHomeScore() {
        return mHomeScore;
    }

    public String getmAwayScore() {
        return mAwayScore;
    }

    public String getmRound() {
        return mRound;
    }

    public String getmHomeName() {
        return mHomeName;
    }

    public String getmAwayName() {
        return mAwayName;
    }

    public String getmMinute() {
        return mMinute;
    }
}
