/*
 * Shows the details of one point of interest taken from the shared map state (name, address,
 * phone, distance, action buttons and a list), then starts a network lookup whose results reach
 * searchCallback. populateDetailViews later rewrites address, phone and introduction and hides the
 * progress bar that populateViews showed. Clicks, list rows, search results and messages go to
 * helper objects that each receive this activity. A static instance lets other code reach the live
 * screen between onCreate and onDestroy. The city key in MapState records which screen opened the
 * details and decides both the distance text and where back or up navigation leads.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.TextInfo;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.MapManager;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.view.edittext.EditScrollView;
import com.zenlalio.android.view.list.BaseListView;

public class SearchDetailActivity extends BaseActivity {
	public static final String TAG = "CP_Coolmap";

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no detail
	 * screen is alive.
	 */
	static SearchDetailActivity instance = null;
	LinearLayout phoneLayer = null;
	private TextView nameView = null;
	private TextView addressView = null;
	private TextView phoneView = null;
	private TextView aroundButton = null;
	private TextView contactButton = null;
	private TextView shareButton = null;
	TextView favoriteButton = null;
	private TextView distanceView = null;
	TextView introText = null;
	ImageView introImage = null;
	private BaseListView listView = null;
	RelativeLayout slipLayer = null;
	private EditScrollView scrollView = null;
	private String direction = null;

	TranslateAnimation slideInAnimation = null;
	TranslateAnimation slideOutAnimation = null;
	Boolean firstLaunch = true;

	long lastClickTime = 0;

	/**
	 * Receives the offline warning message that onCreate posts; other code reaches it through
	 * getHandler.
	 */
	SearchDetailHandler handler = new SearchDetailHandler(this);
	
	MapState appState = CoolmapApplication.getInstance().getSettings();

	PoiObject poiObject = null;
	MapManager mainMapSearch = null;
	
	/**
	 * Base row count for the detail list; populateViews adds one more row when a search state is
	 * present.
	 */
	private final int defaultCount = 4;
	RouteManager mainMapRoute = null;
	MRouteInfo routeInfo = null;
	MRouteInfo lastRouteInfo = null;
	Location location=null;
	
	PoiDao favoriteStore = new PoiDao(this);
	private POI[] pois = null;
	
	PoiSearcher poiSearcher = null;
	public TextInfo poiProvider = null;
	
	BaseListView.ListItemProcessor itemProcessor = new DetailListItemProcessor(this);
	SearchResultHandler searchCallback = new DetailPoiCallback(this);

	public ProcessEventListener detailListener = new SearchDetailNaviListener(this);

	View.OnClickListener clickListener = new SearchDetailClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A pending reroute flag, set by onRestoreInstanceState, sends the user to the map view
		// instead. finish() only requests closing, so the setup below still runs.
		if (appState != null && appState.getRerouting()) {
			startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
			appState.setRerouting(false);
			finish();
			
		}
		
		super.onCreate(savedInstanceState);
		
		setBodyLayout(R.layout.search_detail);
		setActionBarDisplayHomeAsUpEnabled(true);
		instance = this;
		
		// The start POI comes from shared state filled by the screen that opened this one; when it
		// is null, no views are filled and no search runs.
		poiObject = appState.getStartPoi();
		
		poiProvider = appState.getSearchState();
		
		// The result handler is attached before any search starts, so the first result already
		// reaches searchCallback.
		poiSearcher = new PoiSearcher(this);
		poiSearcher.setResultHandler(searchCallback);
		if (MainMapExActivity.getInstance() != null) {
			mainMapRoute = MainMapExActivity.getInstance().getRouteControllerRef();
			mainMapSearch = MainMapExActivity.getInstance().getMapController();
		}
		
		populateViews();

		// Message 111 is posted only when the mobile data, network and Wi-Fi checks all fail;
		// removing pending ones first keeps at most one queued.
		if ((!DeviceUtils.isMobileDataEnabled(this)) && (!DeviceUtils.isNetworkConnected(this)) && (!DeviceUtils.isWifiConnected(this))) {
			handler.removeMessages(111);
			Message warningMsg = handler.obtainMessage();
			warningMsg.what = 111;
			handler.sendMessage(warningMsg);
		} else if (poiObject != null) {
			//两种检索方式，按nid检索和按名字检索
			if( null != poiObject.getNid() ){
				// A known nid gives a lookup by id within the POI's city; otherwise a nearby
				// search runs by name around the POI's coordinates with radius 5000 and both
				// trailing arguments set to 1.
				poiSearcher.searchPoiById(poiObject.getNid(), poiObject.getCity());
			}else{
				poiSearcher.searchPoiNearBy(poiObject.getName(), "", 5000, 
						poiObject.getLat(), poiObject.getLon(), 1, 1);
			}
		}
		
		Log.d(TAG, "CoolMap SearchDetailActivity.onCreate()");
		BehaviorReporter.reportBehavior(instance, "CoolMap SearchDetailActivity", "Created", null);
	}

	@Override
	protected void onResume() {
		// Re-attaches searchCallback on every resume, so later results on the same searcher come
		// back to this activity.
		if(poiSearcher != null){
			poiSearcher.setResultHandler(searchCallback);
		}
		super.onResume();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Marks a reroute as pending whenever saved state is restored; the onCreate of a later
		// detail screen reads the flag and redirects to the map view.
		if(appState != null) {
			appState.setRerouting(true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the shared search state, so the next detail screen lists defaultCount rows unless
		// the search state is set again.
		appState.setSearchState((TextInfo) null);
		BehaviorReporter.reportBehavior(instance, "CoolMap SearchDetailActivity", "Destroy", null);
		instance = null;
		Log.d(TAG, "CoolMap SearchDetailActivity.onDestroy()");
		super.onDestroy();
	}
	
	public void onActionBarUpButtonPressed() {
		// Search and around keys lead back to the search screen, the map key leads to the map
		// view, and any other key does nothing. Each branch resets the key to "" so a later press
		// does not launch the target again.
		if("search_to_detail" == appState.getCityKey() || "around_to_detail" == appState.getCityKey()){
			startActivity(new Intent("yulong.intent.action.SEARCH"));
			appState.setCityKey("");			
		}
		if("map_to_detail" == appState.getCityKey()){
			startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
			appState.setCityKey("");			
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back runs the same redirect as the up button, then still hands the event to the
		// superclass for its default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if("search_to_detail" == appState.getCityKey() || "around_to_detail" == appState.getCityKey()){
				startActivity(new Intent("yulong.intent.action.SEARCH"));
				appState.setCityKey("");			
			}
			if("map_to_detail" == appState.getCityKey()){
				startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
				appState.setCityKey("");			
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public static SearchDetailActivity getInstance() {
		return instance;
	}

	/**
	 * Fills only what the start POI already carries and shows the progress bar; it does nothing
	 * when poiObject is null.
	 */
	private void populateViews(){
		if(poiObject != null){
			phoneLayer = (LinearLayout) findViewById(R.id.detail_name_phone_layer);

			nameView = (TextView) findViewById(R.id.detail_name);
			String name = poiObject.getName();		
			nameView.setText(name);

			addressView = (TextView) findViewById(R.id.detail_address);
			String address = poiObject.getAddress();
			addressView.setText(address);
			
			phoneView = (TextView) findViewById(R.id.detail_phone);
			String phone = getPhoneNumber(poiObject);
			phoneView.setText(phone);
			
			distanceView = (TextView) findViewById(R.id.detail_distance);
			// Only screens opened from the around list show a distance, built as direction text,
			// the float distance and the unit string. For example, a null direction with 350.0
			// shows "350.0" followed by R.string.m, and a distance of 0 shows nothing.
			if("around_to_detail" == appState.getCityKey()){
				if (poiObject.getDirection() != null) {
					direction = poiObject.getDirection();
				}else{
					direction = "";
				}
				float distance = poiObject.getDistance();
				if(poiObject.getDistance()==0){
					distanceView.setText("");
				}else{
					distanceView.setText(direction + distance + getString(R.string.m));
				}
				
			}else if("search_to_detail" == appState.getCityKey()){
				distanceView.setText("");
				
			}else{
				distanceView.setText("");
			}

			aroundButton = (TextView) findViewById(R.id.detail_around);
			aroundButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					getResources().getDrawable(R.drawable.detail_search), null, null);
			aroundButton.setOnClickListener(clickListener);

			contactButton = (TextView) findViewById(R.id.detail_contact);
			contactButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.detail_transpond), null, null);
			contactButton.setOnClickListener(clickListener);

			shareButton = (TextView) findViewById(R.id.detail_share);
			shareButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.detail_share), null, null);
			shareButton.setOnClickListener(clickListener);

			favoriteButton = (TextView) findViewById(R.id.detail_favorite);
			
			// A POI already in favorites gets the cancel icon in gray text; otherwise it gets the
			// store icon in opaque black text (-16777216 is 0xFF000000).
			if (new PoiDao(this).isInFavorites(poiObject)) {
				favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.detail_cancelstore), null, null);
				favoriteButton.setTextColor(0xff7b7b7b);
			}else{
				favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.detail_store), null, null);
				favoriteButton.setTextColor(-16777216);
			}
			favoriteButton.setOnClickListener(clickListener);

			listView = (BaseListView) findViewById(R.id.detail_list);
			listView.setlistItemViewId(R.layout.search_detail_listitem);
			listView.setListItemProcessor(itemProcessor);
			
			// The extra row exists only while a search state is present.
			if(poiProvider == null){
				listView.setCount(defaultCount);
			}else{
				listView.setCount(defaultCount+1);
			}
			
			findViewById(R.id.search_detail_progressbar).setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Each view is looked up again here, so this works without relying on fields that
	 * populateViews set; it ends by hiding the progress bar.
	 */
	final void populateDetailViews(){
		// address and phone
		addressView = (TextView) findViewById(R.id.detail_address);
		String address = "";
		if(poiObject != null){
			address = poiObject.getAddress();
		}
		// A null address leaves the text the view already shows.
		if(null != address){
			addressView.setText(address);
		}
		
		phoneView = (TextView) findViewById(R.id.detail_phone);
		String phone = getPhoneNumber(poiObject);
		// An empty result means neither phone field was usable, so the no-phone string is shown; a
		// null poiObject yields null, which is set as is.
		if ("".equals(phone)) {
			phoneView.setText(getResources().getString(R.string.search_detail_no_phone));
		}else{
			phoneView.setText(phone);
		}

		// introduction
		scrollView = (EditScrollView) findViewById(R.id.detail_scroll_view);
		introText = (TextView) scrollView.findViewById(R.id.detail_intro_text); 
		String intro = "";
		if(poiObject != null){
			intro = poiObject.getDetail();
		}
		if(null != intro && !"".equals(intro)){
			introText.setText(intro);	
		}

		slipLayer = (RelativeLayout) findViewById(R.id.detail_slip_layer);

		introImage = (ImageView) findViewById(R.id.detail_intro_img);
		
		// The expand arrow appears only for an introduction that is non-null, non-empty and not a
		// single space, and its click goes to the shared listener; otherwise the image is removed
		// from the layout.
		if(intro != null && !" ".equals(intro) && !"".equals(intro)) {
			introImage.setImageResource(R.drawable.detail_drop);
			introImage.setOnClickListener(clickListener);
		}else{
			introImage.setVisibility(View.GONE);
		}

		findViewById(R.id.search_detail_progressbar).setVisibility(View.GONE);

	}	

	/**
	 * Prefers getPhone and falls back to getTelephone, treating null, "" and " " as missing. It
	 * returns null only for a null poi and "" when both fields are missing.
	 */
	private String getPhoneNumber(PoiObject poi) {
		String phone = null;

		if (null == poi) {
			return phone;
		}

		if(poi.getPhone() != null && !"".equals(poi.getPhone()) && !" ".equals(poi.getPhone())){
			phone = poi.getPhone();
		}else if(poi.getTelephone() != null && !"".equals(poi.getTelephone()) && !" ".equals(poi.getTelephone())){
			phone = poi.getTelephone();
		}else{
			phone = "";
		}

		return phone;
	}

	public SearchDetailHandler getHandler() {
        return handler;
    }
}
