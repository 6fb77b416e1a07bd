/*
 * Follows a match reminder from the screen of a match not yet played to the moment it fires.
 * Turning the toggle on stores 1 under match plus the id and schedules an alarm at kick-off whose
 * intent targets AlarmMatchService; delivering that intent by hand vibrates, loops the alarm sound
 * and shows a dialog, and its positive button stops both. Turning the toggle off stores 0 and
 * removes the alarm, after which the same intent creates no player and no dialog.
 */
package selvovia.liga.dunia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.activities.MatchDetailNotPlayed;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.services.AlarmMatchService;

public class ReminderTest extends AppTestBase {

    @Test
    public void aReminderAtKickOffRingsUntilStoppedAndNotOnceCancelled() {
        // the device plays the alarm sound
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The shadow player gets a 1000 ms clip so it can start, and each player created is
        // collected so the count shows whether a later delivery played anything.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainActivity main = launchMain();
        // The first row of round 4 is not yet played, so the tap opens MatchDetailNotPlayed.
        tapMatch(main, 4, 0);
        MatchDetailNotPlayed screen = started(main, MatchDetailNotPlayed.class);
        View root = screen.getWindow().getDecorView();
        assertEquals("Garuda FC", text(root, R.id.lbl_home_name));
        assertEquals("Komodo City", text(root, R.id.lbl_away_name));
        assertEquals("Stadion Merdeka", text(root, R.id.lbl_stadium));
        String matchId = MatchDetailNotPlayed.currentMatch.getmMatchId();
        // The match time is Unix seconds; times 1000 gives the milliseconds the alarm trigger is
        // compared with.
        long kickOff = Long.parseLong(MatchDetailNotPlayed.currentMatch.getmTime()) * 1000;

        ToggleButton remind = (ToggleButton) screen.findViewById(R.id.tgl_remind);
        remind.performClick();
        // Reminder state per match lives in the preferences under match followed by the match id.
        assertEquals(1, GlobalValue.prefs.getIntValue("match" + matchId));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(kickOff, alarm.getTriggerAtMs());
        // The intent saved in the alarm's PendingIntent is what the system would deliver; the test
        // delivers it itself below.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmMatchService.class.getName(), fired.getComponent().getClassName());
        assertEquals("Garuda FC - Komodo City", fired.getStringExtra("titleReminder"));

        // at kick-off: sound and vibration, and the dialog with the match
        new AlarmMatchService().onReceive(screen.getApplicationContext(), fired);
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Vibration lasts vibrateAlarm seconds, so 5 gives 5000 ms.
        assertEquals(GlobalValue.vibrateAlarm * 1000L, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reminder", shadowOf(dialog).getTitle());
        assertEquals("Garuda FC - Komodo City", ((TextView) dialog.findViewById(android.R.id.message)).getText());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs posted work before the checks that the vibrator is off and the player has
        // reached END.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // turned off: no alarm, and the same intent does nothing
        remind.performClick();
        assertEquals(0, GlobalValue.prefs.getIntValue("match" + matchId));
        assertNull(alarms.getNextScheduledAlarm());
        // Clearing the shadow's dialog record lets the null check below tell whether the second
        // delivery shows a dialog.
        ShadowAlertDialog.reset();
        new AlarmMatchService().onReceive(screen.getApplicationContext(), fired);
        // Still one player: with the reminder off, the delivery created no sound.
        assertEquals(1, players.size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
