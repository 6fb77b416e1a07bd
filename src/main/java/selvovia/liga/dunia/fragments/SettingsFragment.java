/*
 * Settings screen fragment. It keeps auto-refresh, the refresh interval and the UI language in
 * GlobalValue.prefs, and keeps the favourite-team list and notification flag in step with the
 * server. onCreate makes sure prefs exist and a language is stored. onCreateView inflates the
 * layout, and initUI binds the views, wires the listeners and only then restores state through
 * getSettings. Favourites come from the API when online, otherwise from a cached response, and are
 * merged with GlobalValue.arrRankClubs into mArrFavorite. That list is edited in the favourites
 * dialog and sent back by updateSettings.
 */
package selvovia.liga.dunia.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.activities.AboutUsActivity;
import selvovia.liga.dunia.activities.MainActivity;
import selvovia.liga.dunia.adapters.FavTeamAdapter;
import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.database.DatabaseUtility;
import selvovia.liga.dunia.json.utils.ParserUtils;
import selvovia.liga.dunia.modelmanager.ModelManager;
import selvovia.liga.dunia.modelmanager.ModelManagerListener;
import selvovia.liga.dunia.network.NetworkUtility;
import selvovia.liga.dunia.objects.APIObj;
import selvovia.liga.dunia.objects.FavoriteObj;
import selvovia.liga.dunia.objects.SettingObj;

public class SettingsFragment extends Fragment{
	private static final String TAG = SettingsFragment.class.getSimpleName();
	private SeekBar mSkbar;
	private TextView mLblChooseFav;
	private CheckBox mChkAutoRefresh, mChkGetNotification;
	private Button mBtnMoreApps, mBtnAboutUs, mBtnLanguage;
	private SettingObj mSettingObj;
	/**
	 * mCurrentLang is the language picked in the dialog but not yet applied; it is reset to the
	 * stored code whenever the dialog closes. mNotificationStatus is "1" or "0" and is set only by
	 * the notification checkbox's change listener.
	 */
	private String mCurrentLang, mNotificationStatus;
	/**
	 * Holds one entry per ranked club and is built by parseFavorite. It stays null until the first
	 * successful parse, which showFavDialog and updateSettings both check. The same list object is
	 * handed to FavTeamAdapter.
	 */
	private ArrayList<FavoriteObj> mArrFavorite;
	private View view;
	
	/**
	 * If GlobalValue.prefs is null it is created here. "en" is written once when no language is
	 * stored, so later equals checks compare against a real code.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(GlobalValue.prefs == null)
			GlobalValue.prefs = new FruitySharedPreferences(getActivity());
		
		// Needed so onPrepareOptionsMenu is called and can hide the filter and refresh actions
		// while this page is shown.
		setHasOptionsMenu(true);
		
		if(GlobalValue.prefs.getStringValue("language").isEmpty())
			GlobalValue.prefs.putStringValue("language", "en");
		
		// The pending language starts equal to the stored one, so changeLanguage does nothing
		// unless a different radio button is chosen.
		mCurrentLang = GlobalValue.prefs.getStringValue("language");
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_settings, container, false);
		initUI();
		
		return view;
	}
	
	public void onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);
		MenuItem itemFilter = menu.findItem(R.id.action_filter);
		itemFilter.setVisible(false);
		
		MenuItem itemRefresh = menu.findItem(R.id.action_refresh);
		itemRefresh.setVisible(false);
	}
	
	private void initUI(){
		mSkbar = (SeekBar) view.findViewById(R.id.skbar_minute_refresh);
		mChkAutoRefresh = (CheckBox) view.findViewById(R.id.chk_auto_refresh);
		mChkGetNotification = (CheckBox) view.findViewById(R.id.chk_getNotification);
		mLblChooseFav = (TextView) view.findViewById(R.id.lbl_fav_teams);
		mBtnMoreApps = (Button) view.findViewById(R.id.btn_more_apps);
		mBtnAboutUs = (Button) view.findViewById(R.id.btn_about_us);
		mBtnLanguage = (Button) view.findViewById(R.id.btn_language);
		
		// Listeners are wired before getSettings, so restoring the saved checkbox state fires them
		// and sets the seek bar visibility and the label text.
		initControl();
		getSettings();
	}
	
	private void initControl(){
		mChkAutoRefresh.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mSkbar.setVisibility(View.VISIBLE);
					
					// A stored interval of 0, as when it was never set, is raised to 1 so the
					// label never reads zero minutes.
					if(GlobalValue.prefs.getIntValue("progressValue") == 0)
						GlobalValue.prefs.putIntValue("progressValue", 1);
					
					// The label is formatted with the stored minute count, for example 5 gives the
					// "after 5 minutes" text.
					mChkAutoRefresh.setText(String.format(getString(R.string.text_auto_refresh_after_minute), GlobalValue.prefs.getIntValue("progressValue")));
					
				} else {
					mSkbar.setVisibility(View.GONE);
					mChkAutoRefresh.setText(getActivity().getResources().getString(R.string.text_auto_refresh));
				}
				
				GlobalValue.prefs.putBooleanValue("autoRefresh", isChecked);
			}
		});
		
		mSkbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar skb) {
				// The smallest interval saved is 1 minute. Releasing the bar at 0 stores 1;
				// releasing it at 7 stores 7.
				if(skb.getProgress() == 0)
					GlobalValue.prefs.putIntValue("progressValue", 1);
				else
					GlobalValue.prefs.putIntValue("progressValue", skb.getProgress());
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Mirrors the clamp in onStopTrackingTouch for display only. The label is
				// rewritten only while auto-refresh is checked, because the bar is hidden
				// otherwise.
				if(progress == 0)
					progress += 1;
				
				if(mChkAutoRefresh.isChecked())
					mChkAutoRefresh.setText(String.format(getString(R.string.text_auto_refresh_after_minute), progress));
			}
		});
		
		// Only records the status and shows or hides the favourites label. The server call sits in
		// the click listener because programmatic setChecked in parseFavorite fires this listener
		// but not onClick, so restoring server state sends nothing back.
		mChkGetNotification.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mLblChooseFav.setVisibility(View.VISIBLE);
					mNotificationStatus = "1";
				} else {
					mLblChooseFav.setVisibility(View.GONE);
					mNotificationStatus = "0";
				}
			}
		});
		
		mChkGetNotification.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On a tap, CompoundButton toggles first and so runs the change listener before
				// this one; mNotificationStatus is therefore already updated when updateSettings
				// reads it.
				updateSettings();
			}
		});
		
		mLblChooseFav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFavDialog();
			}
		});
		
		mBtnAboutUs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AboutUsActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		mBtnMoreApps.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The store app's market scheme is tried first. If no activity handles it,
					// ActivityNotFoundException falls back to the web page in a browser.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Studio")));
		        } catch (ActivityNotFoundException anfe) {
		        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")));
		        }
			}
		});
		
		mBtnLanguage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLanguageDialog();
			}
		});
	}
	
	/**
	 * Builds the language picker. The radio button matching the stored code is pre-checked, and an
	 * unknown code leaves none checked. Choices only change mCurrentLang; nothing is saved until
	 * OK.
	 */
	private void showLanguageDialog(){
		final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_language);
        dialog.setTitle(getString(R.string.text_btn_language));
        
        RadioButton radEnglish = (RadioButton) dialog.findViewById(R.id.rad_english);
        RadioButton radChinese = (RadioButton) dialog.findViewById(R.id.rad_chinese);
        RadioButton radGerman = (RadioButton) dialog.findViewById(R.id.rad_german);
        RadioButton radSpanish = (RadioButton) dialog.findViewById(R.id.rad_spanish);
        RadioButton radFrench = (RadioButton) dialog.findViewById(R.id.rad_french);
        RadioButton radItalian = (RadioButton) dialog.findViewById(R.id.rad_italian);
        
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        
        if(GlobalValue.prefs.getStringValue("language").equals("en")){
        	radEnglish.setChecked(true);
        } else if(GlobalValue.prefs.getStringValue("language").equals("zh")){
        	radChinese.setChecked(true);
        } else if(GlobalValue.prefs.getStringValue("language").equals("de")){
        	radGerman.setChecked(true);
        } else if(GlobalValue.prefs.getStringValue("language").equals("es")){
        	radSpanish.setChecked(true);
        } else if(GlobalValue.prefs.getStringValue("language").equals("fr")){
        	radFrench.setChecked(true);
        } else if(GlobalValue.prefs.getStringValue("language").equals("it")){
        	radItalian.setChecked(true);
        }
        
        // Listeners are attached after the pre-check, so they react only to the user's choices.
        radEnglish.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "en";
				}
			}
		});
        
        radChinese.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "zh";
				}
			}
		});
        
        radGerman.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "de";
				}
			}
		});
        
        radSpanish.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "es";
				}
			}
		});
        
        radFrench.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "fr";
				}
			}
		});
        
        radItalian.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				if(isChecked){
					mCurrentLang = "it";
				}
			}
		});
    	
        // Dialog sends its dismiss callback as a posted message. changeLanguage therefore reads
        // the pending selection before the reset in onDismiss runs; by then the value has been
        // saved and matches.
        btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				changeLanguage();
			}
		});
        
        // Discard an unconfirmed selection when the dialog closes
        dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Closing by back or an outside tap restores the pending code to the stored one.
				// After OK the two already match, so nothing changes.
				if(!mCurrentLang.equals(GlobalValue.prefs.getStringValue("language"))){
					mCurrentLang = GlobalValue.prefs.getStringValue("language");
				}
			}
		});
        
        dialog.show();
	}
	
	/**
	 * Acts only when the choice differs. It saves the code, then finishes the host activity and
	 * starts a fresh MainActivity so every screen is rebuilt in the new language.
	 */
	private void changeLanguage(){
		if(!mCurrentLang.equals(GlobalValue.prefs.getStringValue("language"))){
			GlobalValue.prefs.putStringValue("language", mCurrentLang);
			getActivity().finish();
			Intent intent = new Intent(getActivity(), MainActivity.class);
			getActivity().startActivity(intent);
		}
	}
	
	private void getSettings(){
		// setChecked fires the auto-refresh listener, which shows or hides the seek bar and
		// formats the label. setProgress then fires onProgressChanged.
		mChkAutoRefresh.setChecked(GlobalValue.prefs.getBooleanValue("autoRefresh"));
		mSkbar.setProgress(GlobalValue.prefs.getIntValue("progressValue"));
		
		if(NetworkUtility.getInstance(getActivity()).isNetworkAvailable())
			getSettingsFromApi();
		else
			getSettingsFromLocal();
	}
	
	private void getSettingsFromApi(){
		// onError is empty, so a failed request leaves mArrFavorite as it was. On first load it
		// stays null, and the dialog and updates do nothing.
		ModelManager.getSettings(getActivity(), new ModelManagerListener() {
			
			@Override
			public void onSuccess(Object object) {
				String json = (String) object;
				parseFavorite(json);
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	private void getSettingsFromLocal(){
		// The cached API result is looked up by the request URL with leagueId appended. A null
		// result means nothing is cached, and the favourites stay unloaded.
		APIObj apiInfos = DatabaseUtility.getResuftFromApi(getActivity(), "http://api.league-scores.example/backend/web/index.php/api/showDeviceSetting" + GlobalValue.leagueId);
		if(apiInfos != null){
			String json = apiInfos.getmResult();
			parseFavorite(json);
		}
	}
	
	/**
	 * Waits for GlobalValue.arrRankClubs to be filled, checking every second on the creating
	 * thread's Handler, then merges it with the parsed settings. The isAdded check ends the
	 * polling once the fragment is detached.
	 */
	private void parseFavorite(final String json){
		try{
			final Handler handler = new Handler();
			// Retry every second until the club ranking has been loaded
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!isAdded()) // the page is gone
						return;
					if(GlobalValue.arrRankClubs != null && !GlobalValue.arrRankClubs.isEmpty()){
						// The existing list is cleared instead of replaced, so a list reference
						// already given to an adapter keeps seeing current data.
						if(mArrFavorite == null)
							mArrFavorite = new ArrayList<FavoriteObj>();
						else
							mArrFavorite.clear();
						
						mSettingObj = ParserUtils.parseSettings(json);
						if(mSettingObj != null){
							for(int i=0; i<GlobalValue.arrRankClubs.size(); i++){
								boolean isFav = false;
								// A null favourite list marks every club as a favourite, while an
								// empty list marks none. For example, favourites ["3"] with clubs
								// 1 and 3 mark only club 3.
								if(mSettingObj.getFavTeams() != null){
									for(int j=0; j<mSettingObj.getFavTeams().size(); j++){
										if(mSettingObj.getFavTeams().get(j).equals(GlobalValue.arrRankClubs.get(i).getmId())){
											isFav = true;
											break;
										}
									}
								} else {
									isFav = true;
								}
								
								mArrFavorite.add(new FavoriteObj(GlobalValue.arrRankClubs.get(i).getmId(), GlobalValue.arrRankClubs.get(i).getmNameClubs(), isFav));
							}
							
							// Any status other than "1" unchecks the box. The change listener runs
							// only if the state actually changes; onClick is not fired, so no
							// update is sent.
							mChkGetNotification.setChecked(mSettingObj.getStatus().equals("1"));
						}
					} else {
						// Reposts the same runnable with no retry limit. It stops only when clubs
						// arrive or the fragment is detached.
						handler.postDelayed(this, 1000);
					}
				}
			}, 1000);
		} catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Edits mArrFavorite in place, and OK sends the result through updateSettings.
	 */
	private void showFavDialog(){
		if(mArrFavorite == null) // the settings have not been loaded yet
			return;
		final CheckBox chkAll;
		final RecyclerView rclTeam;
		final FavTeamAdapter favAdapter;
		final Button btnOk;
		final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_favourite_teams);
        dialog.setTitle(getString(R.string.select_fav_teams));
        
        chkAll = (CheckBox) dialog.findViewById(R.id.chk_all);
        rclTeam = (RecyclerView) dialog.findViewById(R.id.rcl_team);
        rclTeam.setHasFixedSize(true);
        rclTeam.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        
        favAdapter = new FavTeamAdapter(getActivity(), mArrFavorite, chkAll);
        rclTeam.setAdapter(favAdapter);
        
        chkAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					chkAll.setText(getString(R.string.deselect_all));
				} else {
					chkAll.setText(getString(R.string.text_all));
				}
			}
		});
        
        // Select-all lives in the click listener, not the change listener. That way programmatic
        // setChecked calls only relabel the box and do not flip every team.
        chkAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chkAll.isChecked()){
					for(int i=0; i<mArrFavorite.size(); i++)
						mArrFavorite.get(i).setIsFav(true);
				} else {
					for(int i=0; i<mArrFavorite.size(); i++)
						mArrFavorite.get(i).setIsFav(false);
				}
				
				favAdapter.notifyDataSetChanged();
			}
		});
        
        // Pre-checks "all" when every team is a favourite. An empty list also yields true.
        boolean isAll = true;
        for(int i=0; i<mArrFavorite.size(); i++){
        	if(!mArrFavorite.get(i).isFav()){
        		isAll = false;
        		break;
        	}
        }
        
        chkAll.setChecked(isAll);
        
        btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				updateSettings();
			}
		});
    	
        dialog.show();
	}
	
	/**
	 * Joins the favourite ids with commas, for example ids 2, 5 and 9 give "2,5,9" and none gives
	 * "". It sends them with mNotificationStatus. When offline it only shows a toast, and local
	 * edits stay in the list.
	 */
	private void updateSettings(){
		if(mArrFavorite == null) // the settings have not been loaded yet
			return;
		String clubId = "";
		int count = 0;
		
		if(NetworkUtility.getInstance(getActivity()).isNetworkAvailable()){
			for(int i=0; i<mArrFavorite.size(); i++){
				if(mArrFavorite.get(i).isFav()){
					count++;
					// The first id is added without a leading comma.
					if(count == 1)
						clubId += mArrFavorite.get(i).getId();
					else
						clubId += ("," + mArrFavorite.get(i).getId());
				}
			}
			
			ModelManager.updateSettings(getActivity(), mNotificationStatus, clubId, new ModelManagerListener() {
				
				@Override
				public void onSuccess(Object object) {
					String json = (String) object;
					Log.e(TAG, "Update: " + json);
					// The response is handled like a settings fetch, so the list and checkbox are
					// rebuilt from what the server returned.
					parseFavorite(json);
				}
				
				@Override
				public void onError() {
					
				}
			});
		} else {
			Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}
}
