package selvovia.liga.dunia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.configs.GlobalValue;

/**
 * Runs the app as its user does, against the stand-ins that stubs/with-stubs.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetAppState() {
        // static state that a real process would start without
        GlobalValue.prefs = null;
        GlobalValue.arrRankClubs = null;
    }

    /** Starts MainActivity the way the launcher does. */
    protected static MainActivity launchMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selvovia.liga.dunia");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Lets the main looper run, in steps of 100 ms of its clock, until the answer from the stand-ins is shown. */
    protected static void waitUntil(BooleanSupplier shown) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!shown.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The text of the TextView with this id in each row of the list. */
    protected static List<String> column(ListView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
