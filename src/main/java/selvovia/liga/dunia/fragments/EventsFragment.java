/*
 * Shows the events of the match in MatchDetailActivity.currentMatch, which it copies in onCreate.
 * The list mArrEvent is shared with EventAdapter, so a load clears and refills that same list and
 * then notifies the adapter. Loading runs each time the view is created and again when the refresh
 * menu item is picked.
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
import selvovia.liga.dunia.adapters.EventAdapter;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.objects.EventObject;
import selvovia.liga.dunia.objects.MatchObj;

public class EventsFragment extends Fragment {

    private ListView mLvEvents;
    private TextView mLblNoData;
    private View view;

    private EventAdapter mEventAdapter;
    /**
     * Created once and handed to the adapter, so it must be refilled in place, never replaced.
     */
    private ArrayList<EventObject> mArrEvent = new ArrayList<>();
    private MatchObj mMatchObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchObj = MatchDetailActivity.currentMatch;
        // Without this the fragment's menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_events, container, false);

        mLvEvents = (ListView) view.findViewById(R.id.lv_events);
        mLblNoData = (TextView) view.findViewById(R.id.lbl_events_no);
        mEventAdapter = new EventAdapter(getActivity(), mArrEvent, mMatchObj);
        mLvEvents.setAdapter(mEventAdapter);
        initData();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so menu_main appears once.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            initData();
        }

        // Passing the item on lets other handlers see it too; a refresh is not marked consumed
        // here.
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        // The response is a String of events; on success the empty-state label shows only when the
        // parsed list is empty. onError changes nothing, so the previous events and label stay.
        ModelManager.getEventsByMatch(getActivity(), mMatchObj.getmMatchId(), true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                mArrEvent.clear();
                mArrEvent.addAll(ParserUtils.parserEvents((String) object));
                mEventAdapter.notifyDataSetChanged();
                mLblNoData.setVisibility(mArrEvent.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
    }
}
