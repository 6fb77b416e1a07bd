/*
 * Lists teams as checkboxes and keeps an outside select-all checkbox in step. Each click writes
 * the new state into the FavoriteObj of the caller's list, which the adapter holds directly, then
 * rescans the whole list to decide the select-all box.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.objects.FavoriteObj;

public class FavTeamAdapter extends RecyclerView.Adapter<FavTeamAdapter.ViewHolder> {
    private Activity mActivity;
    private ArrayList<FavoriteObj> mArrFavorite;
    private CheckBox mChkAll;

    public FavTeamAdapter(Activity activity, ArrayList<FavoriteObj> arrFavorite, CheckBox chkAll) {
        mActivity = activity;
        mArrFavorite = arrFavorite;
        mChkAll = chkAll;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox chkTeam;

        public ViewHolder(View itemView) {
            super(itemView);
            chkTeam = (CheckBox) itemView.findViewById(R.id.chk_fav_team);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fav_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FavoriteObj favorite = mArrFavorite.get(position);
        holder.chkTeam.setText(favorite.getName());
        holder.chkTeam.setChecked(favorite.isFav());
        // A click listener, not a checked-change one, so setChecked during binding does not write
        // back; it is set on every bind because recycled holders must point at the current row's
        // item.
        holder.chkTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite.setIsFav(((CheckBox) v).isChecked());
                // Stops at the first unchecked team; select-all is checked only when every team is
                // a favourite.
                boolean isAll = true;
                for (int i = 0; i < mArrFavorite.size(); i++) {
                    if (!mArrFavorite.get(i).isFav()) {
                        isAll = false;
                        break;
                    }
                }
                mChkAll.setChecked(isAll);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrFavorite.size();
    }
}
