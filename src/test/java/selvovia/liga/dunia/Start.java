/*
 * Launches MainActivity, waits until both its match list and standings list have rows, then prints
 * each pager page under its title. It prints the selected duration and one line per match as home,
 * score, away, then one aligned line per standings row, then the two checkboxes with their states
 * and the labels of three buttons.
 */
package selvovia.liga.dunia;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import selvovia.liga.dunia.activities.MainActivity;

/**
 * The app's start: Robolectric launches MainActivity from its launcher intent, and this prints what its pages show.
 * Run it with the README's start command; it is not one of the tests.
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = launchMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        ListView matches = (ListView) main.findViewById(R.id.lv_matchs);
        ListView standings = (ListView) main.findViewById(R.id.lv_rank_clubs);
        // Rows are read straight from both adapters below, so printing starts only once each list
        // has at least one row.
        waitUntil(() -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0
                && standings.getAdapter().getCount() > 0);

        // The spinner's selected view is the TextView showing the chosen duration, printed beside
        // the first page's title.
        System.out.println("== " + pager.getAdapter().getPageTitle(0) + ": "
                + ((TextView) ((Spinner) main.findViewById(R.id.spin_duration)).getSelectedView()).getText());
        for (int i = 0; i < matches.getAdapter().getCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh row for position i,
            // so every row prints, including rows the list has not laid out on screen.
            android.view.View row = matches.getAdapter().getView(i, null, matches);
            // The home name is padded on the right to 16 characters and the score right-aligned in
            // 13, so the away names start in one column.
            System.out.println(String.format("  %-16s %13s  %s", text(row, R.id.lbl_home_name),
                    text(row, R.id.lbl_score), text(row, R.id.lbl_away_name)));
        }
        System.out.println("== " + pager.getAdapter().getPageTitle(1) + "   (P W D L GD Pts)");
        for (int i = 0; i < standings.getAdapter().getCount(); i++) {
            android.view.View row = standings.getAdapter().getView(i, null, standings);
            // Goal difference and points are right-aligned in three characters, so "-4" and "9"
            // end in the same column.
            System.out.println(String.format("  %s. %-16s %s %s %s %s %3s %3s", text(row, R.id.lbl_position),
                    text(row, R.id.lbl_club_name), text(row, R.id.lbl_played), text(row, R.id.lbl_win),
                    text(row, R.id.lbl_draw), text(row, R.id.lbl_lose), text(row, R.id.lbl_gdiff),
                    text(row, R.id.lbl_point)));
        }
        System.out.println("== " + pager.getAdapter().getPageTitle(2));
        for (int id : new int[]{R.id.chk_getNotification, R.id.chk_auto_refresh}) {
            CheckBox box = (CheckBox) main.findViewById(id);
            // A checked box prints as "[x]" and an unchecked one as "[ ]", followed by its label.
            System.out.println("  [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
        }
        for (int id : new int[]{R.id.btn_language, R.id.btn_about_us, R.id.btn_more_apps}) {
            // The buttons are looked up under the pager view, which holds the pages as its
            // children.
            System.out.println("  <" + text(pager, id) + ">");
        }
    }
}
