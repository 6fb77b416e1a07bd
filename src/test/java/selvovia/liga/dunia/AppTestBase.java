package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.volley.HttpGet;

/**
 * Runs the app as its user does, against the stand-ins that stubs/with-stubs.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetAppState() throws ReflectiveOperationException {
        // static state that a real process would start without
        GlobalValue.prefs = null;
        // Cleared so that a page can't reuse standings that an earlier test loaded.
        GlobalValue.arrRankClubs = null;
        // and the app-wide request queue: a request still in flight when the last test ended would
        // hold back every later request for the same url
        Field queue = HttpGet.class.getDeclaredField("mRequestQueue");
        // The field is private and static. Reflection reaches it, and get and set take null as the
        // instance.
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    /** Starts MainActivity the way the launcher does. */
    protected static MainActivity launchMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selvovia.liga.dunia");
        // setup() runs create, start, postCreate, resume and visible, so the pages exist when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Builds and starts the activity that the last one started, from the intent it started it with. */
    protected static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here, naming both classes, when the tap opened a different screen. If nothing was
        // started, the intent is null and this line throws instead.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Swipes the activity's pager to this page. */
    protected static void showPage(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        // Runs the page-change work posted to the main looper, so the new page is in place before
        // the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the schedule page, chooses a round (1 = the first round) and taps a match of its list. */
    protected static void tapMatch(MainActivity main, int round, int position) {
        Spinner rounds = (Spinner) main.findViewById(R.id.spin_duration);
        ListView matches = (ListView) main.findViewById(R.id.lv_matchs);
        waitUntil(() -> rounds.getAdapter() != null && matches.getAdapter() != null);
        // Position 0 is "All", so position n is round n.
        rounds.setSelection(round);
        // Judged by the first match's round, so the tap can't land on the list of the round shown
        // before.
        waitUntil(() -> column(matches, R.id.lbl_home_name).size() > 0
                && ((MatchObj) matches.getAdapter().getItem(0)).getmRound().equals(String.valueOf(round)));
        shadowOf(matches).performItemClick(position);
    }

    /** Lets the main looper run, in steps of 100 ms of its clock, until the answer from the stand-ins is shown. */
    protected static void waitUntil(BooleanSupplier shown) {
        // The deadline uses wall-clock time. Answers arrive on background threads in real time, so
        // looper time alone would never let them in.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!shown.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                // The real sleep gives those threads time. Advancing the looper then runs their
                // posted callbacks and any delayed posts that fall due.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Gives the answers still on their way time to arrive, and runs the main looper over them,
     * past the pages' one-second waits for the standings.
     */
    protected static void settle() throws InterruptedException {
        // Each pass waits 300 ms of real time and then advances 1100 ms of looper time. Over three
        // passes that is 3.3 s of looper clock, so an answer that arrives late still gets its
        // one-second wait run afterwards.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    /** The text of the TextView with this id in each row of the list. */
    protected static List<String> column(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Binds a fresh row for every item, so rows off screen count too. A null convertView
            // means no row is ever reused.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
