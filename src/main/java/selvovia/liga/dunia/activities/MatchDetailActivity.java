/*
 * Shows one match's header and three pages (events, lineups, chat) and keeps the header current.
 * The header is drawn at once from the static currentMatch, then refreshed by getMatchDetail,
 * which fetches and parses the match and redraws the score and minute. When the autoRefresh
 * preference is on, a Handler reposts mAutoRefresh after each run, so fetches repeat until
 * onDestroy removes the pending callback.
 */
package selvovia.liga.dunia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.firebase.client.Firebase;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.adapters.PagesAdapter;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.configs.JsonConfigs;
import selvovia.liga.dunia.fragments.ChatRoomFragment;
import selvovia.liga.dunia.fragments.EventsFragment;
import selvovia.liga.dunia.fragments.LineupsFragment;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.objects.MatchObj;

public class MatchDetailActivity extends FragmentActivity {

    public static MatchObj currentMatch;

    private TextView mLblHomeName, mLblScore, mLblAwayName, mLblMinute;
    private ViewPager mViewPager;

    private final Handler mHandler = new Handler();
    /**
     * Fetches, then schedules its own next run; the chain stops when the preference is off at that
     * moment or the activity is destroyed.
     */
    private final Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            getMatchDetail();
            scheduleAutoRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalValue.prefs == null)
            GlobalValue.prefs = new FruitySharedPreferences(this);
        // the chat page's Firebase client needs the Android context before it exists
        Firebase.setAndroidContext(this);
        setContentView(R.layout.activity_match_detail);

        mLblHomeName = (TextView) findViewById(R.id.lbl_home_name);
        mLblScore = (TextView) findViewById(R.id.lbl_score);
        mLblAwayName = (TextView) findViewById(R.id.lbl_away_name);
        mLblMinute = (TextView) findViewById(R.id.lbl_minute);
        mLblHomeName.setText(currentMatch.getmHomeName());
        mLblAwayName.setText(currentMatch.getmAwayName());
        showHeader(currentMatch);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // the chat page must be attached before it is shown
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new EventsFragment(), new LineupsFragment(), new ChatRoomFragment()},
                new CharSequence[]{getString(R.string.title_events), getString(R.string.title_lineups),
                        getString(R.string.title_chat)}));

        getMatchDetail();
        scheduleAutoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Without this the queued runnable would keep fetching and drawing on the views of a
        // finished activity.
        mHandler.removeCallbacks(mAutoRefresh);
        super.onDestroy();
    }

    /**
     * The delay is the progressValue preference in minutes: 2 gives 2 * 60 * 1000 = 120000 ms, and
     * the final 1000L makes the last multiplication run in long.
     */
    private void scheduleAutoRefresh() {
        if (GlobalValue.prefs.getBooleanValue("autoRefresh")) {
            mHandler.postDelayed(mAutoRefresh, GlobalValue.prefs.getIntValue("progressValue") * 60 * 1000L);
        }
    }

    private void getMatchDetail() {
        // The response arrives as a String; if parsing yields null, the header keeps what it
        // showed. onError does nothing, so a failed fetch also leaves the header as it was.
        ModelManager.getMatchById(this, currentMatch.getmMatchId(), false, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                MatchObj match = ParserUtils.parserMatchDetail((String) object);
                if (match != null) {
                    showHeader(match);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The score reads like "2 - 1". A finished match shows the full-time text; otherwise the
     * minute gets an apostrophe, as in "67'". With no minute and no finished status, the minute
     * label keeps its previous text.
     */
    private void showHeader(MatchObj match) {
        mLblScore.setText(match.getmHomeScore() + " - " + match.getmAwayScore());
        if (JsonConfigs.MATCH_STATUS_FINISHED.equals(match.getmStatus())) {
            mLblMinute.setText(R.string.text_full_time);
        } else if (match.getmMinute() != null) {
            mLblMinute.setText(match.getmMinute() + "'");
        }
    }
}
