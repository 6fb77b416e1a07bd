/*
 * Lists matches with home and away names and a middle column that switches by time. Once kick-off
 * has passed, the middle shows the score; before it, the kick-off date and time. Rows are recycled
 * through a Holder kept in the view's tag.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.configs.GlobalFunctions;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.utilities.DateTimeUtility;

public class ScheduleMatchsAdapter extends BaseAdapter {

    class Holder {
        private TextView lblHome, lblScore, lblAway;
    }

    private ArrayList<MatchObj> mArrMatch;
    private LayoutInflater mInflater;

    public ScheduleMatchsAdapter(Activity activity, ArrayList<MatchObj> arrMatch) {
        mArrMatch = arrMatch;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mArrMatch.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrMatch.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_schedule_match, parent, false);
            holder.lblHome = (TextView) convertView.findViewById(R.id.lbl_home_name);
            holder.lblScore = (TextView) convertView.findViewById(R.id.lbl_score);
            holder.lblAway = (TextView) convertView.findViewById(R.id.lbl_away_name);
            // Kept in the tag so recycled rows reuse the three labels.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MatchObj match = mArrMatch.get(position);
        holder.lblHome.setText(match.getmHomeName());
        holder.lblAway.setText(match.getmAwayName());
        // checkMatchTime is now minus kick-off in seconds: a match that started 60 seconds ago
        // gives 60 and shows the score, one starting in an hour gives -3600 and shows its time as
        // dd/MM HH:mm; at exactly kick-off, 0 already counts as started.
        if (GlobalFunctions.checkMatchTime(match) >= 0) {
            holder.lblScore.setText(match.getmHomeScore() + " - " + match.getmAwayScore());
        } else {
            holder.lblScore.setText(DateTimeUtility.convertTimeStampToDate(match.getmTime(), "dd/MM HH:mm"));
        }
        return convertView;
    }
}
