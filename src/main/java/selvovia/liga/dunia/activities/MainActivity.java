/*
 * Hosts the main three-page pager. onCreate first makes sure the shared preferences object exists,
 * then applies the saved language, and only then inflates the layout, so every string and page
 * title comes out in that language.
 */
package selvovia.liga.dunia.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import java.util.Locale;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.adapters.PagesAdapter;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.fragments.RankFragment;
import selvovia.liga.dunia.fragments.ScheduleFragment;
import selvovia.liga.dunia.fragments.SettingsFragment;

public class MainActivity extends FragmentActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and kept in a static field, so later activities reuse the same object
        // instead of building another.
        if (GlobalValue.prefs == null)
            GlobalValue.prefs = new FruitySharedPreferences(this);
        setLanguage();
        setContentView(R.layout.activity_main);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // keep all three pages alive: Schedule and Settings wait for the standings that RankFragment loads
        mViewPager.setOffscreenPageLimit(2);
        // Pages and titles pair by index: 0 is the schedule, 1 the standings, 2 the settings.
        mViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new ScheduleFragment(), new RankFragment(), new SettingsFragment()},
                new CharSequence[]{getString(R.string.title_schedule), getString(R.string.title_standings),
                        getString(R.string.title_settings)}));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // the pages show or hide these items; the settings page only hides them
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Overrides the resource locale with the saved language code. getStringValue returns an empty
     * string for a missing key, so with nothing saved the device locale stays. For example, a
     * saved "fr" becomes new Locale("fr").
     */
    private void setLanguage() {
        String language = GlobalValue.prefs.getStringValue("language");
        if (!language.isEmpty()) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(new Locale(language));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
}
