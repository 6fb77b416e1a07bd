/*
 * Stores a named set of home, draw and away values plus a URL, all strings; no getters.
 */
package selvovia.liga.dunia.objects;

public class OddObj {
    private String mName;
    private String mHome;
    private String mDraw;
    private String mAway;
    private String mUrl;

    public OddObj(String name, String home, String draw, String away, String url) {
        mName = name;
        mHome = home;
        mDraw = draw;
        mAway = away;
        mUrl = url;
    }
}
