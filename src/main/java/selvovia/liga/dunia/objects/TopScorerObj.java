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
}
