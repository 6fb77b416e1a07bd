/*
 * Shows a league's match schedule, filtered by a club spinner and a round spinner, and opens a
 * match screen when a row is tapped. Building the view asks the server for the current round,
 * loads the round list from the network or from a database cache keyed by request URL, and polls a
 * global club list until it is filled. A change on either spinner stores its id and, with the
 * other stored id, picks a query by round, by club or by both. Each query has an online and an
 * offline form, and both forms pass their JSON to setDataForListView.
 */
package selvovia.liga.dunia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.activities.MatchDetailNotPlayed;
import selvovia.liga.dunia.adapters.ScheduleMatchsAdapter;
import selvovia.liga.dunia.adapters.SpinnerClubAdapter;
import selvovia.liga.dunia.adapters.SpinnerRoundAdapter;
import selvovia.liga.dunia.configs.GlobalFunctions;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.database.DatabaseUtility;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.network.NetworkUtility;
import selvovia.liga.dunia.objects.APIObj;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.objects.RankClubsObj;
import selvovia.liga.dunia.objects.RoundObj;

public class ScheduleFragment extends Fragment {
    private static final String TAG = "ScheduleFragment";
    private View view;

    private ListView mLvMatch;
    private Spinner mSpinTeams, mSpinRound;
    private SpinnerClubAdapter mClubAdapter;
    private SpinnerRoundAdapter mRoundAdapter;
    private ScheduleMatchsAdapter mMatchAdapter;

    private ArrayList<RoundObj> mArrRound;
    private ArrayList<MatchObj> mArrMatch;
    private ArrayList<RankClubsObj> mArrClub;

    /**
     * An empty string in either id means the spinner is on its "all" entry. The listeners and the
     * refresh handler branch on these two values.
     */
    private String clubId = "", roundId = "";
    /**
     * Static, so the row last tapped outlives this fragment instance. It is copied into both match
     * activities before one of them starts.
     */
    private static MatchObj mMatchObj;
    /**
     * Static and shared across instances. It starts at 1 and is overwritten by the round of the
     * first match that getCurrentRound returns.
     */
    public static int currentround = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_schedule, container, false);

        initUI();

        return view;
    }

    /**
     * Runs after onCreateOptionsMenu has inflated menu_main, so the filter action it hides is
     * always present on this screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        item.setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items another fragment may have added, so only menu_main's items
        // show here.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {
            if (mSpinTeams.getSelectedItemPosition() == 0) { // get all matches in a round
                initMatchesByRound();
            } else {
                if (mSpinRound.getSelectedItemPosition() == 0) { // get all matches of one club
                    initMatchesByClub();
                } else {  // get a match by clubId and round
                    initMatchesByClubnRound();
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        mLvMatch = (ListView) view.findViewById(R.id.lv_matchs);
        mSpinTeams = (Spinner) view.findViewById(R.id.spin_teams);
        mSpinRound = (Spinner) view.findViewById(R.id.spin_duration);

        // The requests are asynchronous, so the round spinner's first selection uses whatever
        // currentround holds when the round list arrives. The listeners are attached last, after
        // the adapter calls have been started.
        getCurrentRound();
        initRound();
        initClubs();
        initControl();
    }

    private void initControl() {
        mSpinTeams.setOnItemSelectedListener(onSpinClubItemSelected);
        mSpinRound.setOnItemSelectedListener(onSpinRoundItemSelected);
        mLvMatch.setOnItemClickListener(onListItemClick);
    }


    /**
     * Retries every 1000 ms until GlobalValue.arrRankClubs is non-empty. Then it builds the club
     * spinner with an "all" row at position 0, which puts real clubs at index 1 and up.
     */
    private void initClubs() {
        // wait until the club ranking has been loaded
        final Handler hl = new Handler();
        hl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops polling once the fragment is detached; getString and getActivity would
                // fail without a host.
                if (!isAdded()) // the page is gone
                    return;
                if (GlobalValue.arrRankClubs != null && !GlobalValue.arrRankClubs.isEmpty()) {
                    mArrClub = new ArrayList<RankClubsObj>();
                    mArrClub.add(new RankClubsObj("", "", getString(R.string.text_all), "", "", "", "", "", "", "", "", "", "", ""));
                    mArrClub.addAll(GlobalValue.arrRankClubs);
                    mClubAdapter = new SpinnerClubAdapter(getActivity(), mArrClub);
                    mSpinTeams.setAdapter(mClubAdapter);
                } else
                    hl.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * The list is reset here, but both loaders replace mArrRound with a freshly parsed list.
     */
    private void initRound() {
        // init adapter for round spinner
        if (mArrRound == null)
            mArrRound = new ArrayList<RoundObj>();
        else mArrRound.clear();

        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) getRoundFromApi();
        else getRoundFromDB();
    }

    private void getRoundFromApi() {
        // On success the adapter is rebuilt and the spinner jumps to currentround. The spinner
        // position doubles as the round number, so with currentround 5 the item at index 5 is
        // selected. An error leaves the spinner empty.
        ModelManager.getRoundsByLeague(getActivity(), false, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                mArrRound = ParserUtils.parseRounds(getActivity(), json);
                mRoundAdapter = new SpinnerRoundAdapter(getActivity(), mArrRound);
                mSpinRound.setAdapter(mRoundAdapter);
                mSpinRound.setSelection(currentround);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Offline path. It reads the cached response stored under the same URL the online request
     * uses. A cache miss leaves the spinner without an adapter.
     */
    private void getRoundFromDB() {
        // cached result stored under the request url
        String strurl = "http://api.league-scores.example/backend/web/index.php/api/showRound" + GlobalValue.leagueId;
        APIObj apiobj = DatabaseUtility.getResuftFromApi(getActivity(), strurl);
        if (apiobj != null) {
            String json = apiobj.getmResult();

            mArrRound = ParserUtils.parseRounds(getActivity(), json);
            mRoundAdapter = new SpinnerRoundAdapter(getActivity(), mArrRound);
            mSpinRound.setAdapter(mRoundAdapter);

            // Index 0 is never checked. If no round is marked current, the spinner keeps its
            // default selection.
            for (int i = 1; i < mArrRound.size(); i++) {
                if (mArrRound.get(i).isCurrent()) {
                    mSpinRound.setSelection(i);
                    return;
                }
            }
        }
    }

    private void initMatchesByRound() {
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable())
            getMatchesByRoundFromAPI();
        else getMatchesByRoundFromDB();
    }

    /**
     * The cache key is the base URL followed directly by leagueId and roundId, with no separator.
     * With leagueId "3" and roundId "12" it ends in "showMatchListByRound312".
     */
    private void getMatchesByRoundFromDB() {
        String strurl = "http://api.league-scores.example/backend/web/index.php/api/showMatchListByRound" + GlobalValue.leagueId + roundId;
        APIObj apiobj = DatabaseUtility.getResuftFromApi(getActivity(), strurl);
        if (apiobj != null) {
            String json = apiobj.getmResult();
            setDataForListView(json);
        }
    }

    private void getMatchesByRoundFromAPI() {
        ModelManager.getMatchesByRound(getActivity(), roundId, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                setDataForListView(json);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Passes "0" as the round id and takes the round of the first returned match. Integer.valueOf
     * throws if that round string is not numeric, and an empty result leaves currentround
     * unchanged.
     */
    private void getCurrentRound() {
        ModelManager.getMatchesByRound(getActivity(), "0", true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                ArrayList<MatchObj> arrMatch = ParserUtils.parseSchedule(json);
                if (arrMatch.size() > 0)
                    currentround = Integer.valueOf(arrMatch.get(0).getmRound());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initMatchesByClub() {
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable())
            getMatchesByClubFromAPI();
        else getMatchesByClubFromDB();
    }

    /**
     * Same key scheme as the round cache, with clubId appended after leagueId.
     */
    private void getMatchesByClubFromDB() {
        String strurl = "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClub" + GlobalValue.leagueId + clubId;
        APIObj apiobj = DatabaseUtility.getResuftFromApi(getActivity(), strurl);
        if (apiobj != null) {
            String json = apiobj.getmResult();
            setDataForListView(json);
        }
    }

    private void getMatchesByClubFromAPI() {
        ModelManager.getMatchesByClub(getActivity(), clubId, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                setDataForListView(json);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void initMatchesByClubnRound() {
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable())
            getMatchesByClubnRoundFromAPI();
        else getMatchesByClubnRoundFromDB();
    }

    /**
     * Appends clubId then roundId. This is the only offline path that tells the user when nothing
     * is cached.
     */
    private void getMatchesByClubnRoundFromDB() {
        String strurl = "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClubAndRound" + GlobalValue.leagueId + clubId + roundId;
        APIObj apiobj = DatabaseUtility.getResuftFromApi(getActivity(), strurl);
        if (apiobj != null) {
            String json = apiobj.getmResult();
            setDataForListView(json);
        } else{
            Toast.makeText(getActivity(),"Have no data offline",Toast.LENGTH_SHORT).show();
        }
    }

    private void getMatchesByClubnRoundFromAPI() {
        ModelManager.getMatchesByClubAndRound(getActivity(), clubId, roundId, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                setDataForListView(json);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The first call, or any call while the list is empty, creates the list and the adapter. Later
     * calls refill the same list in place and notify the existing adapter.
     */
    private void setDataForListView(String json) {
        if(mArrMatch == null || mArrMatch.size() == 0) {
           mArrMatch = ParserUtils.parseSchedule(json);
           mMatchAdapter = new ScheduleMatchsAdapter(getActivity(), mArrMatch);
           mLvMatch.setAdapter(mMatchAdapter);
        }
        else {
            final ArrayList<MatchObj> arrTemp = ParserUtils.parseSchedule(json);
            if(arrTemp != null){
                // ArrayList.addAll copies the element references, so clearing arrTemp afterwards
                // does not empty mArrMatch.
                mArrMatch.clear();
                mArrMatch.addAll(arrTemp);
                mMatchAdapter.notifyDataSetChanged();
                arrTemp.clear();
            }
        }
    }

    /**
     * Position indexes mArrMatch directly, which matches the adapter because the adapter was built
     * on this same list object.
     */
    AdapterView.OnItemClickListener onListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mMatchObj = mArrMatch.get(position);
            MatchDetailActivity.currentMatch = mMatchObj;
            MatchDetailNotPlayed.currentMatch = mMatchObj;

            // A checkMatchTime result of zero or more opens the played-match screen, and a
            // negative result opens the not-played screen.
            if (GlobalFunctions.checkMatchTime(mMatchObj) >= 0) {
                Intent intent = new Intent(getActivity(), MatchDetailActivity.class);
                startActivity(intent);

            } else {
                Intent intent = new Intent(getActivity(), MatchDetailNotPlayed.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Each position change stores the club id and then picks the query from both ids.
     */
    AdapterView.OnItemSelectedListener onSpinClubItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int clubposition, long id) {
            clubId = mArrClub.get(clubposition).getmId();

            // A club id of "" comes from the "all" row inserted at position 0 by initClubs.
            if (clubId.equals("")) { // all clubs selected
                if (roundId.equals("")) { // neither a round nor a club selected
                    // With both filters on "all", round index 1 is selected instead. That fires
                    // onSpinRoundItemSelected, which, with clubId still empty, loads that round's
                    // matches, so the list is never asked to show everything.
                    mSpinRound.setSelection(1);
                } else {
                    initMatchesByRound();// get matches by roundId
                }
            } else if (roundId.equals("")) { // get all matches by clubId
                initMatchesByClub();
            } else { // get a match by round and clubId
                initMatchesByClubnRound();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Mirrors the club listener, with the roles of the two ids swapped.
     */
    AdapterView.OnItemSelectedListener onSpinRoundItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int roundposition, long id) {
            roundId = mArrRound.get(roundposition).getId();
            if (roundId.equals("")) {// all rounds selected
                if (clubId.equals("")) { // neither a round nor a club selected
                    // Selects index 1, the first real club after the "all" row. The club listener
                    // then runs with roundId still empty and loads that club's matches.
                    mSpinTeams.setSelection(1);
                } else {
                    initMatchesByClub();
                }
            } else if (clubId.equals("")) { // all matches by roundId
                initMatchesByRound();
            } else { // initMatches by clubId and round
                initMatchesByClubnRound();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
