/*
 * Holds one club row as strings: id, image, name, played, win, draw, lose, gDiff and point, plus
 * manager, nickname, established, stadium and club URL. The shorter constructor leaves mGroup and
 * mPosition null; the longer one delegates to it and adds both. mGroup can also change later
 * through setGroup, but mGroup, mPosition and mImage have no getters.
 */
package selvovia.liga.dunia.objects;

public class RankClubsObj {
    private String mId;
    private String mImage;
    private String mNameClubs;
    private String mPlayed;
    private String mWin;
    private String mDraw;
    private String mLose;
    private String mGDiff;
    private String mPoint;
    private String mManager;
    private String mNickname;
    private String mEstablished;
    private String mStadium;
    private String mClubUrl;
    private String mGroup;
    private String mPosition;

    public RankClubsObj(String id, String image, String nameClubs, String played, String win, String draw,
                        String lose, String gDiff, String point, String manager, String nickname,
                        String established, String stadium, String clubUrl) {
        mId = id;
        mImage = image;
        mNameClubs = nameClubs;
        // Counts stay strings as given, so sorting or arithmetic needs parsing by the caller; as
        // text, "10" sorts before "9".
        mPlayed = played;
        mWin = win;
        mDraw = draw;
        mLose = lose;
        mGDiff = gDiff;
        mPoint = point;
        mManager = manager;
        mNickname = nickname;
        mEstablished = established;
        mStadium = stadium;
        mClubUrl = clubUrl;
    }

    /**
     * Group and position are assigned after delegation, replacing the null values the shorter
     * constructor left.
     */
    public RankClubsObj(String id, String image, String nameClubs, String played, String win, String draw,
                        String lose, String gDiff, String point, String manager, String nickname,
                        String established, String stadium, String clubUrl, String group, String position) {
        this(id, image, nameClubs, played, win, draw, lose, gDiff, point, manager, nickname, established,
                stadium, clubUrl);
        mGroup = group;
        mPosition = position;
    }

    public String getmId() {
        return mId;
    }

    public String getmNameClubs() {
        return mNameClubs;
    }

    public String getmPlayed() {
        return mPlayed;
    }

    public String getmWin() {
        return mWin;
    }

    public String getmDraw() {
        return mDraw;
    }

    public String getmLose() {
        return mLose;
    }

    public String getmGDiff() {
        return mGDiff;
    }

    public String getmPoint() {
        return mPoint;
    }

    public String getmManager() {
        return mManager;
    }

    public String getmNickname() {
        return mNickname;
    }

    public String getmEstablished() {
        return mEstablished;
    }

    public String getmStadium() {
        return mStadium;
    }

    public String getmClubUrl() {
        return mClubUrl;
    }

    /**
     * The only setter; it overwrites any group from the longer constructor, null included.
     */
    public void setGroup(String group) {
        mGroup = group;
    }
}
