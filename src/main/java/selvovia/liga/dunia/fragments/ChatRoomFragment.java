/*
 * Shows and sends the chat for the match held in MatchDetailActivity.currentMatch, using a
 * Firebase room keyed by that match's id. onCreate takes the match and the Firebase root, and
 * onCreateView binds the views and hands the shared message list to MessageAdapter, which calls
 * back setListtoBottom. sendMessage pushes a new child under the room's user node and clears the
 * input box. When the fragment becomes visible, a user with no stored id or name gets the name
 * dialog, and an empty room is given a matchName. onPause and onResume work as a pair: the first
 * calls the adapter's removeListener, and the second then builds a new adapter.
 */
package selvovia.liga.dunia.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.UUID;

import selvovia.liga.dunia.Listener.AdapterListener;
import selvovia.liga.dunia.R;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.adapters.MessageAdapter;
import selvovia.liga.dunia.configs.AppUtils;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.network.NetworkUtility;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.objects.MessageObj;

public class ChatRoomFragment extends Fragment implements View.OnClickListener, AdapterListener.MessageAdapterListener {
    private ListView lsvMessage;
    private EditText edtChatBox;
    private TextView btnPrevious;
    private ImageView btnSend;
    private ImageView btnRename;
    private MessageAdapter adapter;
    private String mMatchId;
    private MatchObj mMatchObj;
    /**
     * The same list is passed to every MessageAdapter this fragment creates. The fragment itself
     * only reads its size, to decide whether the previous-messages button shows.
     */
    private ArrayList<MessageObj> arlMessage = new ArrayList<MessageObj>();
    Firebase ref;
    private boolean isViewShown = false;
    /**
     * Set in onPause and cleared in onResume, so the adapter is rebuilt only after a pause and not
     * on the first resume.
     */
    private boolean isBackground = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MatchDetailActivity.currentMatch must be set before this fragment is created, because
        // its match id names the Firebase room.
        mMatchObj = MatchDetailActivity.currentMatch;
        mMatchId = MatchDetailActivity.currentMatch.getmMatchId();
        setHasOptionsMenu(true);

        // Root reference; every read and write below goes through its Room child for mMatchId.
        ref = new Firebase(GlobalValue.firebaseUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blank, container, false);
        init(v);
        initControl();
        return v;
    }

    public void init(View v) {
        edtChatBox = (EditText) v.findViewById(R.id.edtChatBox);
        btnPrevious = (TextView) v.findViewById(R.id.btnPrevious);
        btnPrevious.setText(AppUtils.underLine(btnPrevious.getText().toString()));
        btnSend = (ImageView) v.findViewById(R.id.btnSend);
        btnRename = (ImageView) v.findViewById(R.id.btnRename);
        lsvMessage = (ListView) v.findViewById(R.id.lsvMessage);

        // Hidden at start; the scroll listener below decides when it appears.
        btnPrevious.setVisibility(View.GONE);

        btnSend.setOnClickListener(this);
        btnRename.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
    }

    public void initControl() {
        adapter = new MessageAdapter(arlMessage, getActivity(), mMatchId, this);
        lsvMessage.setAdapter(adapter);
        lsvMessage.smoothScrollToPosition(adapter.getCount());
        lsvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows only while the first row is visible and the list holds at least
                // 46 messages. For example, 45 messages scrolled to the top keep it hidden, while
                // 46 show it.
                if (firstVisibleItem == 0) {
                    if (arlMessage.size() < 46) {
                        btnPrevious.setVisibility(View.GONE);
                    } else {
                        btnPrevious.setVisibility(View.VISIBLE);
                    }
                } else {

                    btnPrevious.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means only the items from menu_main remain in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh runs the pause/resume pair directly. onPause sets isBackground, so onResume
            // builds a fresh adapter over the same list.
            onPause();
            onResume();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showRenameDialog(String title) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.item_dialog, null, false);
        // Pre-fills the field with the stored USERNAME, which is empty on first use.
        final String reName = FruitySharedPreferences.getInstance(getActivity()).getStringValue("USERNAME");
        TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) v.findViewById(R.id.btnOk);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        final EditText edtRename = (EditText) v.findViewById(R.id.edtRename);
        edtRename.setText(reName);
        tvTitle.setText(title);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        // The create_name title makes the dialog mandatory: there is no Cancel button and it is
        // not cancelable, so it closes only once a valid name is saved.
        if (title.equals(getString(R.string.create_name))) {
            btnOk.setText(getString(R.string.text_btn_ok));
            btnCancel.setVisibility(View.GONE);
            builder.setCancelable(false);
        } else {
            btnOk.setText(getString(R.string.text_btn_change));
            btnCancel.setVisibility(View.VISIBLE);
            builder.setCancelable(true);
        }
        final AlertDialog alertDialog = builder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pattern matches an empty or all-whitespace string. The empty case is tested
                // first so the two toasts differ: "" gives the blank message and "  " gives the
                // space message.
                boolean isWhitespace = edtRename.getText().toString().matches("^\\s*$");
                if (edtRename.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Username can't be blank", Toast.LENGTH_SHORT).show();
                } else if (isWhitespace) {
                    Toast.makeText(getActivity(), "Username can't be space", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is stored exactly as typed, surrounding spaces included, and
                    // sendMessage reads it again for each new message.
                    FruitySharedPreferences.getInstance(getActivity()).putStringValue("USERNAME", edtRename.getText().toString());
                    alertDialog.dismiss();
                }


            }
        });

        alertDialog.show();
    }

    public void sendMessage() {
        if (validateMessage()) {
            MessageObj message = new MessageObj();
            message.setContent(edtChatBox.getText().toString());
            // The post time is whole seconds, stored as a string; for example, 12,345 ms becomes
            // "12".
            message.setDatepost(String.valueOf(System.currentTimeMillis() / 1000));
            message.setUserID(FruitySharedPreferences.getInstance(getActivity()).getStringValue("USERID"));
            message.setUserName(FruitySharedPreferences.getInstance(getActivity()).getStringValue("USERNAME"));
            // push() adds a child with a generated key under the room's user node. arlMessage is
            // not changed by this method.
            ref.child("Room").child(mMatchId).child("user").push().setValue(message);
            edtChatBox.setText("");
            adapter.notifyDataSetChanged();
        }

    }

    public boolean validateMessage() {
        // Only an exactly empty box is rejected, so a message made of spaces is still sent.
        if ("".equals(edtChatBox.getText().toString())) {
            return false;
        } else
            return true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only when the fragment becomes visible; a hide does nothing.
        if (isVisibleToUser) {
            if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
                String userID = FruitySharedPreferences.getInstance(getActivity()).getStringValue("USERID");

                String userName = FruitySharedPreferences.getInstance(getActivity()).getStringValue("USERNAME");
                // A missing USERID means first use: a random UUID is stored and the mandatory name
                // dialog opens. With an id but no name, only the dialog opens.
                if ("".equals(userID)) {
                    FruitySharedPreferences.getInstance(getActivity()).putStringValue("USERID", UUID.randomUUID().toString());
                    showRenameDialog(getString(R.string.create_name));
                } else if ("".equals(userName)) {
                    showRenameDialog(getString(R.string.create_name));
                }

                // One-time read of the room. A room with no children gets its matchName written as
                // away-home, for example "B-A" for home team A and away team B.
                ref.child("Room").child(mMatchId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.hasChildren()) {
                            ref.child("Room").child(mMatchId).child("matchName").setValue(mMatchObj.getmAwayName() + '-' + mMatchObj.getmHomeName());
                        }
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
            } else {
                Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume, because onCreateView already made an adapter.
        if (isBackground) {
            adapter = new MessageAdapter(arlMessage, getActivity(), mMatchId, this);
            lsvMessage.setAdapter(adapter);
            isBackground = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onCreateView having created the adapter. It also marks the fragment as paused,
        // so the next onResume replaces the adapter.
        adapter.removeListener();
        isBackground = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPrevious:
                // More messages are requested only while the adapter's loadMore flag is set.
                if (adapter.loadMore) {
                    adapter.getMore();
                }
                break;
            case R.id.btnRename:
                showRenameDialog(getString(R.string.change_name));
                break;
            case R.id.btnSend:
                sendMessage();
                // After sending, scrolls toward the adapter's current count, which is the end of
                // the list.
                lsvMessage.smoothScrollToPosition(adapter.getCount());
                break;
            default:
                break;
        }
    }

    @Override
    public void setListtoBottom(int postion) {
        lsvMessage.setSelection(postion);
    }
}
