/*
 * Labels each club in a spinner with its club name, by supplying the one hook that the generic
 * LabelAdapter asks for.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;

import java.util.ArrayList;

import selvovia.liga.dunia.objects.RankClubsObj;

public class SpinnerClubAdapter extends LabelAdapter<RankClubsObj> {

    public SpinnerClubAdapter(Activity activity, ArrayList<RankClubsObj> arrClub) {
        super(activity, arrClub);
    }

    @Override
    protected String getLabel(RankClubsObj club) {
        return club.getmNameClubs();
    }
}
