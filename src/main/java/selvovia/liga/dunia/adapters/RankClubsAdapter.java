/*
 * Lists clubs as standings rows, one per RankClubsObj, with a rank number, the name and six more
 * values from the club's getters. The rank shown comes from the row's index, not from the club, so
 * the list must already be in table order. Rows are recycled through a Holder stored in the view's
 * tag.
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
import selvovia.liga.dunia.objects.RankClubsObj;

public class RankClubsAdapter extends BaseAdapter {

    class Holder {
        private TextView lblPosition, lblName, lblPlayed, lblWin, lblDraw, lblLose, lblGDiff, lblPoint;
    }

    private ArrayList<RankClubsObj> mArrRankClubs;
    private LayoutInflater mInflater;

    public RankClubsAdapter(Activity activity, ArrayList<RankClubsObj> arrRankClubs) {
        mArrRankClubs = arrRankClubs;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mArrRankClubs.size();
    }

    /**
     * Returns the RankClubsObj itself, so a click handler can cast the item straight back to a
     * club.
     */
    @Override
    public Object getItem(int position) {
        return mArrRankClubs.get(position);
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
            convertView = mInflater.inflate(R.layout.item_rank_club, parent, false);
            holder.lblPosition = (TextView) convertView.findViewById(R.id.lbl_position);
            holder.lblName = (TextView) convertView.findViewById(R.id.lbl_club_name);
            holder.lblPlayed = (TextView) convertView.findViewById(R.id.lbl_played);
            holder.lblWin = (TextView) convertView.findViewById(R.id.lbl_win);
            holder.lblDraw = (TextView) convertView.findViewById(R.id.lbl_draw);
            holder.lblLose = (TextView) convertView.findViewById(R.id.lbl_lose);
            holder.lblGDiff = (TextView) convertView.findViewById(R.id.lbl_gdiff);
            holder.lblPoint = (TextView) convertView.findViewById(R.id.lbl_point);
            // Stored so a recycled row reuses its eight labels without findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every label is set on each bind, so no text from a recycled row remains.
        RankClubsObj club = mArrRankClubs.get(position);
        // Index 0 shows "1", index 4 shows "5"; the number is turned into text, since setText with
        // an int would look up a resource.
        holder.lblPosition.setText(String.valueOf(position + 1));
        holder.lblName.setText(club.getmNameClubs());
        holder.lblPlayed.setText(club.getmPlayed());
        holder.lblWin.setText(club.getmWin());
        holder.lblDraw.setText(club.getmDraw());
        holder.lblLose.setText(club.getmLose());
        holder.lblGDiff.setText(club.getmGDiff());
        holder.lblPoint.setText(club.getmPoint());
        return convertView;
    }
}
