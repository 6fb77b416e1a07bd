// Stand-in for recyclerview-v7's LinearLayoutManager, which no reachable registry serves.
// The stand-in RecyclerView always lays its rows out top to bottom.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
