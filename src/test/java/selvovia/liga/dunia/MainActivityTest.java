/*
 * Checks the first screen after a launcher start: three pages with their titles, the schedule list
 * and the notification box already inflated, and the standings ranked by points once their answer
 * arrives.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import selvovia.liga.dunia.activities.MainActivity;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsMainWithItsThreePagesAndTheComputedStandings() {
        MainActivity main = launchMain();

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Schedule", pager.getAdapter().getPageTitle(0));
        assertEquals("Standings", pager.getAdapter().getPageTitle(1));
        assertEquals("Settings", pager.getAdapter().getPageTitle(2));
        assertNotNull(main.findViewById(R.id.lv_matchs));
        assertNotNull(main.findViewById(R.id.chk_getNotification));

        ListView standings = (ListView) main.findViewById(R.id.lv_rank_clubs);
        // The standings load asynchronously, so rows are read only once the list has any; points
        // come as text, from 9 down to 0.
        waitUntil(() -> standings.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Garuda FC", "Komodo City", "Elang Jaya", "Harimau United", "Badak Putra",
                "Banteng Raya"), column(standings, R.id.lbl_club_name));
        // Equal points keep the order given here, so the two pairs on 4 and on 1 are checked in
        // place.
        assertEquals(Arrays.asList("9", "4", "4", "1", "1", "0"), column(standings, R.id.lbl_point));
    }
}
