/*
 * Shows a match that has not been played and lets the user set a reminder for it. The toggle's
 * state lives in preferences under "match" plus the match id, and each change both updates that
 * flag and sets or cancels an AlarmManager broadcast at kick-off.
 */
package selvovia.liga.dunia.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.services.AlarmMatchService;
import selvovia.liga.dunia.utilities.DateTimeUtility;

public class MatchDetailNotPlayed extends Activity {

    public static MatchObj currentMatch;

    // prefix of the reminder's prefs key, type + matchId
    private static final String TYPE_MATCH = "match";

    private ToggleButton mTglRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalValue.prefs == null)
            GlobalValue.prefs = new FruitySharedPreferences(this);
        setContentView(R.layout.activity_match_not_played);

        ((TextView) findViewById(R.id.lbl_home_name)).setText(currentMatch.getmHomeName());
        ((TextView) findViewById(R.id.lbl_away_name)).setText(currentMatch.getmAwayName());
        ((TextView) findViewById(R.id.lbl_stadium)).setText(currentMatch.getmStadium());
        ((TextView) findViewById(R.id.lbl_time)).setText(
                DateTimeUtility.convertTimeStampToDate(currentMatch.getmTime(), "dd/MM/yyyy HH:mm"));

        mTglRemind = (ToggleButton) findViewById(R.id.tgl_remind);
        // A missing key reads as 0, so a match never toggled starts unchecked; the listener is
        // attached after this so restoring the state does not fire setReminder.
        mTglRemind.setChecked(GlobalValue.prefs.getIntValue(TYPE_MATCH + currentMatch.getmMatchId()) > 0);
        mTglRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setReminder(isChecked);
            }
        });
    }

    private void setReminder(boolean isOn) {
        String matchId = currentMatch.getmMatchId();
        GlobalValue.prefs.putIntValue(TYPE_MATCH + matchId, isOn ? 1 : 0);

        Intent intent = new Intent(this, AlarmMatchService.class);
        intent.putExtra("titleReminder", currentMatch.getmHomeName() + " - " + currentMatch.getmAwayName());
        intent.putExtra("matchId", matchId);
        intent.putExtra("type", TYPE_MATCH);
        // The match id, parsed as an int, is the request code, so each match has its own
        // PendingIntent and the cancel branch rebuilds the same one to remove it;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(matchId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (isOn) {
            // The match time is in seconds and AlarmManager wants milliseconds: a time of 100
            // gives 100000.
            alarmManager.set(AlarmManager.RTC_WAKEUP, Long.parseLong(currentMatch.getmTime()) * 1000, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
