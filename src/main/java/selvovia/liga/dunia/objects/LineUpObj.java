/*
 * One lineup entry: id, match id, club id, name, number and position as strings. Only club id,
 * name and number have getters, so the rest cannot be read back.
 */
package selvovia.liga.dunia.objects;

public class LineUpObj {
    private String mId;
    private String mMatchId;
    private String mClubId;
    private String mName;
    private String mNumber;
    private String mPosition;

    public LineUpObj(String id, String matchId, String clubId, String name, String number, String position) {
        mId = id;
        mMatchId = matchId;
        mClubId = clubId;
        mName = name;
        mNumber = number;
        mPosition = position;
    }

    public String getmClubId() {
        return mClubId;
    }

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }
}
