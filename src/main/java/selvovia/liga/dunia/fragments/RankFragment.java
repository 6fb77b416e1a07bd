/*
 * Lists the league standing held in the shared GlobalValue.arrRankClubs and opens
 * ClubDetailActivity for a tapped club. initView resets that shared list and builds
 * RankClubsAdapter over it. initRankClubs then fills it from ModelManager.getClubs when online, or
 * from the stored showLeagueStanding response for GlobalValue.leagueId when offline. Both paths
 * parse with ParserUtils.parserRankClubs. The adapter and the click handler read the same list, so
 * a list view position indexes straight into it.
 */
package selvovia.liga.dunia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.activities.ClubDetailActivity;
import selvovia.liga.dunia.adapters.RankClubsAdapter;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.database.DatabaseUtility;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.network.NetworkUtility;
import selvovia.liga.dunia.objects.APIObj;
import selvovia.liga.dunia.objects.RankClubsObj;

public class RankFragment extends Fragment {

    private static final String TAG = "RankFragment";

    private ListView mLvRankClubs;
    private TextView mLblNoData;

    private RankClubsAdapter mRankClubAdapter;

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_rank, container,
                false);

        initView();
        initRankClubs();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the filter action of menu_main on this screen.
        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means only the items from menu_main remain in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Clearing first keeps the offline path, which only appends, from doubling the rows.
            GlobalValue.arrRankClubs.clear();
            initRankClubs();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView() {

        mLvRankClubs = (ListView) view.findViewById(R.id.lv_rank_clubs);
        mLblNoData = (TextView) view.findViewById(R.id.lbl_no_data);
        // The list is created on first use and emptied otherwise, so each new view starts from an
        // empty standing.
        if (GlobalValue.arrRankClubs == null) {
            GlobalValue.arrRankClubs = new ArrayList<>();
        } else {
            GlobalValue.arrRankClubs.clear();
        }
        // Both data paths below change GlobalValue.arrRankClubs and then call notifyDataSetChanged
        // on this adapter.
        mRankClubAdapter = new RankClubsAdapter(getActivity(), GlobalValue.arrRankClubs);
        mLvRankClubs.setAdapter(mRankClubAdapter);

        initControls();
    }

    private void initControls() {
        mLvRankClubs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos,
                                    long id) {
                // The tapped club is handed over by setting the static
                // ClubDetailActivity.currentClub before the activity starts; pos indexes the
                // shared list.
                ClubDetailActivity.currentClub = GlobalValue.arrRankClubs.get(pos);
                startActivity(new Intent(getActivity(), ClubDetailActivity.class));
            }
        });
    }

    public void initRankClubs() {
        if (NetworkUtility.getInstance(getActivity()).isNetworkAvailable()) {
            getRankFromAPI();
        } else {
            getRankFromDB();
        }
    }

    private void getRankFromDB() {
        // The stored response is looked up by the showLeagueStanding request string with
        // GlobalValue.leagueId appended directly.
        APIObj apiInfos = DatabaseUtility.getResuftFromApi(getActivity(),
                "http://api.league-scores.example/backend/web/index.php/api/showLeagueStanding" + GlobalValue.leagueId);
        // With no stored response, both the rows and the label stay unchanged.
        if (apiInfos != null) {
            String json = apiInfos.getmResult();
            ArrayList<RankClubsObj> arrTemp = ParserUtils.parserRankClubs(json);
            // Appends without clearing; initView and refresh empty the list beforehand.
            if (arrTemp != null && arrTemp.size() > 0) {
                GlobalValue.arrRankClubs.addAll(arrTemp);
                mRankClubAdapter.notifyDataSetChanged();
                mLblNoData.setVisibility(View.GONE);
            } else {
                mLblNoData.setVisibility(View.VISIBLE);
            }
        }

    }

    private void getRankFromAPI() {
        ModelManager.getClubs(getActivity(), true,
                new ModelManagerListener() {

                    @Override
                    public void onSuccess(Object object) {
                        String json = (String) object;
                        ArrayList<RankClubsObj> arrTemp = ParserUtils.parserRankClubs(json);
                        if (arrTemp != null && arrTemp.size() > 0) {
                            // The list is cleared only on a non-empty parse, so an empty or failed
                            // parse keeps the old rows while the label shows.
                            GlobalValue.arrRankClubs.clear();
                            GlobalValue.arrRankClubs.addAll(arrTemp);
                            mRankClubAdapter.notifyDataSetChanged();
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
