/*
 * Opens a finished match from the schedule and checks its header, events and lineups, then checks
 * that the header is fetched again on a one-minute timer only while auto refresh is on.
 * openFinishedMatch is the shared way in: it picks round 2, taps the third row, builds the started
 * detail screen and waits until the events have rows and the lineup list has an adapter.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.configs.GlobalValue;

public class MatchDetailTest extends AppTestBase {

    /** Opens Badak Putra 1 - 3 Garuda FC (round 2) from the schedule, and waits for its events and lineups. */
    private static MatchDetailActivity openFinishedMatch(MainActivity main) {
        tapMatch(main, 2, 2);
        MatchDetailActivity detail = started(main, MatchDetailActivity.class);
        ListView events = (ListView) detail.findViewById(R.id.lv_events);
        ListView lineups = (ListView) detail.findViewById(R.id.lv_firstteam);
        // Events and lineups arrive separately; waiting for both keeps later reads from an empty
        // list.
        waitUntil(() -> events.getAdapter().getCount() > 0 && lineups.getAdapter() != null);
        return detail;
    }

    @Test
    public void headerEventsAndLineupsOfAFinishedMatch() {
        MatchDetailActivity detail = openFinishedMatch(launchMain());
        View root = detail.getWindow().getDecorView();
        assertEquals("Badak Putra", text(root, R.id.lbl_home_name));
        assertEquals("1 - 3", text(root, R.id.lbl_score));
        assertEquals("Garuda FC", text(root, R.id.lbl_away_name));
        assertEquals("FT", text(root, R.id.lbl_minute));

        // latest minute first; the home goal on the home side, the rest on the away side, each with the score
        ListView events = (ListView) detail.findViewById(R.id.lv_events);
        // Rows run from the latest minute down, each with the score after that event: row 2, the
        // 27th minute, is the one home goal, taking 0 - 1 to 1 - 1.
        assertEquals(Arrays.asList("88'", "50'", "27'", "8'"), column(events, R.id.lbl_event_minute));
        assertEquals(Arrays.asList("1 - 3", "1 - 2", "1 - 1", "0 - 1"), column(events, R.id.lbl_event_scores));
        View homeGoal = events.getAdapter().getView(2, null, events);
        // The side not used is INVISIBLE rather than GONE, so it still keeps its space in the row.
        assertEquals(View.VISIBLE, homeGoal.findViewById(R.id.rl_events_home).getVisibility());
        assertEquals(View.INVISIBLE, homeGoal.findViewById(R.id.rl_events_away).getVisibility());
        assertEquals(View.VISIBLE, events.getAdapter().getView(0, null, events)
                .findViewById(R.id.rl_events_away).getVisibility());

        // row i pairs home player i with away player i
        ListView lineups = (ListView) detail.findViewById(R.id.lv_firstteam);
        // Row i pairs home player i with away player i, eleven rows in all, and the no-lineup
        // label is GONE.
        assertEquals(11, lineups.getAdapter().getCount());
        View first = lineups.getAdapter().getView(0, null, lineups);
        assertEquals("1", text(first, R.id.lbl_home_number));
        assertEquals("Putu Siregar", text(first, R.id.lbl_home_player));
        assertEquals("1", text(first, R.id.lbl_away_number));
        assertEquals("Adi Pratama", text(first, R.id.lbl_away_player));
        assertEquals(View.GONE, detail.findViewById(R.id.lbl_lineup_no).getVisibility());
    }

    @Test
    public void autoRefreshFetchesTheHeaderAgainOnlyWhenOn() throws InterruptedException {
        MainActivity main = launchMain();
        // Set before the match opens: auto refresh on, every 1 minute.
        GlobalValue.prefs.putBooleanValue("autoRefresh", true);
        GlobalValue.prefs.putIntValue("progressValue", 1);
        TextView score = (TextView) openFinishedMatch(main).findViewById(R.id.lbl_score);
        // settle lets the first header load finish before the score is cleared, so only a refetch
        // can write it back.
        settle();
        score.setText("");
        // Moving the looper clock 61 seconds passes the one-minute interval, so the refresh
        // fetches the header again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> score.getText().toString().equals("1 - 3"));

        GlobalValue.prefs.putBooleanValue("autoRefresh", false);
        TextView scoreOff = (TextView) openFinishedMatch(main).findViewById(R.id.lbl_score);
        settle();
        scoreOff.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The extra settle gives a late answer time to land, so the still empty score shows no
        // refetch ran with the pref off.
        settle();
        assertEquals("", scoreOff.getText().toString());
    }
}
