/*
 * Immutable record of one match event that keeps every value, including minute, score flag and
 * scores, as the raw string passed in; getters cover all fields but the id and match id.
 */
package selvovia.liga.dunia.objects;

public class EventObject {
    private String mId;
    private String mMatchId;
    private String mPlayer;
    private String mClubId;
    private String mMinute;
    private String mIsScore;
    private String mEventType;
    private String mScores;

    public EventObject(String id, String matchId, String player, String clubId, String minute,
                       String isScore, String eventType, String scores) {
        mId = id;
        mMatchId = matchId;
        mPlayer = player;
        mClubId = clubId;
        mMinute = minute;
        // The score flag stays a string, so callers compare text rather than test a boolean.
        mIsScore = isScore;
        mEventType = eventType;
        mScores = scores;
    }

    public String getmPlayer() {
        return mPlayer;
    }

    public String getmClubId() {
        return mClubId;
    }

    public String getmMinute() {
        return mMinute;
    }

    public String getmIsScore() {
        return mIsScore;
    }

    public String getmEventType() {
        return mEventType;
    }

    public String getmScores() {
        return mScores;
    }
}
