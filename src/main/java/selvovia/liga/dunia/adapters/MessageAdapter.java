/*
 * Backs a chat list for one match room stored in the Firebase database under Room, then the match
 * id, then user. The constructor clears the shared message list and attaches a live child listener
 * to the newest 50 messages, which appends new messages and replaces changed ones. getMore pages
 * backwards from lastKey and prepends older batches. lastKey, mAddedKeys and arlMessage are shared
 * by both paths, and removeListener detaches the live listener.
 */
package selvovia.liga.dunia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import selvovia.liga.dunia.Listener.AdapterListener;
import selvovia.liga.dunia.R;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.objects.MessageObj;

public class MessageAdapter extends BaseAdapter {

    private ArrayList<MessageObj> arlMessage;
    private Activity activity;
    /**
     * Key of the oldest message currently loaded; getMore uses it as the inclusive upper bound of
     * the next page.
     */
    private String lastKey = "";
    private String mMatchId;
    /**
     * Set by getMore: false once a page returns fewer than 50 messages, true otherwise.
     */
    public boolean loadMore = true;
    Firebase ref;
    private Query mQuery;
    private ChildEventListener mChildListener;
    // keys of the messages that mChildListener added, which are the last ones in arlMessage
    private ArrayList<String> mAddedKeys = new ArrayList<>();

    private AdapterListener.MessageAdapterListener listener;

    public MessageAdapter(ArrayList<MessageObj> _arlMessage, Activity _activity, String _mMatchId, AdapterListener.MessageAdapterListener _listener) {
        this.arlMessage = _arlMessage;
        activity = _activity;
        mMatchId = _mMatchId;
        ref = new Firebase(GlobalValue.firebaseUrl);
        listener = _listener;
        getData();
    }

    public void getMore() {

        final ArrayList<MessageObj> arr = new ArrayList<>();
        // endAt(lastKey) with limitToLast(50) returns up to 50 messages whose keys are at most
        // lastKey, including lastKey itself, delivered in ascending key order.
        Query query = ref.child("Room").child(mMatchId).child("user").orderByKey().endAt(lastKey).limitToLast(50);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot datas : dataSnapshot.getChildren()) {
                        MessageObj messengerFirebase = new MessageObj();
                        Map<String, Object> map = (Map<String, Object>) datas.getValue();
                        if (map != null) {
                            // String concatenation turns a missing field into the text null rather
                            // than a null reference.
                            messengerFirebase.setUserName("" + map.get("userName"));
                            messengerFirebase.setUserID("" + map.get("userID"));
                            messengerFirebase.setDatepost("" + map.get("datepost"));
                            messengerFirebase.setContent("" + map.get("content"));
                            // Inserting at the front leaves arr newest first; when size is 1 the
                            // child just read is the oldest of the batch, which becomes the next
                            // lastKey.
                            arr.add(0, messengerFirebase);

                            if (arr.size() == 1) {
                                lastKey = datas.getKey();
                            }
                        }
                    }
                    // A page of 50 counts the already-shown boundary message, so a full page adds
                    // 49; a short page such as 20 adds 19 and stops further paging.
                    if (arr.size() < 50) {
                        loadMore = false;
                        Toast.makeText(activity, "No more message", Toast.LENGTH_SHORT).show();
                    } else {
                        loadMore = true;
                    }
                    // endAt is inclusive: drop the boundary message that is already shown
                    arr.remove(0);
                    // Passes the count of prepended messages, after the boundary one is dropped,
                    // to the listener.
                    setListTobottom(arr.size());
                    // Back to oldest first before prepending, so arlMessage stays in ascending key
                    // order.
                    Collections.reverse(arr);
                    arlMessage.addAll(0, arr);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    private void getData() {
        arlMessage.clear();
        // limitToLast(50) first delivers the newest 50 messages in key order, then each message
        // added later.
        mQuery = ref.child("Room").child(mMatchId).child("user").limitToLast(50);
        mChildListener = mQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.hasChildren()) {
                    MessageObj messageObj = dataSnapshot.getValue(MessageObj.class);
                    if (messageObj != null) {
                        arlMessage.add(messageObj);
                        // mAddedKeys grows only together with arlMessage.add, keeping it the same
                        // length as the appended tail that onChildChanged indexes into.
                        mAddedKeys.add(dataSnapshot.getKey());
                        notifyDataSetChanged();
                    }
                    // The first message to arrive is the oldest of the initial 50, so its key
                    // becomes the starting bound for getMore.
                    if (arlMessage.size() == 1) {
                        lastKey = dataSnapshot.getKey();
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.hasChildren()) {
                    MessageObj messageObj = dataSnapshot.getValue(MessageObj.class);
                    if (messageObj != null) {
                        // getMore only prepends, so messages from this listener always form the
                        // tail of arlMessage, which starts at size minus mAddedKeys.size(). For
                        // example, 49 prepended plus 50 added gives 99 items, and the key at index
                        // 3 of mAddedKeys maps to 99 - 50 + 3 = 52.
                        arlMessage.set(arlMessage.size() - mAddedKeys.size() + mAddedKeys.indexOf(dataSnapshot.getKey()), messageObj);
                        notifyDataSetChanged();
                    }
                    if (arlMessage.size() == 1) {
                        lastKey = dataSnapshot.getKey();
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    public int getCount() {
        return arlMessage.size();
    }

    @Override
    public Object getItem(int i) {
        return arlMessage.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id; hasStableIds reports false because prepending older
        // messages shifts every position.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        HolderView holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_chatbox, null);
            holder = new HolderView();

            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        holder.tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        holder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        holder.tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);

        MessageObj messageObj = arlMessage.get(i);

        if (messageObj != null) {
            holder.tvMessage.setText(messageObj.getContent());
            // A message whose userID equals the stored USERID preference gets the red2 name color,
            // and any other gets black; both branches set a color because the row view may be
            // recycled.
            if (messageObj.getUserID().equals(FruitySharedPreferences.getInstance(activity).getStringValue("USERID"))) {
                holder.tvUserName.setTextColor(activity.getResources().getColor(R.color.red2));
                holder.tvUserName.setText(messageObj.getUserName());
            } else {
                holder.tvUserName.setText(messageObj.getUserName());
                holder.tvUserName.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // datepost holds seconds and is scaled to milliseconds for Date, so 90 becomes 90000. A
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        long longVal = Long.valueOf(messageObj.getDatepost()) * 1000;

        Date dateSend = new Date(longVal);
        // SimpleDateFormat formats in the device's default time zone.
        holder.tvDateTime.setText(sdf.format(dateSend));


        return view;
    }

    /**
     * Detaches the listener attached in getData; after this, new or changed messages no longer
     * reach arlMessage.
     */
    public void removeListener() {
        mQuery.removeEventListener(mChildListener);
    }

    public void setListTobottom(int postion) {
        listener.setListtoBottom(postion);
    }

    public class HolderView {
        TextView tvMessage;
        TextView tvUserName;
        TextView tvDateTime;
    }
}
