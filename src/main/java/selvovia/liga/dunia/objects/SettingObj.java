/*
 * Holds a status string and a list of favorite teams; getFavTeams returns the very list passed in,
 * so changes to it are shared.
 */
package selvovia.liga.dunia.objects;

import java.util.ArrayList;

public class SettingObj {
    private String mStatus;
    private ArrayList<String> mFavTeams;

    public SettingObj(String status, ArrayList<String> favTeams) {
        mStatus = status;
        mFavTeams = favTeams;
    }

    public String getStatus() {
        return mStatus;
    }

    public ArrayList<String> getFavTeams() {
        return mFavTeams;
    }
}
