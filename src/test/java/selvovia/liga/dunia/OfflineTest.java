/*
 * Checks that with no active network the app shows what it kept from an online run: a first launch
 * loads the standings and the current round's three matches, then the network is removed and a
 * second launch must show the same clubs, points, selected round and matches. The second test
 * starts offline and checks that refreshing the standings once back online fills the club filter.
 * Both tests switch the network through the shadowed ConnectivityManager.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selvovia.liga.dunia.activities.MainActivity;

public class OfflineTest extends AppTestBase {

    @Test
    public void withoutNetworkTheLastSavedAnswersAreShown() {
        MainActivity online = launchMain();
        ListView onlineStandings = (ListView) online.findViewById(R.id.lv_rank_clubs);
        ListView onlineMatches = (ListView) online.findViewById(R.id.lv_matchs);
        // Waiting for the three matches makes sure the schedule answer itself arrived online, not
        // just an empty adapter.
        waitUntil(() -> onlineStandings.getAdapter().getCount() > 0 && onlineMatches.getAdapter() != null
                && onlineMatches.getAdapter().getCount() == 3);
        List<String> standings = column(onlineStandings, R.id.lbl_club_name);
        List<String> points = column(onlineStandings, R.id.lbl_point);
        List<String> matches = column(onlineMatches, R.id.lbl_home_name);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity offline = launchMain();
        ListView offlineStandings = (ListView) offline.findViewById(R.id.lv_rank_clubs);
        ListView offlineMatches = (ListView) offline.findViewById(R.id.lv_matchs);
        Spinner rounds = (Spinner) offline.findViewById(R.id.spin_duration);
        Spinner clubs = (Spinner) offline.findViewById(R.id.spin_teams);
        waitUntil(() -> offlineMatches.getAdapter() != null && clubs.getAdapter() != null);
        assertEquals(standings, column(offlineStandings, R.id.lbl_club_name));
        assertEquals(points, column(offlineStandings, R.id.lbl_point));
        // Position 3 is the current round, the one that was selected online, so its matches can
        // come from the saved answer.
        assertEquals(3, rounds.getSelectedItemPosition());
        assertEquals(matches, column(offlineMatches, R.id.lbl_home_name));

        // a club's match in a round was never loaded
        clubs.setSelection(1);
        waitUntil(() -> "Have no data offline".equals(ShadowToast.getTextOfLatestToast()));

        // settings can't be sent without a network
        showPage(offline, 2);
        // Ticking notifications would send the setting, so without a network a toast is shown
        // instead.
        offline.findViewById(R.id.chk_getNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClubFilterListsTheClubsOnceTheStandingsArriveAfterAnOfflineStart() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is kept so the same one can be put back after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = launchMain();
        // settle lets the offline start run past the pages' one-second waits before the network
        // returns.
        settle();

        // back online, the user refreshes the standings
        shadowOf(connectivity).setActiveNetworkInfo(network);
        showPage(main, 1);
        // The refresh item acts on the standings page; seven club entries mean All plus the six
        // clubs.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        Spinner clubs = (Spinner) main.findViewById(R.id.spin_teams);
        waitUntil(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 7);
    }
}
