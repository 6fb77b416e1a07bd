/*
 * Shows a fixed screen: the activity only inflates its layout and has no state or logic of its
 * own.
 */
package selvovia.liga.dunia.activities;

import android.app.Activity;
import android.os.Bundle;

import selvovia.liga.dunia.R;

public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
