/*
 * Labels each round in a spinner with its name, by supplying the one hook that the generic
 * LabelAdapter asks for.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;

import java.util.ArrayList;

import selvovia.liga.dunia.objects.RoundObj;

public class SpinnerRoundAdapter extends LabelAdapter<RoundObj> {

    public SpinnerRoundAdapter(Activity activity, ArrayList<RoundObj> arrRound) {
        super(activity, arrRound);
    }

    @Override
    protected String getLabel(RoundObj round) {
        return round.getName();
    }
}
