/*
 * Pairs an id and name with a favorite flag; the flag is the only mutable field, changed through
 * setIsFav while id and name stay fixed.
 */
package selvovia.liga.dunia.objects;

public class FavoriteObj {
    private String mId;
    private String mName;
    private boolean mIsFav;

    public FavoriteObj(String id, String name, boolean isFav) {
        mId = id;
        mName = name;
        mIsFav = isFav;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isFav() {
        return mIsFav;
    }

    public void setIsFav(boolean isFav) {
        mIsFav = isFav;
    }
}
