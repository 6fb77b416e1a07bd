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

public class SpinnerClubAdapter extends BaseAdapter {
    private ArrayList<RankClubsObj> mArrClub;
    private LayoutInflater mInflater;

    public SpinnerClubAdapter(Activity activity, ArrayList<RankClubsObj> arrClub) {
        mArrClub = arrClub;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mArrClub.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrClub.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lbl_spinner)).setText(mArrClub.get(position).getmNameClubs());
        return convertView;
    }
}
