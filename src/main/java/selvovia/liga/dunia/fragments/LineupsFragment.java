/*
 * Shows the home and away lineups for the match held in MatchDetailActivity.currentMatch, in one
 * list fed by LineUpFirstTeamAdapter. With a network, the lineup JSON comes from
 * ModelManager.getLineUpsByMatch. Without one, it reads the stored response for this match's
 * showLineup request from the database. Both paths parse with ParserUtils.parserLineUps, split the
 * players by club id against the match's home and away ids, and toggle a no-data label. Refresh
 * runs the same online/offline choice again.
 */
package selvovia.liga.dunia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.activities.MatchDetailActivity;
import selvovia.liga.dunia.adapters.LineUpFirstTeamAdapter;
import selvovia.liga.dunia.database.DatabaseUtility;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.network.NetworkUtility;
import selvovia.liga.dunia.objects.APIObj;
import selvovia.liga.dunia.objects.LineUpObj;
import selvovia.liga.dunia.objects.MatchObj;

public class LineupsFragment extends Fragment {

    private ListView mLvFirstTeam;
    private TextView mLblHomeName;
    private TextView mLblAwayName;
    private TextView mLblNoData;
    private View view;

    private LineUpFirstTeamAdapter mFirstTeamAdapter;

    /**
     * The full parsed lineup of both clubs, before it is split into home and away lists.
     */
    private ArrayList<LineUpObj> mArrLineup;
    /**
     * Taken from MatchDetailActivity.currentMatch in onCreate. It supplies the team names, the
     * club ids used for splitting, and the match id.
     */
    private MatchObj mMatchObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchObj = MatchDetailActivity.currentMatch;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_lineups, container,
                false);

        // Views must be bound before initData, since both data paths write to the list and the
        // label.
        initControls();
        initData();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            initData();
        }

        return super.onOptionsItemSelected(item);
    }


    private void initControls() {
        mLvFirstTeam = (ListView) view.findViewById(R.id.lv_firstteam);
        mLblHomeName = (TextView) view.findViewById(R.id.lbl_lineup_homename);
        mLblAwayName = (TextView) view.findViewById(R.id.lbl_lineup_awayname);
        mLblNoData = (TextView) view.findViewById(R.id.lbl_lineup_no);
        mLblAwayName.setSelected(true);
        mLblHomeName.setSelected(true);
        mLblHomeName.setText(mMatchObj.getmHomeName());
        mLblAwayName.setText(mMatchObj.getmAwayName());
    }

    private void initData() {
        // Online loads from the API and offline from the stored copy; both end in the same adapter
        // and label handling.
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
            getLineUpsFromAPI();
        } else {
            getLineUpsFromDB();

        }
    }

    private void getLineUpsFromDB() {
        // Fresh lists on each call, so a refresh does not add players twice.
        ArrayList<LineUpObj> arrHome = new ArrayList<>();
        ArrayList<LineUpObj> arrAway = new ArrayList<>();
        // The stored response is looked up by the showLineup request string with the match id
        // appended directly.
        APIObj apiInfos = DatabaseUtility.getResuftFromApi(getActivity(),
                "http://api.league-scores.example/backend/web/index.php/api/showLineup" + mMatchObj.getmMatchId());
        // With no stored response the list is left as it was, and only the label check below runs.
        if (apiInfos != null) {
            String json = apiInfos.getmResult();
            mArrLineup = ParserUtils.parserLineUps(json);
            for (int i = 0; i < mArrLineup.size(); i++) {
                // Players whose club id matches neither team are dropped. With home id "10" and
                // away id "20", a club "10" player goes to the home list and a club "30" player
                // goes to neither list.
                if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmHome())) {
                    arrHome.add(mArrLineup.get(i));
                } else if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmAway())) {
                    arrAway.add(mArrLineup.get(i));
                }
            }
            mFirstTeamAdapter = new LineUpFirstTeamAdapter(getActivity(),
                    arrHome, arrAway);
            mLvFirstTeam.setAdapter(mFirstTeamAdapter);

        }
        // The label depends on mArrLineup rather than on the split lists, so parsed players who
        // match no team still hide it.
        if (mArrLineup != null && mArrLineup.size() > 0) {
            mLblNoData.setVisibility(View.GONE);
        } else {
            mLblNoData.setVisibility(View.VISIBLE);
        }
    }

    private void getLineUpsFromAPI() {
        // Final so the callback can fill them; they are created for each request, so a refresh
        // starts from empty lists.
        final ArrayList<LineUpObj> arrHome = new ArrayList<>();
        final ArrayList<LineUpObj> arrAway = new ArrayList<>();
        ModelManager.getLineUpsByMatch(getActivity(), mMatchObj.getmMatchId(),
                true, new ModelManagerListener() {

                    @Override
                    public void onSuccess(Object object) {
                        // The listener's result is taken as the raw JSON string.
                        String json = (String) object;
                        mArrLineup = ParserUtils.parserLineUps(json);
                        for (int i = 0; i < mArrLineup.size(); i++) {
                            if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmHome())) {
                                arrHome.add(mArrLineup.get(i));
                            } else if (mArrLineup.get(i).getmClubId().equals(mMatchObj.getmAway())) {
                                arrAway.add(mArrLineup.get(i));
                            }
                        }
                        mFirstTeamAdapter = new LineUpFirstTeamAdapter(getActivity(),
                                arrHome, arrAway);
                        mLvFirstTeam.setAdapter(mFirstTeamAdapter);
                        // The adapter is replaced before this check, so an empty parse shows an
                        // empty list together with the no-data label.
                        if (mArrLineup.size() > 0) {
                            mLblNoData.setVisibility(View.GONE);
                        } else {
                            mLblNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
