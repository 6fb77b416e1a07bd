/*
 * Shows one club's details by copying six text fields of the static currentClub into labels when
 * the screen is created. The caller must set currentClub before starting the activity, since
 * onCreate reads it without any check.
 */
package selvovia.liga.dunia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.objects.RankClubsObj;

public class ClubDetailActivity extends Activity {

    /**
     * Read once in onCreate, so changing it afterwards does not update a screen already shown.
     */
    public static RankClubsObj currentClub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);

        ((TextView) findViewById(R.id.lbl_club_name)).setText(currentClub.getmNameClubs());
        ((TextView) findViewById(R.id.lbl_club_nickname)).setText(currentClub.getmNickname());
        ((TextView) findViewById(R.id.lbl_club_stadium)).setText(currentClub.getmStadium());
        ((TextView) findViewById(R.id.lbl_club_manager)).setText(currentClub.getmManager());
        ((TextView) findViewById(R.id.lbl_club_established)).setText(currentClub.getmEstablished());
        ((TextView) findViewById(R.id.lbl_club_website)).setText(currentClub.getmClubUrl());
    }
}
