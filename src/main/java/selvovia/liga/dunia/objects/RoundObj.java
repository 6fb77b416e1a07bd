/*
 * Read-only round entry: an id, a name and a flag marking whether it is the current round, all
 * fixed by the constructor.
 */
package selvovia.liga.dunia.objects;

public class RoundObj {
    private String mId;
    private String mName;
    private boolean mCurrent;

    public RoundObj(String id, String name, boolean current) {
        mId = id;
        mName = name;
        mCurrent = current;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isCurrent() {
        return mCurrent;
    }
}
