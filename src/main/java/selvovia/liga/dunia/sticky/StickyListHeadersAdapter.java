/*
 * ListAdapter that also supplies a header view and header id for each row position.
 */
package selvovia.liga.dunia.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getHeaderId(int position);

}
