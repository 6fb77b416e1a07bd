/*
 * Checks the schedule page's two filters and how a tapped match opens. The round spinner has All
 * first and starts on the current round, the club spinner lists All and then the clubs in
 * standings order, and the match list shows only what both filters allow. A played match opens
 * MatchDetailActivity; the last row, not yet played, opens MatchDetailNotPlayed.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.Arrays;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.activities.MatchDetailNotPlayed;

public class ScheduleTest extends AppTestBase {

    @Test
    public void roundsAndClubsFilterTheMatchesAndAMatchOpensByItsKickOff() {
        MainActivity main = launchMain();
        Spinner rounds = (Spinner) main.findViewById(R.id.spin_duration);
        Spinner clubs = (Spinner) main.findViewById(R.id.spin_teams);
        ListView matches = (ListView) main.findViewById(R.id.lv_matchs);

        // "All" first, then the rounds, with the current round selected and its matches shown
        waitUntil(() -> rounds.getAdapter() != null && clubs.getAdapter() != null && clubs.getAdapter().getCount() > 1
                && matches.getAdapter() != null && column(matches, R.id.lbl_home_name).size() == 3);
        // Five entries are All plus four rounds, and position 3 is the current round.
        assertEquals(5, rounds.getAdapter().getCount());
        assertEquals(3, rounds.getSelectedItemPosition());
        assertEquals(Arrays.asList("All", "Garuda FC", "Komodo City", "Elang Jaya", "Harimau United", "Badak Putra",
                "Banteng Raya"), column(clubs, R.id.lbl_spinner));
        assertEquals(Arrays.asList("Garuda FC", "Harimau United", "Banteng Raya"),
                column(matches, R.id.lbl_home_name));

        rounds.setSelection(1);
        // Both rounds have three rows, so the first row's names tell the new list from the old.
        waitUntil(() -> column(matches, R.id.lbl_home_name).get(0).equals("Garuda FC")
                && column(matches, R.id.lbl_away_name).get(0).equals("Harimau United"));
        assertEquals(Arrays.asList("Garuda FC", "Elang Jaya", "Komodo City"), column(matches, R.id.lbl_home_name));
        assertEquals(Arrays.asList("2 - 1", "2 - 0", "0 - 0"), column(matches, R.id.lbl_score));

        // a club in a round: its one match
        clubs.setSelection(2);
        waitUntil(() -> column(matches, R.id.lbl_home_name).size() == 1);
        assertEquals("Komodo City", column(matches, R.id.lbl_home_name).get(0));
        assertEquals("Badak Putra", column(matches, R.id.lbl_away_name).get(0));

        // a club in every round: its matches, the last not yet played
        rounds.setSelection(0);
        waitUntil(() -> column(matches, R.id.lbl_home_name).size() == 4);
        assertEquals(Arrays.asList("Komodo City", "Banteng Raya", "Harimau United", "Garuda FC"),
                column(matches, R.id.lbl_home_name));
        assertEquals("0 - 2", column(matches, R.id.lbl_score).get(1));

        // Row 0 was played and opens the full detail; row 3 opens the not-played screen.
        shadowOf(matches).performItemClick(0);
        MatchDetailActivity played = started(main, MatchDetailActivity.class);
        assertEquals("Komodo City", text(played.getWindow().getDecorView(), R.id.lbl_home_name));

        shadowOf(matches).performItemClick(3);
        MatchDetailNotPlayed notPlayed = started(main, MatchDetailNotPlayed.class);
        assertEquals("Garuda FC", text(notPlayed.getWindow().getDecorView(), R.id.lbl_home_name));
        assertEquals("Komodo City", text(notPlayed.getWindow().getDecorView(), R.id.lbl_away_name));
    }
}
