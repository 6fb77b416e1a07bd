/*
 * Holds one top-scorer entry as four strings fixed by the constructor and read through getters;
 * with no setters an instance never changes, and the goal count stays text.
 */
package selvovia.liga.dunia.objects;

public class TopScorerObj {
    private String mId;
    private String mPlayer;
    private String mGoal;
    private String mClubImage;

    public TopScorerObj(String id, String player, String goal, String clubImage) {
        mId = id;
        mPlayer = player;
        mGoal = goal;
        mClubImage = clubImage;
    }

    public String getmId() {
        return mId;
    }

    public String getmPlayer() {
        return mPlayer;
    }

    public String getmGoal() {
        return mGoal;
    }

    public String getmClubImage() {
        return mClubImage;
    }
}
