// Stand-in for recyclerview-v7's RecyclerView, which no reachable registry serves.
// A plain vertical view: one row per adapter item, top to bottom, rebound on notifyDataSetChanged().
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
    }

    /**
     * A null adapter throws here, unlike RecyclerView, which accepts null.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mViews.add(this);
        rebind();
    }

    @SuppressWarnings("unchecked")
    private void rebind() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Each row gets a new holder with view type 0; RecyclerView recycles holders and asks
            // getItemViewType.
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : mViews) {
                view.rebind();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
