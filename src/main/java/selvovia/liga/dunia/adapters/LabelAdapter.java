/*
 * Backs a spinner with any list of items, leaving a subclass to decide each item's text through
 * getLabel. Views are inflated only when none is offered for reuse, and each item's id is its
 * position.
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

/**
 * A spinner's list: one label per item.
 */
public abstract class LabelAdapter<T> extends BaseAdapter {
    private ArrayList<T> mArrItem;
    private LayoutInflater mInflater;

    public LabelAdapter(Activity activity, ArrayList<T> arrItem) {
        mArrItem = arrItem;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Called for every row drawn, reused ones included, so the text must come from the item passed
     * alone.
     */
    protected abstract String getLabel(T item);

    @Override
    public int getCount() {
        return mArrItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lbl_spinner)).setText(getLabel(mArrItem.get(position)));
        return convertView;
    }
}
