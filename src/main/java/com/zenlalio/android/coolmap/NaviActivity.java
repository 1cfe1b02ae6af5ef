/*
 * Hosts a four-page tabbed screen whose fragments live in a ViewPager and are driven by a
 * TabController, with the action bar drop list offering four entries as well. onCreate builds the
 * pager and tabs, may jump to a tab named in the launching intent's "tabBundle" extra, and
 * registers a broadcast receiver that onDestroy unregisters. Tab changes go through applyTab,
 * which keeps currentTab, the tab strip and the pager in step and runs refreshData once after
 * MapState is initialized. refreshData rebuilds four parallel lists from the shared MapState and
 * posts message 55 to NaviHandler. A blank service is started in onStop when the task's base
 * package differs from this app's, and stopped in onResume and onDestroy.
 */
package com.zenlalio.android.coolmap;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.location.LocationCenter;
import com.zenlalio.android.coolmap.controls.ViewPager;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.TextBundle;
import com.zenlalio.android.coolmap.stats.MapManager;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.view.ContactFragment;
import com.zenlalio.android.coolmap.view.FavoriteFragment2;
import com.zenlalio.android.coolmap.view.InputDownloadDialog;
import com.zenlalio.android.coolmap.view.NaviRouteFragment;
import com.zenlalio.android.coolmap.view.NaviShortcutFragment;
import com.zenlalio.android.coolmap.view.TabController;
import com.zenlalio.android.view.CooldroidCheckBox;
import com.zenlalio.android.view.TextImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends BaseActivity {
	
	private final String TAG = "CP_Coolmap";

	/**
	 * Set in onCreate and cleared in onDestroy; getInstance returns it, or null once it has been
	 * destroyed.
	 */
	private static NaviActivity instance;
	
	Context mContext = null;
	
	Dialog dialog;

	MapState dataManager = CoolmapApplication.getInstance().getSettings();
	
	private LocationCenter settingsManager = CoolmapApplication.getInstance().getCoolmapManager();
	
	private MainMapExActivity mainMapActivity = MainMapExActivity.getInstance();
	
	/**
	 * onDestroy stops the service and nulls this intent, so onStop and onResume skip their service
	 * calls afterwards.
	 */
	private Intent blankServiceIntent = new Intent("yulong.intent.action.BLANK_SERVICE");
	
	ListView listView = null;
	
	/**
	 * Built together by refreshData from the same index of the MapState POI list, and emptied in
	 * onDestroy.
	 */
	ArrayList poiNames = null;

	ArrayList poiKeys = null;

	ArrayList poiAddresses = null;

	ArrayList poiDistricts = null;

	public ListView poiListView = null;

	PoiObject[] poiObjects = null;

	PoiObject currentPoi = null;

	TextImage toolbarImage1 = null;

	TextImage toolbarImage2 = null;

	POI[] poiData = null;
	
	/**
	 * Number of tabs; also sizes the drop list array in initActionBar.
	 */
	private final int tabCount = 4;
	private final int oneValue = 1;
	private final int zeroValue = 0;
	private final int fiveValue = 5;
	private CooldroidCheckBox checkBox;
	private TextView checkBoxText;
	private ImageView titleDivider;
	public LinearLayout bodyLayout;
	public LinearLayout headerLayout;
	public TextView headerText1;
	public TextView headerText2;
	CharSequence[] dropListItems;
	
	private static final TabState defaultTab = TabState.TWO;
	/**
	 * Starts at TWO; applyTab returns without effect when asked for the tab that is already
	 * current.
	 */
	private TabState currentTab = defaultTab;
	
	Fragment mapTab;
	Fragment naviTab;
	Fragment busTab;
	Fragment indoorTab;
	private ViewPager tabPager;
	private TabPagerAdapter2 tabAdapter;
	/**
	 * Assigned once in the constructor and attached to the pager in initTabs.
	 */
	private final TabPageChangeListener2 pageChangeListener;
	TabController tabHelper;

	
	public ProcessEventListener tabListener = new NaviRouteListener(this);
	
	private MRouteInfo routeInfo = null;
	
	private MRouteInfo walkRoute = null;
	private MRouteInfo busRoute = null;
	private MRouteInfo driveRoute = null;

	private Location location = null;

	public RouteManager mapData = null;

	MRouteInfo routeInfoCache;
	MapManager searchData = null;
	public Bitmap bitmap;
	
	int pendingIndex;
	InputDownloadDialog fragmentSwitcher;
	
	
	/**
	 * Receives the what=55 message that refreshData posts after rebuilding the lists.
	 */
	public NaviHandler handler = new NaviHandler(this);

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	private boolean firstRun = true;	
	
	private SharedPreferences settingsPrefs = null;
	private SharedPreferences.Editor settingsEditor = null;	

	private boolean autoRefresh = true;

	/**
	 * Lets applyTab run refreshData only on the first tab switch made after MapState reports
	 * itself initialized.
	 */
	private boolean needsRefresh = true;

	File cacheFile;

	PoiDao poiDb = new PoiDao(this);

	int selectedIndex = 0;
	
		
	AdapterView.OnItemClickListener dropListListener = null;
	
	/**
	 * Registered at the end of onCreate for the contact refresh action and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	BroadcastReceiver contactReceiver = new ContactRefreshReceiver(this);
	
	
	public NaviActivity() {
		pageChangeListener = new TabPageChangeListener2(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBodyLayout(R.layout.navi);
		
		setActionBarDisplayHomeAsUpEnabled(true);

		mContext = this;
		instance = this;
		
		titleDivider = (ImageView) findViewById(R.id.common_title_diliver);
		titleDivider.setBackgroundDrawable(getResources().getDrawable(R.drawable.yl_title_divider_horizontal));
		initTabs();
		initActionBar();
		dropListListener = new NaviMenuItemClickListener(this);
		setActionBarDropListOnItemClickListener(dropListListener);
		poiData = new PoiDao(mContext).getShortcuts();
		fragmentSwitcher = new InputDownloadDialog(this);
		
		// When the map activity does not exist, mapData and searchData stay null.
		if(MainMapExActivity.getInstance() != null){
			mapData = MainMapExActivity.getInstance().getRouteControllerRef();
			searchData = MainMapExActivity.getInstance().getMapController();
		}
		
		if("yulong.intent.action.NAVI".equals(this.getIntent().getAction())){
		}
		
		// Closes any live instances of the two blank activities when this screen is created.
		if(BlankActivity.getInstance() != null){
			BlankActivity.getInstance().finish();
		}
		
		if(BlankNaviActivity.getInstance() != null){
			BlankNaviActivity.getInstance().finish();
		}
		Intent intent = getIntent();
		if(intent != null){
			// Launchers can choose the starting tab with an int "tab" inside the "tabBundle"
			// extra; 1 to 4 map to TabState ONE to FOUR, and the pass count is then set to 1. A
			// missing "tab" key reads as 0, which selectTab ignores.
			Bundle bundle = intent.getBundleExtra("tabBundle");
			if(bundle != null){
				int tabIndex = bundle.getInt("tab");
				selectTab(tabIndex);
				dataManager.setPassCount(1);
			}
		}
		
		// Both route flags end up false on every creation; the check only skips the writes when
		// both are already false.
		if(dataManager.getHasRoute() || dataManager.getWalkingMode()){
			dataManager.setHasRoute(false);
			dataManager.setWalkingMode(false);
		}
		
		IntentFilter contactIntentFilter = new IntentFilter();
		contactIntentFilter.addAction("yulong.intent.action.CONTACT_DATA_REFRESH");
		instance.registerReceiver(contactReceiver, contactIntentFilter);
	}
	
	
	@Override
	protected void onRestart() {
		// Rebuilds the lists before the base class continues the restart.
		refreshData();
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		// Empties and drops the four lists; refreshData opens with the same release sequence.
		if(poiNames != null) {
			poiNames.clear();
			poiNames = null;
		}

		if(poiKeys != null) {
			poiKeys.clear();
			poiKeys = null;
		}

		if(poiAddresses != null) {
			poiAddresses.clear();
			poiAddresses = null;
		}

		if(poiDistricts != null) {
			poiDistricts.clear();
			poiDistricts = null;
		}
		
		if(blankServiceIntent !=null){
			this.stopService(blankServiceIntent);
			blankServiceIntent = null;
		}
		
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(contactReceiver);
		
		if(dataManager.getPassCount() == 1){
		}
		
		if(dataManager.getPassCount() == 2){
		}
		// Cleared so getInstance no longer hands out a destroyed activity.
		instance = null;
		
		Log.d(TAG, "NaviActivity onDestroy");
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "NaviActivity onResume()");
		// Stops the blank service that onStop may have started when the task's base activity
		// belonged to another package.
		if(blankServiceIntent !=null){
			this.stopService(blankServiceIntent);
		}
		
		refreshData();
		
		if(dataManager.getPassCount() == 1){
		}
		if(dataManager.getPassCount() == 2){
		}
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "NaviActivity onStop()");

		ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// Asks for at most one running task and reads the package name of its base activity.
		String runningActivity = activityManager.getRunningTasks(1).get(0).baseActivity.getPackageName();

		Log.d(TAG, "basePackageName is: " + runningActivity);
		// Example: when that package is "com.zenlalio.android.coolmap" no service starts; any
		// other package starts the blank service, unless onDestroy has already nulled the intent.
		if ( !("com.zenlalio.android.coolmap".equals(runningActivity)) && blankServiceIntent!=null){
			this.startService(blankServiceIntent);
		}
		super.onStop();
	}

	private void placeholder() {

	}

	public static NaviActivity getInstance() {
		return instance;
	}
	
	/**
	 * Fills the drop list in tab order (map, navi, bus, indoor map) and picks the title from the
	 * MapState pass count: 1 shows the navi string, 2 the bus string, and any other count sets no
	 * title here.
	 */
	private void initActionBar(){
		//设置Actionbar左上角应用图标
		setActionBarDisplayShowHomeEnabled(true);
	
		setActionBarTitleStyle(ActionBarTitleStyle.ACTION_BAR_DROP_LIST_TEXT_STYLE);
		dropListItems = new SpannableString[tabCount];
		dropListItems[0] = new SpannableString(getString(R.string.map));
		dropListItems[1] = new SpannableString(getString(R.string.navi));
		dropListItems[2] = new SpannableString(getString(R.string.bus));
		dropListItems[3] = new SpannableString(getString(R.string.indoormap));
		
		setActionBarDropListItems(dropListItems);

		if(dataManager.getPassCount() == 1){
			setActionBarTitle(getString(R.string.navi));
		}
		if(dataManager.getPassCount() == 2){
			setActionBarTitle(getString(R.string.bus));
		}
	}
	
	@Override
	public void onCreateMenu(Menu menu) {
		super.onCreateMenu(menu);

		MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, R.string.map);
		item.setIcon(getResources().getDrawable(R.drawable.map));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

	}
	
	/**
	 * Any menu item opens the map view action and finishes this activity before the event goes to
	 * the base class.
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem menuItem, MenuItem item) {
		
		Intent intent = new Intent("yulong.intent.action.MAP_VIEW");
		startActivity(intent);
		this.finish();
		return super.onMenuItemSelected(menuItem,item);
	}

	/**
	 * Loads favorites, reverses them in place, then binds RouteListAdapter and
	 * RouteItemClickListener to poiListView, which must already be set because this method never
	 * assigns it.
	 */
	public void initPoiList()
	{
		PoiDao poiDao = new PoiDao(mContext);
		poiObjects = poiDao.getFavorites();

		if(poiObjects != null)
		{
			// reverse the order so the newest entries come first
			for(int i = 0;i < poiObjects.length/2; i++){
				// Swaps item i with its mirror: for 5 items the loop runs twice (0 with 4, 1 with
				// 3) and index 2 stays; for 4 items it swaps 0 with 3 and 1 with 2.
				PoiObject poi = poiObjects[i];
				poiObjects[i] = poiObjects[poiObjects.length-1-i];
				poiObjects[poiObjects.length-1-i] = poi;
			}
		}

		RouteListAdapter adapter = new RouteListAdapter(this);
		poiListView.setAdapter(adapter);
		poiListView.setOnItemClickListener(new RouteItemClickListener(this));
	}

	public NaviHandler getHandler()
	{
		return this.handler;
	}

	/**
	 * Asks the media scanner to index the file, then starts the crop action on it for a square
	 * result of 45 dp per side in pixels, with the bitmap returned in the result data; flag is the
	 * request code that comes back in onActivityResult.
	 */
	protected void cropImage(Context context, File tempFile, int flag) {
		MediaScannerConnection.scanFile(context, new String[] {tempFile.getAbsolutePath()}, new String[] {null}, null);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", MainMapExActivity.dip2px(context, 45));
		intent.putExtra("outputY", MainMapExActivity.dip2px(context, 45));
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, flag);	
	}
	
	/**
	 * Starts an image pick limited to one gallery package with the same square crop extras as
	 * cropImage; flag is the request code.
	 */
	protected void pickImage(Context context, int flag) {
		Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		picIntent.setType("image/*");
		picIntent.setPackage("com.android.gallery3d");
		
		picIntent.putExtra("crop", "true");
		picIntent.putExtra("aspectX", 1);
		picIntent.putExtra("aspectY", 1);
		picIntent.putExtra("outputX", MainMapExActivity.dip2px(context, 45));
		picIntent.putExtra("outputY", MainMapExActivity.dip2px(context, 45));
		picIntent.putExtra("return-data", true);
		
		startActivityForResult(picIntent, flag);
	}

	/**
	 * Decodes the whole array with default options; BitmapFactory yields null when the bytes are
	 * not a decodable image, and a null array fails on data.length.
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length, null);	
	}

	/**
	 * Reads the POI and bus line lists from MapState; with no POIs it returns early and keeps the
	 * lists from the last refresh.
	 */
	public void refreshData() {
		List poiList = dataManager.getPoiList();
		List busLineList = dataManager.getBusLineList();

		if((poiList == null) || (poiList.size() == 0)) {
			return;
		}

		if(poiNames != null) {
			poiNames.clear();
			poiNames = null;
		}

		if(poiKeys != null) {
			poiKeys.clear();
			poiKeys = null;
		}

		if(poiAddresses != null) {
			poiAddresses.clear();
			poiAddresses = null;
		}

		if(poiDistricts != null) {
			poiDistricts.clear();
			poiDistricts = null;
		}

		poiNames = new ArrayList();
		poiKeys = new ArrayList();
		poiAddresses = new ArrayList();
		poiDistricts = new ArrayList();
		// For index i the name comes from the bus line list, the key joins all four TextBundle
		// parts, the address joins the third and fourth, and the district is the third alone. If
		// the bus line list is shorter, get(i) throws before anything is added, so that index is
		// missing from all four lists and the loop goes on.
		for(int i=0; i < poiList.size(); i++) {
			try {
				poiNames.add(busLineList.get(i));
				poiKeys.add(((TextBundle)poiList.get(i)).primaryText +((TextBundle)poiList.get(i)).secondaryText +((TextBundle)poiList.get(i)).tertiaryText+((TextBundle)poiList.get(i)).quaternaryText);
				poiAddresses.add(((TextBundle)poiList.get(i)).tertiaryText+((TextBundle)poiList.get(i)).quaternaryText);
				poiDistricts.add(((TextBundle)poiList.get(i)).tertiaryText);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Removes any still-queued 55 message first, so quick successive refreshes leave a single
		// pending one.
		handler.removeMessages(55);
		Message message = handler.obtainMessage();
		message.what = 55;
		handler.sendMessage(message);
	}	
	
	/**
	 * Maps 1-based indexes to tabs: 1 gives ONE (ordinal 0) up to 4 giving FOUR; any other value
	 * does nothing.
	 */
	public void selectTab(int index){
		switch(index){
		case 1:
			applyTab(TabState.ONE, true);
			break;
		case 2:
			applyTab(TabState.TWO, true);
			break;
		case 3:
			applyTab(TabState.THREE, true);
			break;
		case 4:
			applyTab(TabState.FOUR, true);
			break;
		}
	}

	public enum TabState {
		ONE,
		TWO,
		THREE,
		FOUR;

		/**
		 * Inverse of ordinal(): 0 to 3 give ONE to FOUR, and any other value throws
		 * IllegalArgumentException.
		 */
		public static TabState fromOrdinal(int ordinal) {
			TabState newTab;

			if(ONE.ordinal() == ordinal) {
				newTab = ONE;
			} else if(TWO.ordinal() == ordinal) {
				newTab = TWO;
			} else if(THREE.ordinal() == ordinal) {
				newTab = THREE;
			} else if(FOUR.ordinal() == ordinal) {
				newTab = FOUR;
			} else {
				throw new IllegalArgumentException("Invalid value: " + ordinal);
			}

			return newTab;
		}
	}
	
	
	/**
	 * Returns the stored controller, or a fresh unstored TabController while the field is null;
	 * initTabs stores the result so later calls reuse it.
	 */
	public TabController getTabHelper() {
		return tabHelper == null ? new TabController(this) : tabHelper;
	}
	
	/**
	 * Wires the pager to TabPagerAdapter2 and the page listener, reuses the fragments tagged "Tab
	 * 0" to "Tab 3" if the FragmentManager still holds them or else creates and adds them, hides
	 * all four in one transaction, and registers one tab per fragment with a TabChangeListener2.
	 */
	void initTabs() {
		final FragmentManager manager;
		final FragmentTransaction transaction;

		tabHelper = getTabHelper();
		
		tabPager = (ViewPager)findViewById(R.id.tab_pager);
		tabAdapter = new TabPagerAdapter2(this);
		tabPager.setAdapter(tabAdapter);
		tabPager.setOnPageChangeListener(pageChangeListener);

		manager = getFragmentManager();

		transaction = manager.beginTransaction();
		mapTab = (NaviShortcutFragment) manager.findFragmentByTag("Tab 0");
		naviTab = (NaviRouteFragment) manager.findFragmentByTag("Tab 1");
		busTab = (FavoriteFragment2) manager.findFragmentByTag("Tab 2");
		indoorTab = (ContactFragment) manager.findFragmentByTag("Tab 3");
		// Only the first tag is checked; when it is missing, all four fragments are created and
		// added together.
		if(mapTab == null) {
			mapTab = new NaviShortcutFragment();
			naviTab = new NaviRouteFragment();
			busTab = new FavoriteFragment2();
			indoorTab = new ContactFragment();
			
			transaction.add(R.id.tab_pager, mapTab, "Tab 0");
			transaction.add(R.id.tab_pager, naviTab, "Tab 1");
			transaction.add(R.id.tab_pager, busTab, "Tab 2");
			transaction.add(R.id.tab_pager, indoorTab, "Tab 3");
		}
		
		// All four start hidden whether reused or new, and the whole set of changes is committed
		// once.
		transaction.hide(mapTab);
		transaction.hide(naviTab);
		transaction.hide(busTab);
		transaction.hide(indoorTab);
		transaction.commit();
		
		tabHelper.addTab(tabHelper.createTab().setTextResource(R.string.navi_tab_1).setTag(TabState.ONE)
				.setTabListener(new TabChangeListener2(this, mapTab)));
		
		tabHelper.addTab(tabHelper.createTab().setTextResource(R.string.navi_tab_2).setTag(TabState.TWO)
				.setTabListener(new TabChangeListener2(this, naviTab)));
		
		tabHelper.addTab(tabHelper.createTab().setTextResource(R.string.navi_tab_3).setTag(TabState.THREE)
				.setTabListener(new TabChangeListener2(this, busTab)));
		
		tabHelper.addTab(tabHelper.createTab().setTextResource(R.string.navi_tab_4).setTag(TabState.FOUR)
				.setTabListener(new TabChangeListener2(this, indoorTab)));

		setTab(TabState.TWO);
	}

	public void setTab(TabState newTab) {
		applyTab(newTab, true);
	}
	
	/**
	 * Rejects null, ignores the current tab, otherwise records the new tab, selects the tab at its
	 * ordinal in the tab strip, moves the pager when animate is true, and runs refreshData once if
	 * needsRefresh is still set and MapState is initialized. Example: switching from TWO to FOUR
	 * uses position 3.
	 */
	public void applyTab(TabState newTab, boolean animate) {
		int pos;

		if(newTab == null) {
			throw new NullPointerException();
		}

		if(newTab == currentTab) {
			return;
		}

		currentTab = newTab;

		pos = currentTab.ordinal();

		tabHelper.selectTab(tabHelper.getTab(pos));

		if(animate) {
			syncPager();
		}

		if((needsRefresh) && (dataManager.getInitialized())) {
			refreshData();
			needsRefresh = false;
		}
	}

	/**
	 * Moves the pager with smooth scrolling only when it is not already on the current tab's
	 * ordinal.
	 */
	public void syncPager() {
		int pos = currentTab.ordinal();

		if(tabPager.getCurrentItem() != pos) {
			tabPager.setCurrentItem(pos, true);
		}
	}
	
	

}
