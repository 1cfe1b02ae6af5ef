package com.zenlalio.android.coolmap;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapActivity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.MapViewBase;
import com.ellaza.android.maps.OnLabelClickListener;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.Projection;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.util.MapEnvironment;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.popup.ActionItem;
import com.zenlalio.android.coolmap.popup.QuickAction;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.MapManager;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.RouteSearcher;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.view.MapPoiOverlay;
import com.zenlalio.android.coolmap.view.PoiOverlay;
import com.zenlalio.android.coolmap.view.SingleItemOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * Main map screen: hosts the navigation map view, its overlays and the search and route managers.
 */

public class MapViewActivity extends MapActivity {
	//***********************************
	// Global field declaration
	//***********************************

	private final String TAG = "CP_Coolmap"; //$NON-NLS-1$
	
	// to make a global bridge with that activity class
	public MapViewMessageHandler bridge = new MapViewMessageHandler(this);

	// the instance of the MapActivity instance
	static MapViewActivity instance = null;

	// the application settings
	MapState appConfig = CoolmapApplication.getInstance().getSettings();
	
	// the sdCard Directory
	private String sdcardPath = "/mnt/sdcard";
	private String externalSdPath = "/mnt/sdcard/external_sd";
	
	// the default mapOverlay
	private PoiOverlay mapOverlay;

	// the searchOverlay
	private PoiOverlay searchOverlay;

	// the poiOverlay
	private PoiOverlay poiOverlay;
	
	// the default poiMarkers
	public MapPoiOverlay poiMarkers;
	
	// the default popOverlay
	public SingleItemOverlay popOverlay;
	
	/** map view */
	public NaviMapView mapView = null;

	/** navigation controller */
	NaviController naviController = null;
	
	/** The POI data manager  */
	MapManager poiManager = null;

	/** The route planning manager */
	RouteManager routeManager = null;

	/** The data center  */
	private BusSearcher dataCenter = null;

	/** The settings data manager  */
	private RouteSearcher settingsManager = null;
	
	/** The location data manager  */
	PoiSearcher locationManager = null;

	/** projection */
	Projection projection = null;
	
	/** quickaction */
	QuickAction popup = null;
	
	/** POI which was selected currently */
	private PoiObject selectedPoi = null;

	/** Last search information**/
	String lastQuery = null;
	String lastSource = null;
	
	String popAddress = null;
	double lastLat = 0;
	double lastLon = 0;
	
	boolean locationReady = false;
	private final int maxRetries = 4;
	
	/** route manager */
	RouteManager naviRouteManager = null;
	MRouteInfo routeInfo = null;
	MRouteInfo pendingRouteInfo = null;
	Location lastLocation = null;
	
	// Progress-like component
	ProgressDialog2 mapToolbar = null;
	
	private HandlerThread progressThread = null;
	SearchProgressHandler progressHandler = null;
	
	//***********************************
	// Local listeners
	//***********************************

	NavigationListener navigationListener = new MapViewNaviListener(this);
	private MapView.SimpleOnMapAttrsChangeListener mapAttrsListener = new MapAttrsChangeListener2(this);
	private OnLabelClickListener labelClickListener = new LabelClickListener2(this);
	View.OnTouchListener touchListener = new MapTouchListener2(this);
	GestureDetector gestureDetector = new GestureDetector(instance,new MapGestureListener2(this));
	// listener for search data callback
	SearchResultHandler dataListener = new NearPoiSearchCallback(this);
	
	public ProcessEventListener routeCallback = new NaviProcessListener2(this);
	
	//***********************************
	// Android Lifecycle
	//***********************************

	/**
	 * Called when the activity is first created. load the basic resources, initialize the managers, initialize the map view
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being shut down then this Bundle contains
	 *            the data it most recently supplied in onSaveInstanceState(Bundle). Otherwise it is null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "Error: SlibBar CoolMap APP: MapViewActivity.onCreate()");
		sdcardPath = appConfig.getPrimaryStorage();
		externalSdPath = appConfig.getSecondaryStorage();
		Log.d(TAG, "getExternalStorageDirectory: " + MapEnvironment.getExternalStorageDirectory());
		// Switch the map engine to the external card only when the primary card has no map data
		// and the external one does. The same preference order picks the license target and the
		// init path below.
		if (!new File(sdcardPath + "/mapbar/cn").exists()
				&& new File(externalSdPath + "/mapbar/cn").exists()) {
			MapEnvironment.setExternalStorageDirectory(externalSdPath);
			MapEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Log.d(TAG, "Directory exists: " + externalSdPath + "/mapbar/cn" + ": exists");
		}
		// setup user interface
		setContentView(R.layout.map_view);

		// The static instance is set only after setContentView, and callers of getInstance rely on
		// it from here on.
		instance = this;

		// copy the License.dat asset to the mapbar directory
		if (new File(sdcardPath + "/mapbar/cn").exists() || new File(externalSdPath + "/mapbar/cn").exists()) {
			// The license is written next to whichever cn folder wins, with the primary card
			// preferred. An existing file is overwritten byte by byte.
			String filename = sdcardPath + "/mapbar/License.dat";
			if (!new File(sdcardPath + "/mapbar/cn").exists()
					&& new File(externalSdPath + "/mapbar/cn").exists()) {
				filename = externalSdPath + "/mapbar/License.dat";
			}
			AssetManager assetManager = getAssets();
			try {
				FileOutputStream fos = new FileOutputStream(filename);

				InputStream is = assetManager.open("License.dat");
				int val = is.read();
				while (val != -1) {
					fos.write(val);
					val = is.read();
				}
				is.close();
				fos.close();
			} catch (Exception e) {
				Log.e("copyfile error: License.dat", e.getMessage());
			}
		} else {
			// Without map data on either card, no license is copied and the user is only warned;
			// creation goes on.
			Toast.makeText(this, R.string.no_mapbar_dir, Toast.LENGTH_LONG).show();
		}
		// create a ".nomedia" file in the sound folder so the media scanner skips it
		if (new File(sdcardPath + "/mapbar/sound").exists()) {
			try {
				new File(sdcardPath + "/mapbar/sound/", ".nomedia").createNewFile();
			} catch (IOException e) {
				Log.e(TAG, "create " + sdcardPath + "/mapbar/sound/.nomedia exception: " + e.getMessage());
				e.printStackTrace();
			}
		}
		else if (new File(externalSdPath + "/mapbar/sound").exists()) {
			try {
				new File(externalSdPath + "/mapbar/sound/", ".nomedia").createNewFile();
			} catch (IOException e) {
				Log.e(TAG, "create " + externalSdPath + "/mapbar/sound/.nomedia exception: " + e.getMessage());
				e.printStackTrace();
			}
		}	
		
		//initialize the map
		mapView = (NaviMapView) findViewById(R.id.navimap);
		mapView.setOnMapAttrsChangeListener(mapAttrsListener);
		//initialize the poi markers
		poiMarkers = new MapPoiOverlay(getResources().getDrawable(R.drawable.poi_1), this);
		// The marker overlay is added before the managers are created and the delayed task is
		// scheduled.
		mapView.getOverlays().add(poiMarkers);
		//initialize the navigation controller
		naviController = mapView.getNaviController();
		// initialize the search and route managers
		initManagers();
		//initialize the projection
		projection = mapView.getProjection();	
		//initialize the popup window
		popup = new QuickAction(mapView, new GeoPoint(26000000,113000000),
				projection, "");
		// run the delayed initialization after 500 ms
		new Timer().schedule(new SearchRefreshTask(this), 500);
		
		popOverlay = new SingleItemOverlay(null, mapView);
		mapView.getOverlays().add(popOverlay);
		
		//Initialize the toolbar
		mapToolbar = new ProgressDialog2(this);
		mapToolbar.setOnBackClickListener(new BackClickListener(this));
		
		// Quit any earlier progress thread before starting a new one, so each activity owns a
		// single looper for ProgressHandler.
		if(progressThread!=null){
			progressThread.quit();
			progressThread = null;
		}
	    progressThread = new HandlerThread("progress");
	    progressThread.start();
	    progressHandler = new SearchProgressHandler(this, progressThread.getLooper());
		
		BehaviorReporter.reportBehavior(
				MapViewActivity.instance, "CoolMap MapViewActivity", 
				"Created", 
				null);
		Log.i(TAG, "MapViewActivity onCreate");
	}
	
	@Override
	protected void onDestroy() {
		// Stop the progress looper before the activity is torn down; after this, progressHandler
		// must not be used.
		if(progressThread!=null){
			progressThread.quit();
			progressThread = null;
		}
		Log.d(TAG, "MapViewActivity onDestroy");
		super.onDestroy();
	}

	/**
	 * Get the current Activity
	 * 
	 * @return the instance of current Activity
	 */
	public static MapViewActivity getInstance() {
		return instance;
	}

	final void initNavigation() {
		// register listeners
		mapView.setOnMapAttrsChangeListener(mapAttrsListener);
		naviController.setNavigationListener(navigationListener);

		// initial navigation
		int flag = 0;
		if (new File(sdcardPath + "/mapbar/cn").exists()) {
			// Data root, saved-route file and resource file all come from the same card chosen by
			// the cn folder check.
			flag = naviController.init(sdcardPath + "/mapbar/",
					"last_saved_route.bin", sdcardPath + "/mapbar/other/Resource.irf");
		}
		else {
			flag = naviController.init(externalSdPath + "/mapbar/",
					"last_saved_route.bin", externalSdPath + "/mapbar/other/Resource.irf");
		}	
		Log.d(TAG, "mNaviController.init, flag: " + flag);
		// A failed init only shows a toast; the listeners and view setup below still run.
		if (flag == ProcessEvent.FLAG_FAILED) {
			Toast.makeText(MapViewActivity.this, R.string.no_license,
					Toast.LENGTH_LONG).show();
		}

		// register listeners
		mapView.setOnLabelClickListener(labelClickListener);
		mapView.setOnTouchListener(touchListener);
		
		//remove the location and orientation sign
		naviController.enableLocCircle(false);
		
		mapView.setMapCenter(new GeoPoint(DeviceUtils.toMicroDegrees(39.907745),DeviceUtils.toMicroDegrees(116.397421)));
		final Resources res = MapViewActivity.instance.getResources();
		final DisplayMetrics dm = res.getDisplayMetrics();
		final int screeWidth = dm.widthPixels;
		final int screenHeigth = dm.heightPixels;
		// framework dimension resource referenced by its raw id
		final int units = res.getDimensionPixelSize(17104908);
		// Vertical offset for the expanded view: half of the screen height left after one unit,
		// minus two more units. With an 800 px screen and a 38 px unit, (800 - 38) / 2 - 2 * 38 =
		// 381 - 76 = 305.
		final int topOffset = (screenHeigth - units) / 2 - 2
		* units;
		Log.d("OffLineTest", "Screen Size: "+screeWidth+" "+screenHeigth+" "+units);
		// init visual items
		naviController.initExpandView(screeWidth, topOffset);
		
	}


	//***********************************
	// Misc operations
	//***********************************
	
	/**
	 * initialize the managers
	 */
	private void initManagers() {
		routeManager = new RouteManager(this);
		poiManager = new MapManager(this);
		// Must run after routeManager is assigned, so that naviRouteManager refers to the same
		// object.
		naviRouteManager = getRouteManager();
		dataCenter = new BusSearcher(this);
		settingsManager = new RouteSearcher(this);
		locationManager = new PoiSearcher(instance);
		// Search results from this searcher are delivered to dataListener.
		locationManager.setResultHandler(dataListener);
	}
	

	/**
	 * get the POI data manager
	 * 
	 * @return the POI data manager
	 */
	public MapManager getPoiManager() {
		return poiManager;
	}

	/**
	 * get the route plan manager
	 * 
	 * @return the route plan manager
	 */
	public RouteManager getRouteManager() {
		return routeManager;
	}

	/**
	 * get the data center
	 * 
	 * @return the data center
	 */
	public BusSearcher getDataCenter() {
		return dataCenter;
	}

	/**
	 * get the settings data manager
	 * 
	 * @return the settings data manager
	 */
	public RouteSearcher getSettingsManager() {
		return settingsManager;
	}


	/**
	 * get the MapView instance
	 * 
	 * @return the MapView instance
	 */
	public NaviMapView getMapView() {
		return mapView;
	}

	/**
	 * get the MNaviController object
	 * 
	 * @return the MNaviController object
	 */
	public NaviController getNaviController() {
		return naviController;
	}
	
	//***********************************
	// 移除图层
	//***********************************
	
	/**
	 * remove the brief search overlay
	 */
	public void removePoiOverlay() {
		// The popup is closed before the overlay goes, since it may belong to an item of that
		// overlay. The field keeps its reference, so a later call cleans the same overlay again.
		if (popup.isShowing()) {
			popup.dismiss();
		}
		if (poiOverlay != null) {
			poiOverlay.clean();
			mapView.getOverlays().remove(poiOverlay);
		}
		mapView.postInvalidate();
	}
	
	/**
	 * remove map overlay
	 */
	public void removeMapOverlay() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		if (mapOverlay != null) {
			mapOverlay.clean();
			mapView.getOverlays().remove(mapOverlay);
		}
		mapView.postInvalidate();
	}

	/**
	 * remove search overlay
	 */
	public void removeSearchOverlay() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		if (searchOverlay != null) {
			searchOverlay.clean();
			mapView.getOverlays().remove(searchOverlay);
		}
		mapView.postInvalidate();
	}
	
	/**
	 * remove all the overlays
	 */
	public void removeAllOverlays() {
		// Removes all three result overlays but leaves poiMarkers and popOverlay in place.
		if (popup.isShowing()) {
			popup.dismiss();
		}
		if (poiOverlay != null) {
			poiOverlay.clean();
			mapView.getOverlays().remove(poiOverlay);
		}
		if (searchOverlay != null) {
			searchOverlay.clean();
			mapView.getOverlays().remove(searchOverlay);
		}
		if (mapOverlay != null) {
			mapOverlay.clean();
			mapView.getOverlays().remove(mapOverlay);
		}
		mapView.postInvalidate();
	}
	
	/**
	 * remove default poi markers
	 */
	public void clearPoiMarkers() {
		// Markers are cleared, but the overlay stays in the map's list for reuse.
		poiMarkers.clean();
		mapView.postInvalidate();
	}
	
	//***********************************
	// 添加图层
	//***********************************

	/**
	 * show a single POI and its popup
	 * 
	 * @param poi
	 *         the POI to show
	 */
	public void showPoi(PoiObject poi) {
		if (poi != null) {
			appConfig.setMapKey("ex_to_map");
			appConfig.setEndPoi(poi);
			// POI coordinates are multiplied by 10 to build a GeoPoint, e.g. lat 3990774 becomes
			// 39907740. Route points and the routing callback keep the unscaled values.
			GeoPoint geoPoint = new GeoPoint(poi.getLat()*10, poi.getLon()*10);
			poiOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), this);
			OverlayItem item = new OverlayItem(geoPoint,
					"", "", 0,
					R.drawable.poi_1, null);
			// This overlay is built, filled here and added to the map's overlay list.
			poiOverlay.addItem(item, 2008, "");
			mapView.getOverlays().add(poiOverlay);
			showPoiPopup(mapView, poi, projection);
			mapView.postInvalidate();
		}
	}
	
	/**
	 * brief map default simulation overlay
	 * 
	 * @param resultArray
	 *           the POIs to show
	 */
	public void showMapPois(PoiObject[] resultArray) {
		if (resultArray != null) {
			// Each call adds a new overlay; the previous one is cleaned and removed first.
			appConfig.setMapKey("map_to_map");
			if (mapOverlay != null) {
				mapOverlay.clean();
				mapView.getOverlays().remove(mapOverlay);
			}
			mapOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), this);
			mapView.getOverlays().add(mapOverlay);
			GeoPoint[] geoPoints = new GeoPoint[resultArray.length];
			for (int k = 0; k < resultArray.length; k++) {
				if (resultArray[k] != null) {
					geoPoints[k] = new GeoPoint(resultArray[k].getLat()*10,resultArray[k].getLon()*10);
				OverlayItem item = new OverlayItem(geoPoints[k],
						"", "", 0,
						R.drawable.ic_launcher, null);
					mapOverlay.addItem(item, 1002, "");
				}
			}
			mapView.postInvalidate();
		}
	}

	public void addPoiMarker(GeoPoint point) {
		OverlayItem item = new OverlayItem(point, " ", " ", 0,
				R.drawable.poi_1, null);
		poiMarkers.addItem(item);
		mapView.postInvalidate();
	}
	
	public void addPoiMarkerWithIcon(GeoPoint point, int res) {
		OverlayItem item = new OverlayItem(point, " ", " ", 0,
				R.drawable.poi_1, null);
		poiMarkers.addItemWithIcon(item, res);
		mapView.postInvalidate();
	}
	
	/**
	 * brief search overlay initialization
	 * 
	 * @param resultArray
	 *           the search results to show
	 */
	public void showSearchResults(PoiObject[] resultArray) {
		if (resultArray != null) {
			appConfig.setMapKey("search_to_map");
			searchOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), this);
			mapView.getOverlays().add(searchOverlay);
			GeoPoint[] geoPoints = new GeoPoint[resultArray.length];
			// The zoom level setting is split into a page base and an index within that page. A
			// value of 23 gives page 20 and page_remain 3, so the item at index 3 is labelled "24"
			// and gets the popup.
			int page_remain = appConfig.getZoomLevel() % 10;
			int page = (appConfig.getZoomLevel() / 10) * 10;
			for (int i = 0; i < resultArray.length; i++) {
				// A null entry is skipped, and the remaining results are still shown.
				if (resultArray[i] == null) {
					continue;
				}
				geoPoints[i] = new GeoPoint(resultArray[i].getLat()*10, resultArray[i].getLon()*10);
				OverlayItem item;
				item = new OverlayItem(geoPoints[i],
						"", "", 0,
						R.drawable.ic_launcher, null);
				// Only the item whose index equals page_remain is drawn with the selected style
				// and opens a popup. If page_remain is not below the array length, no item is
				// selected.
				if(page_remain == i) {
					searchOverlay.addItem(item, 2001,
							"" + (page + 1 + i));
					PoiObject poi = new PoiObject();
					poi.setLat(resultArray[i].getLat());
					poi.setLon(resultArray[i].getLon());
					poi.setName(resultArray[i].getName());
					poi.setAddress(resultArray[i].getAddress());
					showPoiPopup(mapView, poi, projection);
				} else {
					searchOverlay.addItem(item, 2000,
							"" + (page + 1 + i));
				}
			}
			mapView.postInvalidate();
		}
	}
	
	//***********************************
	// map event handler
	//***********************************

	/**
	 * map load listener
	 */
	@Override
	public MapViewBase.OnLoadListener onLoadListener() {
		return new MapViewLoadListener(this);
	}
	
	// cycle through the three navigation types
	public void switchNaviType() {
		// Any type other than 0, 1 or 2 is left unchanged.
		if (naviController.getNaviType() == 0) {
			naviController.setNaviType(1);
		} else if (naviController.getNaviType() == 1) {
			naviController.setNaviType(2);
		} else if (naviController.getNaviType() == 2) {
			naviController.setNaviType(0);
		}
	}
	public void reservedHook() {}
	
	public void reservedCallback() {}

	void calculateRoute(PoiObject poi) {
		
		// get starting point
		lastLocation = appConfig.getLastLocation();
		// Default start point, used when neither branch below sets one. It is the initial map
		// center from initNavigation scaled by 100000 and truncated, e.g. 39.907745 becomes
		// 3990774.
		int lat = 3990774;
		int lon = 11639742;
		// The stored location is read only when no instance is registered. If an instance exists
		// but has no controller, the default start point stays.
		if (MapViewActivity.getInstance() != null) {
			if (MapViewActivity.getInstance().getNaviController() != null) {
				Point pt = MapViewActivity.getInstance().getNaviController().getCarPoint();
				// The car point uses the same units as RoutePt and poi.getLat(), so it is stored
				// without scaling, with y as latitude and x as longitude.
				lat = pt.y;
				lon = pt.x;
			}
		}
		else if (lastLocation != null) {
			lat = DeviceUtils.toCoordinate5(lastLocation.getLatitude());
			lon = DeviceUtils.toCoordinate5(lastLocation.getLongitude());
		}
		
		//set the starting point
		RoutePt startPt = new RoutePt();
		startPt.setLat(lat);
		startPt.setLon(lon);
		startPt.setName(getResources().getString(R.string.my_point));
		appConfig.setStartPt(startPt);
		
		//set the end point
		RoutePt endPt = new RoutePt();
		endPt.setLon(poi.getLon());
		endPt.setLat(poi.getLat());
		endPt.setName(poi.getName());
		appConfig.setEndPt(endPt);
		RouteManager.setProcessListener(routeCallback);
		// The start and end points are read back from the settings just written. The route info is
		// applied only when the manager returns one at once.
		naviRouteManager.startRoute(4, appConfig.getStartPt(), appConfig.getEndPt());
		routeInfo = naviRouteManager.getRouteInfo2();
		if (routeInfo != null) {
			naviRouteManager.setMainRouteInfo(routeInfo);
			naviRouteManager.setRoutePoints(naviRouteManager.getMainRouteInfo().getSegInfos());
		}
		
	}
	
	/**
	 * add a popup window on the specified location, that contains a location icon and description
	 * 
	 * @param parentView
	 *            the popup window's parent
	 * @param poi
	 *            address information
	 * @param projection
	 *            the map projection instance
	 */
	public final void showPoiPopup(View parentView,
			PoiObject poi, Projection projection) {
		if (poi != null) {
			GeoPoint geoPoint = new GeoPoint(poi.getLat()*10,poi.getLon()*10);
			String title = poi.getName();
			int lat = poi.getLat();
			int lon = poi.getLon();
			// In driving mode the popup is drawn as the single item of popOverlay, replacing any
			// earlier one. Otherwise a new QuickAction replaces the current one, which is
			// dismissed first.
			if (appConfig.getDrivingMode() == true) {
				// The address is kept for later use only in driving mode.
				popAddress = poi.getAddress();
				OverlayItem item = new OverlayItem(geoPoint, title,
						getString(R.string.pop_return), 0, 1101, null);
				popOverlay.clean();
				popOverlay.showItem(item, 0, 0);
				mapView.postInvalidate();
			} else {
				if (popup.isShowing()) {
					popup.dismiss(); 
				}
				popup = new QuickAction(parentView, geoPoint, projection,
						title);
				ActionItem addItem = new ActionItem();
				popup.addAction(addItem);
				if(popup != null &&popup.isShowing() == false) {
					popup.show(); 
				}
				
				popup.setNameClickListener(new SearchPoiDetailClickListener(this,poi));
				popup.setSearchClickListener(new SearchPoiClickListener(this,poi));
				popup.setQuickNaviClickListener(new PoiRouteClickListener(this,poi));
				// The routing callback gets the unscaled coordinates, not the GeoPoint.
				popup.setRoutingClickListener(new RoutePointClickListener2(this,title,lat,lon));
			}
		}
	}
	
	public void showPopOverlay(GeoPoint point, String address) {
		
		OverlayItem item = new OverlayItem(point, address, null, 0, 1101, null);
		// The single-item overlay is cleared before the new item is shown, so at most one pop item
		// is visible.
		popOverlay.clean();
		popOverlay.showItem(item, 0, 0);
		mapView.postInvalidate();
	}
    
}
