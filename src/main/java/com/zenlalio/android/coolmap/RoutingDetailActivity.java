/*
 * Shows the detail screen for a computed route, either driving (type 0) or bus (type 1), as four
 * tabs whose fragments sit in a pager. onCreate binds the start and end labels and the buttons,
 * and reads the route type from the shared settings. onResume then sets the title and button
 * visibility for that type, pulls the main route and three alternative routes from the main map
 * activity's route manager, registers the bus search callback and rebuilds the tabs. The tab bar
 * and the pager are kept in step through currentTab. A static instance reference is set on create
 * and cleared on destroy, so other screens can reach or finish this one.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.controls.ViewPager;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearchListener;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.MapManager;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.view.BusLessWalkFragment;
import com.zenlalio.android.coolmap.view.BusMetroFirstFragment;
import com.zenlalio.android.coolmap.view.BusShortestDistanceFragment;
import com.zenlalio.android.coolmap.view.LowCostRouteFragment;
import com.zenlalio.android.coolmap.view.RecommendRouteFragment;
import com.zenlalio.android.coolmap.view.RouteListFragment;
import com.zenlalio.android.coolmap.view.RoutingListFragment;
import com.zenlalio.android.coolmap.view.ShortestRouteFragment;
import com.zenlalio.android.coolmap.view.Tab;
import com.zenlalio.android.coolmap.view.TabController;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class RoutingDetailActivity extends BaseActivity {

	private static final String TAG = "CP_Coolmap";
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive; every
	 * caller of getInstance must check for null.
	 */
	static RoutingDetailActivity instance = null;
	RouteManager routeManager = null;
	BusSearcher searchManager = null;
	/**
	 * Initial currentTab. Because it differs from ONE, the selectTab(ONE) call at the end of the
	 * first initTabs really changes the selection instead of being skipped.
	 */
	private static final TabState defaultTab = TabState.TWO;
	private ViewPager tabPager;
	private RoutingDetailPagerAdapter tabAdapter;
	private ImageView titleDivider;
	/**
	 * Tab that the tab bar and pager are meant to show. selectTab compares against it, so it
	 * should only be changed through selectTab.
	 */
	private TabState currentTab = defaultTab;
	TabController tabBar;
	RoutingDetailHandler tabController = new RoutingDetailHandler(this);
	private final int tabCount = 4;
	/**
	 * Values compared with showRouteType, which comes from MapState.getSelectedIndex. Any other
	 * value leaves the title, the buttons and the tab fragments untouched.
	 */
	private final int busRouteType = 1;
	private final int carRouteType = 0;
	private final int unknownRouteType = 5;
	public int selectedTabIndex = -1;
	/**
	 * Route type, read in onCreate and again in onCreateMenu. It decides the title, the button
	 * visibility and which fragment set initTabs builds.
	 */
	public int showRouteType = -1;
    private final RoutingDetailPageListener pageChangeListener = new RoutingDetailPageListener(this);
	public enum TabState {
		ONE, TWO, THREE, FOUR;
		/**
		 * Maps 0..3 to ONE..FOUR, matching the tab bar indexes used by selectTab. For example, 2
		 * gives THREE, while 4 or -1 throws IllegalArgumentException.
		 */
		public static TabState fromOrdinal(int ordinal) {
			if (ONE.ordinal() == ordinal) {
				return ONE;
			} else if (TWO.ordinal() == ordinal) {
				return TWO;
			} else if (THREE.ordinal() == ordinal) {
				return THREE;
			} else if (FOUR.ordinal() == ordinal) {
				return FOUR;
			} else {
				throw new IllegalArgumentException("Invalid value: " + ordinal);
			}
		}
	}

	// 路径模型
	public MapState routeModel = CoolmapApplication.getInstance().getSettings();
	
	TextView startText = null;
	TextView endText = null;
	Button naviButton = null;
	Button simulateNaviButton = null;
	
	/**
	 * Filled in onResume from the route manager: the main route, then alternates 1, 2 and 3, in
	 * that order. updateSubtitle reads them for tabs ONE to FOUR and skips any that stayed null.
	 */
	MRouteInfo recommendRoute = null;
	MRouteInfo shortestRoute = null;
	MRouteInfo fastestRoute = null;
	MRouteInfo lowCostRoute = null;
	MapManager mapController = null;
	ProgressDialog2 loadingDialog = null;
	Tab transferView = null;
	
	/**
	 * Fragments behind the four tabs. initTabs replaces them with a car or bus set and attaches
	 * them with the tags Tab 0 to Tab 3.
	 */
	Fragment firstTabFragment;
	Fragment secondTabFragment;
	Fragment thirdTabFragment;
	Fragment fourthTabFragment;
	private Vector pendingItems = null;
    private Vector tabItems = null;
    private HashMap extras = null;
    View.OnClickListener clickListener = new RoutingDetailClickListener(this);
    ProcessEventListener routeChangeListener = new RoutingDetailRouteListener(this);
	BusSearchListener transferCallback = new BusTransferSearchListener(this);
	
	private RoutePt getStartPoint() {
		return routeModel.getStartPt();
	}

	private RoutePt getEndPoint() {
		return routeModel.getEndPt();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "RoutingDetailActivity onCreate");
		super.onCreate(savedInstanceState);
		setBodyLayout(R.layout.routingdetail);
		// Published before the rest of setup, so code reached from later steps can already find
		// this activity through getInstance.
		instance = RoutingDetailActivity.this;
		titleDivider =(ImageView) findViewById(R.id.common_title_diliver);
		titleDivider.setBackgroundDrawable(getResources().getDrawable(R.drawable.yl_title_divider_horizontal));

		// The main map screen may not exist, in which case mapController stays null.
		if (MainMapExActivity.getInstance() != null) {
			mapController = MainMapExActivity.getInstance().getMapController();
		}
		
		loadingDialog = new ProgressDialog2(this);
		// Back presses on the loading dialog are passed to RoutingDetailProgressListener.
		loadingDialog.setOnBackClickListener(new RoutingDetailProgressListener(this));
		
		// 设置图标点击事件
		startText = (TextView) findViewById(R.id.tv_start);
		endText = (TextView) findViewById(R.id.tv_end);
		naviButton = (Button) findViewById(R.id.btn_startnavi);
		simulateNaviButton = (Button) findViewById(R.id.btn_startsimulatenavi);
		
		startText.setOnClickListener(clickListener);
		endText.setOnClickListener(clickListener);
		naviButton.setOnClickListener(clickListener);
		simulateNaviButton.setOnClickListener(clickListener);
		
		// Labels are filled only when the settings already hold a start or end point; otherwise
		// the layout's default text stays.
		if(getStartPoint()!=null)
		{
			startText.setText(getStartPoint().getName().toString());
		}
		
		if(getEndPoint()!=null)
		{
			endText.setText(getEndPoint().getName().toString());
		}
		
		setActionBarTitleStyle(ActionBarTitleStyle.ACTION_BAR_NORMAL_TITLE_STYLE);
		setActionBarDisplayShowHomeEnabled(true);
		setActionBarDisplayHomeAsUpEnabled(true);
		setActionBarDisplayShowTitleEnabled(true);

		pendingItems = new Vector();
        tabItems = new Vector();
        
        // Fixes the route type used by onResume; onCreateMenu reads it again from the same
        // settings.
        showRouteType = routeModel.getSelectedIndex();
        BehaviorReporter.reportBehavior(instance, "CoolMap RoutingDetailActivity", "Created", null);
        Log.d(TAG, "onCreate = " + showRouteType);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Log.d(TAG, "RoutingDetailActivity onResume");
		Log.d(TAG, "RoutingDetailActivity onResume() showRouteType = " + showRouteType);
		
	    if(showRouteType == busRouteType){
	    	setActionBarTitle(getString(R.string.busroutingdetail));
	    }
	    if(showRouteType == carRouteType){
	    	setActionBarTitle(getString(R.string.routingdetail));
	    }
		
		// For bus routes both navigation buttons and their container are hidden; the car branch
		// below makes them visible again.
		if(showRouteType == busRouteType){
			naviButton.setVisibility(android.view.View.GONE);
			simulateNaviButton.setVisibility(android.view.View.GONE);
			((LinearLayout) findViewById(R.id.btn_routelinearlayout)).setVisibility(android.view.View.GONE);
			RoutePt start = routeModel.getStartPt();
			RoutePt end = routeModel.getEndPt();
			DeviceUtils.fromCoordinate5(start.getLat());
	        DeviceUtils.fromCoordinate5(start.getLon());
	        DeviceUtils.fromCoordinate5(end.getLat());
	        DeviceUtils.fromCoordinate5(end.getLon());
		}
		if(showRouteType == carRouteType){
			naviButton.setVisibility(android.view.View.VISIBLE);
			simulateNaviButton.setVisibility(android.view.View.VISIBLE);
			((LinearLayout) findViewById(R.id.btn_routelinearlayout)).setVisibility(android.view.View.VISIBLE);
		}
		
		// Route data is looked up on every resume, so routes changed on the main map screen while
		// this one was paused are picked up. Without the main map activity, the previous values
		// are kept.
		if(MainMapExActivity.getInstance()!=null){
			routeManager = MainMapExActivity.getInstance().getRouteControllerRef();
			searchManager = MainMapExActivity.getInstance().getSearchManager();
			if(routeManager!=null){
				recommendRoute = routeManager.getMainRouteInfo();
				shortestRoute = routeManager.getAltRouteInfo1();
				fastestRoute = routeManager.getAltRouteInfo2();
				lowCostRoute = routeManager.getAltRouteInfo3();
			}
		}
		
		// Registration is repeated on every resume and again before each transfer search;
		// onDestroy removes it.
		if(searchManager!=null){
			searchManager.setResultListener(transferCallback);
		}
		
		// Rebuilds the tabs and fragments on every resume; initTabs removes the fragments left by
		// the previous build.
		initTabs();
	}

	public static RoutingDetailActivity getInstance() {
		return instance;
	}
	
	public RoutingDetailHandler getTabController() {
		return tabController;
	}
	
	/**
	 * Picks the route by the tab's enum name (ONE..FOUR) and shows its total distance. An unknown
	 * name or a null route leaves the subtitle unchanged. At 100 or more, the distance is divided
	 * by 1000 and cut, not rounded, to one decimal: 1234 gives 1.234, shown as 1.2 kilometres, and
	 * 250 gives 0.25, shown as 0.2. Below 100 the raw double is shown in metres, for example 50.0.
	 */
	public void updateSubtitle(final String tabName){
		if (tabName.equals("ONE")) {
			if(recommendRoute == null){
				return;
			}
			double dis = recommendRoute.mDis;
			Log.d(TAG, "RoutingDetailActivity setActionBarSubTitleText tabType= ONE distance=" + dis);
			if(dis >= 100){
				String result = dis/1000 + "";
		        result = result.substring(0,result.indexOf(".")+2);   //截取到“.”后面一位
		        setActionBarSubtitle("(" + getString(R.string.wholeDistance) + result + getString(R.string.kilometer) + ")");
			}
			else{
				setActionBarSubtitle("(" + getString(R.string.wholeDistance) + dis + getString(R.string.meter) + ")");
			}
		}
		
		if (tabName.equals("TWO")) {
			if(shortestRoute == null){
				return;
			}
			double dis = shortestRoute.mDis;
			Log.d(TAG, "RoutingDetailActivity setActionBarSubTitleText tabType= TWO distance=" + dis);
			if(dis >= 100){
				String result = dis/1000 + "";
		        result = result.substring(0,result.indexOf(".")+2);   //截取到“.”后面一位
		        setActionBarSubtitle("(" + getString(R.string.wholeDistance) + result + getString(R.string.kilometer) + ")");
			}
			else{
				setActionBarSubtitle("(" + getString(R.string.wholeDistance) + dis + getString(R.string.meter) + ")");
			}
		}
		
		if (tabName.equals("THREE")) {
			if(fastestRoute == null){
				return;
			}
			double dis = fastestRoute.mDis;
			Log.d(TAG, "RoutingDetailActivity setActionBarSubTitleText tabType= THREE distance=" + dis);
			if(dis >= 100){
				String result = dis/1000 + "";
		        result = result.substring(0,result.indexOf(".")+2);   //截取到“.”后面一位
		        setActionBarSubtitle("(" + getString(R.string.wholeDistance) + result + getString(R.string.kilometer) + ")");
			}
			else{
				setActionBarSubtitle("(" + getString(R.string.wholeDistance) + dis + getString(R.string.meter) + ")");
			}
		}
		
		if (tabName.equals("FOUR")) {
			if(lowCostRoute == null){
				return;
			}
			double dis = lowCostRoute.mDis;
			Log.d(TAG, "RoutingDetailActivity setActionBarSubTitleText tabType= FOUR distance=" + dis);
			if(dis >= 100){
				String result = dis/1000 + "";
		        result = result.substring(0,result.indexOf(".")+2);   //截取到“.”后面一位
		        setActionBarSubtitle("(" + getString(R.string.wholeDistance) + result + getString(R.string.kilometer) + ")");
			}
			else{
				setActionBarSubtitle("(" + getString(R.string.wholeDistance) + dis + getString(R.string.meter) + ")");
			}
		}
		
	}
	
	/**
	 * Adds a single always-shown map action with id 1. After refreshing showRouteType from the
	 * settings, it hides the action for bus routes and shows it for car routes.
	 */
	@Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        MenuItem mapItem = menu.add(0, 1, 1, R.string.map);
        mapItem.setIcon(getResources().getDrawable(R.drawable.map));
        mapItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        showRouteType = routeModel.getSelectedIndex();
        Log.d(TAG, "onCreateMenu = " + showRouteType);
        if(showRouteType == busRouteType)
        	mapItem.setVisible(false);
        
        if(showRouteType == carRouteType)
        	mapItem.setVisible(true);
    }
	
	/**
	 * Handles every item the same way. It stores 8 as the map state, starts the map view action,
	 * and finishes both this screen and the routing screen if they are alive, then lets the base
	 * class handle the item.
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem menu, MenuItem item)
	{
		routeModel.setMapState(8);
		startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
		if (RoutingDetailActivity.getInstance() != null) {
			RoutingDetailActivity.getInstance().finish();
		}
		if (RoutingActivity.getInstance() != null) {
			RoutingActivity.getInstance().finish();
		}
        return super.onMenuItemSelected(menu, item);
	}
	
	public TabController createTabBar() {
		return new TabController(this);
	}
	
	// For Tabbar
	void initTabs() {
		tabBar = createTabBar();
		tabBar.setTabBarHeight(50);
		tabPager = (ViewPager) findViewById(R.id.tab_pager);
        tabAdapter = new RoutingDetailPagerAdapter(this);
        tabPager.setAdapter(tabAdapter);
        tabPager.setOnPageChangeListener(pageChangeListener);

		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (int i = 0; i < tabCount; i++) {
			Fragment oldFragment = getFragmentManager().findFragmentByTag("Tab " + i);
			if (oldFragment != null) {
				transaction.remove(oldFragment);
			}
		}
		// For a route type that is neither car nor bus, the fragment fields keep any earlier
		// values. If they were never set, the null check below adds nothing and no tabs are
		// created.
		if(showRouteType == carRouteType){
		firstTabFragment = new RecommendRouteFragment();
		secondTabFragment = new ShortestRouteFragment();
		thirdTabFragment = new RoutingListFragment();
		fourthTabFragment = new LowCostRouteFragment();
		}
		if(showRouteType == busRouteType){
			firstTabFragment = new RouteListFragment();
			secondTabFragment = new BusShortestDistanceFragment();
			thirdTabFragment = new BusLessWalkFragment();
			fourthTabFragment = new BusMetroFirstFragment();
		}
		if(firstTabFragment != null && secondTabFragment != null
				&& thirdTabFragment != null && fourthTabFragment != null ){
			transaction.add(R.id.tab_pager, firstTabFragment, "Tab 0");
			transaction.add(R.id.tab_pager, secondTabFragment, "Tab 1");
			transaction.add(R.id.tab_pager, thirdTabFragment, "Tab 2");
			transaction.add(R.id.tab_pager, fourthTabFragment, "Tab 3");
			// All four fragments start hidden inside the pager container.
			transaction.hide(firstTabFragment);
			transaction.hide(secondTabFragment);
			transaction.hide(thirdTabFragment);
			transaction.hide(fourthTabFragment);
		}
		transaction.commit();
				
		if(showRouteType == carRouteType){
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.recommendType)).setTag(TabState.ONE)
					.setTabListener(new TabChangeListener3(this, firstTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.shortestType)).setTag(TabState.TWO)
					.setTabListener(new TabChangeListener3(this, secondTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.fastestType)).setTag(TabState.THREE)
					.setTabListener(new TabChangeListener3(this, thirdTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.lowCostType)).setTag(TabState.FOUR)
					.setTabListener(new TabChangeListener3(this, fourthTabFragment)));
		}
		
		if(showRouteType == busRouteType){
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.busthroughfirst)).setTag(TabState.ONE)
					.setTabListener(new TabChangeListener3(this, firstTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.busshortestdistance)).setTag(TabState.TWO)
					.setTabListener(new TabChangeListener3(this, secondTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.buslesswalk)).setTag(TabState.THREE)
					.setTabListener(new TabChangeListener3(this, thirdTabFragment)));
			tabBar.addTab(tabBar.createTab()
					.setText(getString(R.string.busmetrofirst)).setTag(TabState.FOUR)
					.setTabListener(new TabChangeListener3(this, fourthTabFragment)));
		}

		// Selects the first tab and moves the pager to it. This is skipped when currentTab is
		// already ONE.
		selectTab(TabState.ONE);
		tabAdapter.notifyDataSetChanged();
	}

	public void selectTab(TabState tab) {
		selectTab(tab, true);
	}

	/**
	 * Throws on null and does nothing when the tab is already current. Otherwise it stores the
	 * tab, highlights the bar tab at the same index and, if sync is true, scrolls the pager.
	 * Passing false updates only the bar and currentTab and leaves the pager where it is.
	 */
	public void selectTab(TabState tab, boolean sync) {
		if (tab == null) {
			throw new NullPointerException();
		}
		if (tab != currentTab) {
			currentTab = tab;
			int ordinal = currentTab.ordinal();
			tabBar.selectTab(tabBar.getTab(ordinal));
			if (sync) {
				syncPagerToTab();
			}
		}
	}

	/**
	 * Scrolls the pager, with animation, to currentTab's index only when it is not there already.
	 */
	public void syncPagerToTab() {
		int ordinal = currentTab.ordinal();
		if (tabPager.getCurrentItem() != ordinal) {
			tabPager.setCurrentItem(ordinal, true);
		}
	}
	
	/**
	 * Passes the screen height, then the width, in pixels to the transfer search, with fixed start
	 * and end labels. The listener is set again first so results reach transferCallback. Does
	 * nothing without a searcher.
	 */
	public void searchTransfer(final String strStartPos){
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels; 
		if(searchManager!=null){
			searchManager.setResultListener(transferCallback);
			searchManager.searchTransferDetail(strStartPos, "起点", "终点", screenHeight, screenWidth);
		}
	}
	
	/**
	 * Asks the platform geocoder for at most one address at the point, using the current instance
	 * as context. Any failure, including an empty result list, is logged and null is returned.
	 */
	public Address getAddressFromLocation(final double lat, final double lon){
		Address addr = null;
		android.location.Geocoder geocoder;
		List<Address> list;
		try {
			geocoder = new android.location.Geocoder(RoutingDetailActivity.getInstance(), Locale.getDefault());
			list = geocoder.getFromLocation(lat, lon, 1);
			addr = list.get(0);
		} catch (Exception e) {
			Log.e(TAG, "getAddressFromLocation gets an exception: " + e.getMessage());
			e.printStackTrace();
		}
		return addr;
	}
	
	/**
	 * Cancels a visible loading dialog and drops the shared route process listener and the search
	 * result listener. It then clears instance before calling the base class, so getInstance
	 * returns null from here on.
	 */
	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}

		RouteManager.resetProcessListener();
		if (searchManager != null) {
			searchManager.clearResultListener();
		}
		
		BehaviorReporter.reportBehavior(instance, "CoolMap RoutingDetailActivity", "Destroy", "null");
		
		instance = null;
		Log.d(TAG, "RoutingDetailActivity onDestroy");

		super.onDestroy();
	}
	
}
