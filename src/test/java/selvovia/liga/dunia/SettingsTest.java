/*
 * Checks the settings page: taps made before the device's setting has loaded are ignored, then the
 * notification choice, auto refresh and favourite clubs are sent and shown again when the page is
 * reopened. It then opens About, the store link and the language dialog, which restarts
 * MainActivity in German. openSettings and loaded wait for the standings and then settle, since
 * the page needs both the club list and the device's saved setting before its controls act.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selvovia.liga.dunia.activities.AboutUsActivity;
import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.configs.GlobalValue;

public class SettingsTest extends AppTestBase {

    /** Opens the settings page and waits until it has loaded the standings and the device's setting. */
    private static MainActivity openSettings() throws InterruptedException {
        MainActivity main = launchMain();
        showPage(main, 2);
        return loaded(main);
    }

    private static MainActivity loaded(MainActivity main) throws InterruptedException {
        ListView standings = (ListView) main.findViewById(R.id.lv_rank_clubs);
        // Standings rows mean the club list is ready; settle then covers the device's setting and
        // the pages' one-second waits.
        waitUntil(() -> standings.getAdapter().getCount() > 0);
        settle();
        return main;
    }

    /** The favourites dialog, opened from the page: the clubs that are ticked in it. */
    private static List<String> ticked(RecyclerView teams) {
        List<String> names = new ArrayList<>();
        // Each child of the list is a CheckBox whose text is a club name.
        for (int i = 0; i < teams.getChildCount(); i++) {
            CheckBox team = (CheckBox) teams.getChildAt(i);
            if (team.isChecked()) {
                names.add(team.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void notificationsAndFavouritesAreSavedForTheDeviceAndTheLanguageAndAboutOpen() throws Exception {
        MainActivity main = launchMain();
        showPage(main, 2);
        // taps before the page has the device's setting are not sent
        main.findViewById(R.id.chk_getNotification).performClick();
        main.findViewById(R.id.lbl_fav_teams).performClick();
        loaded(main);
        CheckBox notify = (CheckBox) main.findViewById(R.id.chk_getNotification);
        // The box still reads unchecked after loading, which shows the early tap was dropped.
        assertFalse(notify.isChecked());
        notify.performClick();
        // Turning notifications on shows the favourite-teams label.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lbl_fav_teams).getVisibility());
        settle();
        CheckBox autoRefresh = (CheckBox) main.findViewById(R.id.chk_auto_refresh);
        autoRefresh.performClick();
        // The label is built from progressValue, here 1.
        assertEquals("Auto refresh every 1 minute(s)", autoRefresh.getText().toString());
        assertEquals(1, GlobalValue.prefs.getIntValue("progressValue"));

        main.findViewById(R.id.lbl_fav_teams).performClick();
        Dialog favourites = ShadowDialog.getLatestDialog();
        CheckBox all = (CheckBox) favourites.findViewById(R.id.chk_all);
        RecyclerView teams = (RecyclerView) favourites.findViewById(R.id.rcl_team);
        // The dialog opens with All and every club ticked; unticking All clears all six.
        assertTrue(all.isChecked());
        assertEquals(6, ticked(teams).size());
        all.performClick();
        assertEquals(0, ticked(teams).size());
        // Children 1 and 3 are the second and fourth clubs, and ticking a single club unticks All.
        teams.getChildAt(1).performClick();
        teams.getChildAt(3).performClick();
        assertFalse(all.isChecked());
        favourites.findViewById(R.id.btn_ok).performClick();
        settle();

        // reopened, the page shows what the backend now holds for this device
        GlobalValue.arrRankClubs = null;
        MainActivity reopened = openSettings();
        assertTrue(((CheckBox) reopened.findViewById(R.id.chk_getNotification)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chk_auto_refresh)).isChecked());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.skbar_minute_refresh).getVisibility());
        reopened.findViewById(R.id.lbl_fav_teams).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Only the two clubs ticked earlier come back, in standings order.
        assertEquals(Arrays.asList("Komodo City", "Harimau United"),
                ticked((RecyclerView) again.findViewById(R.id.rcl_team)));
        assertFalse(((CheckBox) again.findViewById(R.id.chk_all)).isChecked());
        again.dismiss();

        reopened.findViewById(R.id.btn_about_us).performClick();
        started(reopened, AboutUsActivity.class);
        reopened.findViewById(R.id.btn_more_apps).performClick();
        // More apps starts a market URI for the developer's page.
        assertEquals("market://developer?id=Sample+Studio",
                shadowOf(reopened).getNextStartedActivity().getData().toString());

        reopened.findViewById(R.id.btn_language).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        // Choosing German and OK finishes this activity and starts a new MainActivity whose page
        // titles are in German.
        language.findViewById(R.id.rad_german).performClick();
        language.findViewById(R.id.btn_ok).performClick();
        assertTrue(reopened.isFinishing());
        MainActivity german = started(reopened, MainActivity.class);
        ViewPager pager = (ViewPager) german.findViewById(R.id.pager);
        assertEquals("Spielplan", pager.getAdapter().getPageTitle(0));
        assertEquals("Tabelle", pager.getAdapter().getPageTitle(1));
        assertEquals("Einstellungen", pager.getAdapter().getPageTitle(2));
    }
}
