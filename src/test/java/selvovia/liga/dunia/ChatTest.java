/*
 * Drives the match chat from the user's side: it opens a played match from the schedule, names the
 * user, sends messages, and checks them in the screen's list, in a second MessageAdapter on the
 * same room and straight in the Firebase database. Every step works on one screen and one room, so
 * the order matters: the name is saved before sending, and each later list check includes the
 * earlier messages.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.adapters.MessageAdapter;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.objects.MessageObj;

public class ChatTest extends AppTestBase {

    @Test
    public void aNamedUserSendsMessagesThatEveryReaderOfTheRoomGets() throws InterruptedException {
        MainActivity main = launchMain();
        tapMatch(main, 1, 0);
        // The screen is built through its controller rather than started(), so the test can pause
        // and resume it later.
        ActivityController<MatchDetailActivity> screen = Robolectric.buildActivity(MatchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MatchDetailActivity detail = screen.get();
        // Read after setup; this id picks the room that the second adapter and the direct database
        // calls below use.
        String matchId = MatchDetailActivity.currentMatch.getmMatchId();
        showPage(detail, 2);

        // first visit: a user id, and the "create name" dialog, which refuses blank names
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create name", ((TextView) nameDialog.findViewById(R.id.tvTitle)).getText());
        EditText name = (EditText) nameDialog.findViewById(R.id.edtRename);
        // A blank name and an all-space name are refused with different toasts, and the same
        // dialog takes the next try.
        name.setText("");
        nameDialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Username can't be blank", ShadowToast.getTextOfLatestToast());
        name.setText("   ");
        nameDialog.findViewById(R.id.btnOk).performClick();
        assertEquals("Username can't be space", ShadowToast.getTextOfLatestToast());
        name.setText("Budi");
        nameDialog.findViewById(R.id.btnOk).performClick();
        // A valid name closes the dialog and stores both the name and a non-empty user id in the
        // preferences.
        assertFalse(nameDialog.isShowing());
        FruitySharedPreferences prefs = FruitySharedPreferences.getInstance(detail);
        assertEquals("Budi", prefs.getStringValue("USERNAME"));
        String userId = prefs.getStringValue("USERID");
        assertFalse(userId.isEmpty());

        // an empty message isn't sent; two messages are
        EditText chatBox = (EditText) detail.findViewById(R.id.edtChatBox);
        // Sending with an empty box adds nothing, so the list below holds exactly the two texts.
        detail.findViewById(R.id.btnSend).performClick();
        chatBox.setText("Halo semua");
        detail.findViewById(R.id.btnSend).performClick();
        chatBox.setText("Ayo Garuda!");
        detail.findViewById(R.id.btnSend).performClick();

        ListView messages = (ListView) detail.findViewById(R.id.lsvMessage);
        // Messages come back through the database listener, so the count is waited for rather than
        // read at once.
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Halo semua", "Ayo Garuda!"), column(messages, R.id.tvMessage));
        assertEquals(Arrays.asList("Budi", "Budi"), column(messages, R.id.tvUserName));

        // another user's adapter on the same room receives them too
        ArrayList<MessageObj> other = new ArrayList<>();
        // A second adapter with its own list and a no-op callback acts as another reader; its last
        // message must carry this user's id.
        new MessageAdapter(other, detail, matchId, position -> { });
        waitUntil(() -> other.size() == 2);
        assertEquals("Ayo Garuda!", other.get(1).getContent());
        assertEquals(userId, other.get(1).getUserID());

        // after the user leaves the screen and comes back, each new message is shown once
        screen.pause().resume();
        chatBox.setText("Sudah kembali");
        detail.findViewById(R.id.btnSend).performClick();
        waitUntil(() -> messages.getAdapter().getCount() >= 3);
        settle();
        assertEquals(Arrays.asList("Halo semua", "Ayo Garuda!", "Sudah kembali"), column(messages, R.id.tvMessage));

        // another user's message, edited on the server, is shown edited in its place
        MessageObj message = new MessageObj();
        message.setUserName("Sari");
        message.setUserID("sari");
        message.setDatepost(String.valueOf(System.currentTimeMillis() / 1000));
        message.setContent("Gol!");
        Firebase posted = new Firebase(GlobalValue.firebaseUrl).child("Room").child(matchId).child("user").push();
        posted.setValue(message);
        waitUntil(() -> messages.getAdapter().getCount() >= 4);
        // Changing only the content field must replace that row's text; the exact four-item list
        // shows no fifth row was added.
        posted.child("content").setValue("Gol! 1 - 0");
        waitUntil(() -> column(messages, R.id.tvMessage).contains("Gol! 1 - 0"));
        assertEquals(Arrays.asList("Halo semua", "Ayo Garuda!", "Sudah kembali", "Gol! 1 - 0"),
                column(messages, R.id.tvMessage));

        // the room got its match's name
        AtomicReference<Object> matchName = new AtomicReference<>();
        // Reads matchName once, expecting the home and away names joined by a hyphen, home first.
        new Firebase(GlobalValue.firebaseUrl).child("Room").child(matchId).child("matchName")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        matchName.set(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(FirebaseError error) {
                    }
                });
        // The listener answers asynchronously, so the test waits until it holds a value.
        waitUntil(() -> matchName.get() != null);
        assertEquals("Harimau United-Garuda FC", matchName.get());
    }
}
