/*
 * Shows two teams' lineups side by side, one row per index, home on the left and away on the
 * right. The row count is the longer list's size, and setPlayer blanks the side whose list has run
 * out. Views are recycled through a Holder kept in each row's tag.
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
import selvovia.liga.dunia.objects.LineUpObj;

public class LineUpFirstTeamAdapter extends BaseAdapter {

    class Holder {
        private TextView lblHomeNumber, lblHomePlayer, lblAwayNumber, lblAwayPlayer;
    }

    private ArrayList<LineUpObj> mArrHome;
    private ArrayList<LineUpObj> mArrAway;
    private LayoutInflater mInflater;

    public LineUpFirstTeamAdapter(Activity activity, ArrayList<LineUpObj> arrHome, ArrayList<LineUpObj> arrAway) {
        mArrHome = arrHome;
        mArrAway = arrAway;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Home 11 and away 10 gives 11 rows; row 10 then has only a home player.
        return Math.max(mArrHome.size(), mArrAway.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a player, since a row holds two.
        return position;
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
            convertView = mInflater.inflate(R.layout.item_lineup, parent, false);
            holder.lblHomeNumber = (TextView) convertView.findViewById(R.id.lbl_home_number);
            holder.lblHomePlayer = (TextView) convertView.findViewById(R.id.lbl_home_player);
            holder.lblAwayNumber = (TextView) convertView.findViewById(R.id.lbl_away_number);
            holder.lblAwayPlayer = (TextView) convertView.findViewById(R.id.lbl_away_player);
            // The tag keeps the four labels so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setPlayer(holder.lblHomeNumber, holder.lblHomePlayer, mArrHome, position);
        setPlayer(holder.lblAwayNumber, holder.lblAwayPlayer, mArrAway, position);
        return convertView;
    }

    /**
     * Blanking is needed, not just skipping: a recycled row still holds the text of the row it
     * showed before.
     */
    private void setPlayer(TextView lblNumber, TextView lblPlayer, ArrayList<LineUpObj> arrPlayer, int position) {
        if (position < arrPlayer.size()) {
            lblNumber.setText(arrPlayer.get(position).getmNumber());
            lblPlayer.setText(arrPlayer.get(position).getmName());
        } else {
            lblNumber.setText("");
            lblPlayer.setText("");
        }
    }
}
