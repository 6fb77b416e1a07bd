/*
 * Checks the standings page of MainActivity in two tests. The first reads eight columns of the
 * six-club table, then clicks a row and checks the ClubDetailActivity it starts. The second points
 * the static GlobalValue.leagueId at league "99", refreshes through the options menu, and expects
 * an empty list with the no-data label shown.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import selvovia.liga.dunia.activities.ClubDetailActivity;
import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.configs.GlobalValue;

public class StandingsTest extends AppTestBase {

    @Test
    public void standingsComeFromTheFinishedMatchesAndOpenTheClub() {
        MainActivity main = launchMain();
        ListView standings = (ListView) main.findViewById(R.id.lv_rank_clubs);
        // The table has no rows right at launch, so the test waits until the adapter holds one
        // before reading any column.
        waitUntil(() -> standings.getAdapter().getCount() > 0);

        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), column(standings, R.id.lbl_position));
        // The expected order fits ranking by points, then goal difference: Komodo City and Elang
        // Jaya both have 4 points with differences 2 and 1, and Harimau United and Badak Putra
        // both have 1 with -1 and -2.
        assertEquals(Arrays.asList("Garuda FC", "Komodo City", "Elang Jaya", "Harimau United", "Badak Putra",
                "Banteng Raya"), column(standings, R.id.lbl_club_name));
        assertEquals(Arrays.asList("3", "2", "3", "2", "2", "2"), column(standings, R.id.lbl_played));
        assertEquals(Arrays.asList("3", "1", "1", "0", "0", "0"), column(standings, R.id.lbl_win));
        assertEquals(Arrays.asList("0", "1", "1", "1", "1", "0"), column(standings, R.id.lbl_draw));
        assertEquals(Arrays.asList("0", "0", "1", "1", "1", "2"), column(standings, R.id.lbl_lose));
        assertEquals(Arrays.asList("4", "2", "1", "-1", "-2", "-4"), column(standings, R.id.lbl_gdiff));
        // Each total is three per win plus one per draw: Garuda FC 3×3+0=9, Komodo City 3×1+1=4.
        // Played is wins plus draws plus losses, 1+1+1=3 for Elang Jaya.
        assertEquals(Arrays.asList("9", "4", "4", "1", "1", "0"), column(standings, R.id.lbl_point));
        assertEquals(View.GONE, main.findViewById(R.id.lbl_no_data).getVisibility());

        // Position 1 is the second row, Komodo City, so the detail screen must show that club's
        // fields.
        shadowOf(standings).performItemClick(1);
        ClubDetailActivity club = started(main, ClubDetailActivity.class);
        View root = club.getWindow().getDecorView();
        assertEquals("Komodo City", text(root, R.id.lbl_club_name));
        assertEquals("Naga", text(root, R.id.lbl_club_nickname));
        assertEquals("Stadion Pulau", text(root, R.id.lbl_club_stadium));
        assertEquals("Hendra Wijaya", text(root, R.id.lbl_club_manager));
        assertEquals("1967", text(root, R.id.lbl_club_established));
        assertEquals("http://komodocity.example", text(root, R.id.lbl_club_website));
    }

    @Test
    public void refreshReloadsTheTableAndAnEmptyOneSaysNoData() {
        MainActivity main = launchMain();
        ListView standings = (ListView) main.findViewById(R.id.lv_rank_clubs);
        waitUntil(() -> standings.getAdapter().getCount() > 0);
        showPage(main, 1);

        // leagueId is static, so the refresh reads this value and so would any later test in the
        // same run; the finally block sets it back to "1" so no other test is left with the empty
        // league.
        GlobalValue.leagueId = "99";
        try {
            shadowOf(main).clickMenuItem(R.id.action_refresh);
            waitUntil(() -> main.findViewById(R.id.lbl_no_data).getVisibility() == View.VISIBLE);
            // Besides the label, the rows loaded before the refresh must be gone, so the adapter
            // count has to drop to zero.
            assertEquals(0, standings.getAdapter().getCount());
        } finally {
            GlobalValue.leagueId = "1";
        }
    }
}
