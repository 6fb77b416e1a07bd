/*
 * Renders a match's event timeline as list rows, one row per EventObject, and puts each event on
 * the home or away side by comparing its club id with the match's home id. getView inflates
 * item_events only when no recycled view is given and caches its child views in a Holder. It then
 * sorts the shared event list by minute, newest first, before reading the item at the requested
 * position, so positions always refer to that sorted order. Goals, own goals, cards and penalties
 * fill the middle icon and label of one side. A substitution-in is paired with an out event at the
 * same minute and drawn as two lines, while the out event's own row is hidden.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.configs.JsonConfigs;
import selvovia.liga.dunia.objects.EventObject;
import selvovia.liga.dunia.objects.MatchObj;

/**
 * Keeps the caller's list itself, assigned directly in the constructor, so the in-place sort in
 * getView reorders the caller's list too.
 */
public class EventAdapter extends BaseAdapter {

    /**
     * Cached child views of one inflated row, stored as the row's tag so a recycled view skips the
     * findViewById lookups. Each side has top, mid and bottom slots: mid shows a single event,
     * while top and bottom show the incoming and outgoing players of a substitution.
     */
    class Holder {
        private ImageView imgEventAwayBottom, imgEventAwayMid, imgEventAwayTop, imgEventHomeBottom, imgEventHomeMid, imgEventHomeTop;
        private TextView lblEventAwayBottom, lblEventAwayMid, lblEventAwayTop, lblEventHomeBottom, lblEventHomeMid, lblEventHomeTop,
                lblEventMinute, lblEventScores, lblEmpty;
        /**
         * Per-side containers: each row makes one side's pair VISIBLE and the other INVISIBLE,
         * which hides it but keeps its layout space.
         */
        private RelativeLayout rlEventHome, rlEventAway;
        /**
         * llEventRow wraps the whole row and is set to GONE for out events so they take no space
         * in the list.
         */
        private LinearLayout llImgHome, llImgAway, llEventRow;
    }

    private ArrayList<EventObject> mArrEvent;
    /**
     * The event being bound by the current getView call; it is reassigned on every call and only
     * read within that call.
     */
    private EventObject mEventObj;
    private LayoutInflater mInflater;
    /**
     * Supplies the home club id that decides which side each event is drawn on.
     */
    private MatchObj mMatchObj;

    public EventAdapter(Activity activity, ArrayList<EventObject> arlEvent, MatchObj matchObj) {
        mArrEvent = arlEvent;
        mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMatchObj = matchObj;
    }

    @Override
    public int getCount() {
        return mArrEvent.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrEvent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the Holder saved in the tag is reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_events, null);
            holder.imgEventAwayBottom = (ImageView) convertView.findViewById(R.id.img_event_type_away_bottom);
            holder.imgEventAwayMid = (ImageView) convertView.findViewById(R.id.img_event_type_away_mid);
            holder.imgEventAwayTop = (ImageView) convertView.findViewById(R.id.img_event_type_away_top);
            holder.imgEventHomeTop = (ImageView) convertView.findViewById(R.id.img_event_type_home_top);
            holder.imgEventHomeMid = (ImageView) convertView.findViewById(R.id.img_event_type_home_mid);
            holder.imgEventHomeBottom = (ImageView) convertView.findViewById(R.id.img_event_type_home_bottom);
            holder.lblEventAwayBottom = (TextView) convertView.findViewById(R.id.lbl_event_away_bottom);
            // Marquee ellipsizing only scrolls on a selected or focused TextView, so selecting
            // each player label lets long names scroll if the layout enables marquee.
            holder.lblEventAwayBottom.setSelected(true);
            holder.lblEventAwayMid = (TextView) convertView.findViewById(R.id.lbl_event_away_mid);
            holder.lblEventAwayMid.setSelected(true);
            holder.lblEventAwayTop = (TextView) convertView.findViewById(R.id.lbl_event_away_top);
            holder.lblEventAwayTop.setSelected(true);
            holder.lblEventHomeBottom = (TextView) convertView.findViewById(R.id.lbl_event_home_bottom);
            holder.lblEventHomeBottom.setSelected(true);
            holder.lblEventHomeMid = (TextView) convertView.findViewById(R.id.lbl_event_home_mid);
            holder.lblEventHomeMid.setSelected(true);
            holder.lblEventHomeTop = (TextView) convertView.findViewById(R.id.lbl_event_home_top);
            holder.lblEventHomeTop.setSelected(true);
            holder.lblEventMinute = (TextView) convertView.findViewById(R.id.lbl_event_minute);
            holder.rlEventHome = (RelativeLayout) convertView.findViewById(R.id.rl_events_home);
            holder.rlEventAway = (RelativeLayout) convertView.findViewById(R.id.rl_events_away);
            holder.llImgAway = (LinearLayout) convertView.findViewById(R.id.ll_img_events_away);
            holder.llImgHome = (LinearLayout) convertView.findViewById(R.id.ll_img_events_home);
            holder.lblEventScores = (TextView) convertView.findViewById(R.id.lbl_event_scores);
            holder.lblEmpty = (TextView) convertView.findViewById(R.id.lbl_empty);
            holder.llEventRow = (LinearLayout) convertView.findViewById(R.id.ll_event_row);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Sorts the adapter's list in place on every getView call, descending by minute parsed as
        // an integer. For example, minutes 10, 90, 45 become 90, 45, 10. Collections.sort is
        // stable, so events at the same minute keep their relative order. A minute that is not a
        // decimal integer makes Integer.valueOf throw NumberFormatException.
        Collections.sort(mArrEvent, new Comparator<EventObject>() {

            @Override
            public int compare(EventObject lhs, EventObject rhs) {
                Integer i = Integer.valueOf(lhs.getmMinute());
                Integer j = Integer.valueOf(rhs.getmMinute());
                // Comparing j against i instead of i against j puts the latest minute first.
                return j.compareTo(i);
            }
        });
        // Read only after sorting, so position indexes the sorted order; repeated sorts of an
        // unchanged list give the same order, keeping positions consistent between calls.
        mEventObj = mArrEvent.get(position);
        if (mEventObj != null) {
            holder.lblEventMinute.setVisibility(TextView.VISIBLE);
            // Minute followed by an apostrophe, so a minute of 45 is shown as 45'.
            holder.lblEventMinute.setText(mEventObj.getmMinute() + "\'");
            // Any club id other than the home id, including one matching neither team, falls to
            // the away branch below.
            if (mEventObj.getmClubId().equals(mMatchObj.getmHome())) {
                holder.rlEventHome.setVisibility(TextView.VISIBLE);
                holder.rlEventAway.setVisibility(TextView.INVISIBLE);
                holder.llImgHome.setVisibility(TextView.VISIBLE);
                holder.llImgAway.setVisibility(TextView.INVISIBLE);
                // The goal, own-goal, card and penalty branches each re-show the row and hide
                // every slot they do not use, because a recycled view may still carry the
                // visibility set by a different event type or by a hidden out row.
                if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_GOAL)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    // Goals and own goals show the getmScores text in the shared score label; card
                    // branches hide it.
                    holder.lblEventScores.setVisibility(TextView.VISIBLE);
                    holder.lblEventScores.setText(mEventObj.getmScores());
                    holder.imgEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_ball);
                    holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OWN_GOAL)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.VISIBLE);
                    holder.lblEventScores.setText(mEventObj.getmScores());
                    holder.imgEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_RED_CARD)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_YELLOW_CARD)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_PENALTY)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventHomeTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    // A penalty shows the score only when its is-score flag equals
                    // JsonConfigs.IS_SCORE; otherwise the score label is hidden, as for a card.
                    if (mEventObj.getmIsScore().equals(JsonConfigs.IS_SCORE)) {
                        holder.lblEventScores.setVisibility(TextView.VISIBLE);
                        holder.lblEventScores.setText(mEventObj.getmScores());
                    } else {
                        holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    }
                    holder.imgEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_penalty);
                    holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_IN)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    for (int i = 0; i < mArrEvent.size(); i++) {
                        // Minutes are compared here as strings, so they must match exactly: "07"
                        // and "7" sort as equal integers but do not pair.
                        if (mEventObj.getmMinute().equals(mArrEvent.get(i).getmMinute())) {
                            if (mArrEvent.get(i).getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
                                holder.lblEventHomeTop.setVisibility(TextView.VISIBLE);
                                holder.lblEventHomeTop.setText(mEventObj.getmPlayer());
                                holder.lblEventHomeBottom.setVisibility(TextView.VISIBLE);
                                holder.lblEventHomeBottom.setText(mArrEvent.get(i).getmPlayer());
                                holder.imgEventHomeTop.setVisibility(TextView.VISIBLE);
                                holder.imgEventHomeTop.setImageResource(R.drawable.ic_arrow_up);
                                holder.imgEventHomeBottom.setVisibility(TextView.VISIBLE);
                                holder.imgEventHomeBottom.setImageResource(R.drawable.ic_arrow_down);
                                holder.lblEventHomeMid.setVisibility(TextView.INVISIBLE);
                                holder.imgEventHomeMid.setVisibility(TextView.INVISIBLE);
                                holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                                holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                                // Returning ends the scan at the first matching out event, so at
                                // most one outgoing player is shown per in event.
                                return convertView;
                            }
                        }
                    }
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
                    // Out events get no row of their own, since the paired in event's row already
                    // names the outgoing player.
                    holder.llEventRow.setVisibility(LinearLayout.GONE);
                }
            } else {
                // Mirror of the home branch using the away slots; a change to one branch needs the
                // same change in the other to keep both sides alike.
                holder.rlEventHome.setVisibility(TextView.INVISIBLE);
                holder.rlEventAway.setVisibility(TextView.VISIBLE);
                holder.llImgAway.setVisibility(TextView.VISIBLE);
                holder.llImgHome.setVisibility(TextView.INVISIBLE);
                if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_GOAL)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.VISIBLE);
                    holder.lblEventScores.setText(mEventObj.getmScores());
                    holder.imgEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_ball);
                    holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OWN_GOAL)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.VISIBLE);
                    holder.lblEventScores.setText(mEventObj.getmScores());
                    holder.imgEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_RED_CARD)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_YELLOW_CARD)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_PENALTY)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayBottom.setVisibility(TextView.INVISIBLE);
                    holder.imgEventAwayTop.setVisibility(TextView.INVISIBLE);
                    holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                    // Same is-score check as the home penalty branch.
                    if (mEventObj.getmIsScore().equals(JsonConfigs.IS_SCORE)) {
                        holder.lblEventScores.setVisibility(TextView.VISIBLE);
                        holder.lblEventScores.setText(mEventObj.getmScores());
                    } else {
                        holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                    }
                    holder.imgEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(TextView.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_penalty);
                    holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_IN)) {
                    holder.llEventRow.setVisibility(LinearLayout.VISIBLE);
                    for (int i = 0; i < mArrEvent.size(); i++) {
                        // Same exact string match of minutes as on the home side.
                        if (mEventObj.getmMinute().equals(mArrEvent.get(i).getmMinute())) {
                            if (mArrEvent.get(i).getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
                                holder.lblEventAwayTop.setVisibility(TextView.VISIBLE);
                                holder.lblEventAwayTop.setText(mEventObj.getmPlayer());
                                holder.lblEventAwayBottom.setVisibility(TextView.VISIBLE);
                                holder.lblEventAwayBottom.setText(mArrEvent.get(i).getmPlayer());
                                holder.imgEventAwayTop.setVisibility(TextView.VISIBLE);
                                holder.imgEventAwayTop.setImageResource(R.drawable.ic_arrow_up);
                                holder.imgEventAwayBottom.setVisibility(TextView.VISIBLE);
                                holder.imgEventAwayBottom.setImageResource(R.drawable.ic_arrow_down);
                                holder.lblEventAwayMid.setVisibility(TextView.INVISIBLE);
                                holder.imgEventAwayMid.setVisibility(TextView.INVISIBLE);
                                holder.lblEventScores.setVisibility(TextView.INVISIBLE);
                                holder.lblEmpty.setVisibility(TextView.INVISIBLE);
                                return convertView;
                            }
                        }
                    }
                } else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
                    holder.llEventRow.setVisibility(LinearLayout.GONE);
                }
            }
        }

        // Reached by every path except a paired substitution; for an event type matched by no
        // branch, only the side containers were changed above.
        return convertView;
    }
}
