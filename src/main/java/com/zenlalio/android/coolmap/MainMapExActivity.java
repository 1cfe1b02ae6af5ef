/*
 * Drives the main map screen. onCreate checks SIM operator codes through optional vendor telephony
 * classes and hands over to an external maps activity when a code's country part is not 460.
 * Otherwise it picks the card that holds map data, copies a bundled license there, and then either
 * shows a one-time notice or starts map setup. onBootCompleted adds views and location; until it
 * sets flagBootCompleted, onResume restores no layout and key events are swallowed. An integer map
 * state in the shared MapState selects what applyStateLayout shows and what back does, while
 * overlay helpers draw search, POI and route results.
 */
package com.zenlalio.android.coolmap;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapActivity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.MapViewBase;
import com.ellaza.android.maps.OnLabelClickListener;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.Projection;
import com.ellaza.android.maps.vector.GLOverlay;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.android.maps.vector.GLPolylineOverlay;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.search.route.RouteObject;
import com.ellaza.util.MapEnvironment;
import com.zenlalio.android.controller.ButtonGroupProcessor;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.data.TextBundle;
import com.zenlalio.android.coolmap.indoormap.MapInitializer;
import com.zenlalio.android.coolmap.location.LocationCenter;
import com.zenlalio.android.coolmap.location.LocationCenterListener;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.popup.ActionItem;
import com.zenlalio.android.coolmap.popup.QuickAction;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.IndoorMapManager;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;
import com.zenlalio.android.coolmap.stats.MapEventListener;
import com.zenlalio.android.coolmap.stats.MapManager;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.RouteSearcher;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.stats.VoiceManager;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.UpdateManager;
import com.zenlalio.android.coolmap.view.LeftMenuFragment;
import com.zenlalio.android.coolmap.view.MapPoiOverlay;
import com.zenlalio.android.coolmap.view.PoiOverlay;
import com.zenlalio.android.coolmap.view.SingleItemOverlay;
import com.zenlalio.android.coolmap.view.WelcomeDialog;
import com.zenlalio.android.view.CooldroidCheckBox;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

/**
 * The static instance is assigned in onCreate only after the operator check passes and is cleared
 * in onDestroy. So getInstance, and every method that uses instance instead of this, sees null
 * outside that window.
 */
public class MainMapExActivity extends MapActivity {
	
	/** 地图缓存 */
	public static final String PACKAGE_NAME = "com.zenlalio.android.coolmap/databases";
	/** 开机默认启动code */
	private static final int DEFAULT_CODE = 0;
	
	/** MainMapExActivity实例 */
	static MainMapExActivity instance = null;
	
	/**
	 * With the usual data directory "/data", this evaluates to
	 * "/data/data/com.zenlalio.android.coolmap/databases"; it is computed once when the class
	 * loads.
	 */
	public static final String DATABASE_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

	ImageView pointLeftIcon;// 左侧检索路线按钮
	ImageView pointRightIcon;// 右侧检索路线按钮

	ImageView turnIcon;
	TextView turnText;// 模拟导航转弯信息
	TextView nextRoadText;// 模拟导航下一条道路名称
	TextView curRoadNameText;// 模拟导航当前道路名称

	ImageView lengthIcon;
	TextView lengthToDestText;// 模拟导航距离目的地
	ImageView timeIcon;
	TextView timeToDestText;// 模拟导航时间距离目的地
	ImageView portraitExpandImage;// 竖屏下扩大图像
	ImageView landscapeExpandImage;// 横屏下扩大图像
	ImageView voiceControlButton;// 导航模式下的语音控制按钮
	ImageView hudButton;
	ImageView cameraButton;
	private ToggleButton checkToggle;
	
	public CheckBox checkBoxOne;
	public CheckBox checkBoxTwo;
	
	private ButtonGroupProcessor buttonGroupProcessor;
	
	TextView scaleText;
	ImageView scaleIcon;

	private RelativeLayout guidanceLayout;// 引导图标
	private TextView currentRoadText;// 当前道路信息
	private LinearLayout zoomLayout;// 地图放大缩小布局
	private LinearLayout speedLayout;// 模拟速度布局

	private Button bestButton;
	private Button fastestButton;
	private Button shortestButton;
	private Button cheapestButton;
	private com.zenlalio.android.view.Button simulateButton;
	private com.zenlalio.android.view.Button realGuideButton;
	RelativeLayout fixLayer;
	
	public ImageView fixButton;
	ImageView fixProgress;
	ImageView angleButton;
	ImageView zoomOutButton;
	ImageView zoomInButton;
	ImageView speedUpButton;
	ImageView speedDownButton;
	
	CooldroidCheckBox noticeCheckBox;
	private TextView noticeCheckText;
	
	MapDownloadHelper mapDataHelper;
	
	private LocalActivityManager localActivityManager;
	
	private PoiOverlay busOverlay;
	private PoiOverlay walkOverlay;
	public MapPoiOverlay poiOverlay;
	public SingleItemOverlay overlayPopup;
	private PoiOverlay searchOverlay;

	/** TAG 应用名*/
	private final String TAG = "CP_Coolmap";
	
	Intent currentIntent = null;
	private Intent externalIntent = null;
	
	ImageView leadPaperImage = null;
	private LinearLayout routeModeLayout = null;// 底部路线模式下的布局
	private LinearLayout leftRightLayout = null;// 路线点左右切换布局
	private RotateAnimation rotateAnimation = null;
	
	private View customView = null;
	private LayoutInflater layoutInflater = null;
	private PopupWindow popupWindow = null;
	private boolean flagPopupShown = false;
	boolean flagShown = false;
	boolean flagDialogCancelled = false;
	Toast mToast = null;
	ProgressDialog2 progressDialog = null;
	
	/**
	 * Filled by initViews from the display size, so the short side is always the smaller of width
	 * and height whatever the current orientation; onCreate writes heightPixels into
	 * screenLongSide first, and initViews later replaces it.
	 */
	private int screenShortSide = 0;
	private int screenLongSide = 0;
	private int statusBarHeight = 0;

	/**
	 * Sizes for the navigation expand view, computed once in initViews and passed to
	 * resizeExpandView by orientation in onConfigurationChanged and in the two guidance layouts.
	 */
	private int portraitExpandWidth = 0; // Portrait: Width
	private int portraitExpandHeight = 0; // Portrait: Height
	private int landscapeExpandWidth = 0; // Landscape: Width
	private int landscapeExpandHeight = 0; // Landscape: Height
	
	/** Message 主线程Hander处理地图相关动作，切换布局视图 */
	public MainHandler mainHandler = new MainHandler(this);
	
	/**
	 * These helpers are fetched from the application singleton while the activity object is
	 * constructed, before onCreate runs; gpsController and preferenceHelper both come from
	 * getDataManager.
	 */
	MapState dataPool = CoolmapApplication.getInstance().getSettings();
	LocationCenter navigationService = CoolmapApplication.getInstance().getCoolmapManager();
	AppSettings gpsController = CoolmapApplication.getInstance().getDataManager();
	VoiceManager simulateService = CoolmapApplication.getInstance().getApplicationHelper();
	
	MapManager mapController = null;
	
	Dialog launchDialog = null; // 加载对话框
	private boolean flagBootCompleted = false; // 开机完成
	
	boolean flagNoticeHandled = false; // Notice，已经处理
	
	SharedPreferences noticePrefs = null;
	SharedPreferences.Editor noticeEditor = null;
	private boolean flagShowAgain = true;
	SharedPreferences mapUseFirstPrefs = null;
	SharedPreferences.Editor mapUseFirstEditor = null;
	private boolean flagMuseFirst = true;
	
	private TelephonyManager mTelephonyManager = null;
	AudioManager mAudioManager = null;
	boolean flagAudioMuted = false;
	int mVolume = 0;
	private int savedVolume = 0;
	
	/**
	 * Starts true and is cleared in onCreate when either SIM operator code has a country part
	 * other than 460. While it is false, onNewIntent and onResume skip their map work and
	 * onDestroy takes its short exit.
	 */
	private boolean flagInChina = true;
	AppSettings preferenceHelper = CoolmapApplication.getInstance().getDataManager(); // 地图配置
	
	/**
	 * Both service intents are stopped in onDestroy and then set to null, and the null checks
	 * elsewhere rely on that to skip a second stop; stopDxService also nulls contactsIntent, so a
	 * later onDestroy skips it.
	 */
	Intent contactsIntent = new Intent("yulong.intent.action.CONTACTS_SERVICE");
	private Intent blankIntent = new Intent("yulong.intent.action.BLANK_SERVICE");
	
	RouteApiObject startRoute = null;
	RouteApiObject endRoute = null;
	List poiList = null;	
	List poiListBackup = null;
	
	int routeIndex = 0;
	boolean flagRouteActive = false;
	
	/**
	 * These three values reach MapInitializer.initMapCtlWithAppContext only on the onCreate branch
	 * that skips the notice dialog; databasesPath is filled just before that call.
	 */
	String mapVersion = "2013061801";
	String mapKey = "YOUR_MAP_KEY";
	String databasesPath = "";
	
	/**
	 * Created in onCreate only when the notice dialog is skipped, just before message 111 is sent
	 * to it.
	 */
	public IndoorMapHandler handler = null; // 室内地图Handler
	IndoorMapManager settingsManager = null;
	boolean flagIndoorReady = false;
	
	RelativeLayout mainActionBar = null;
	RelativeLayout mainLeftSlib = null;
	RelativeLayout mainRightLayout = null;
	LinearLayout actionBarLeft = null;
	RelativeLayout actionBarRight = null;
	RelativeLayout actionBarMiddle = null;
	FrameLayout mainFrameLayout = null;
	/**
	 * distance is 288 dp converted to pixels in initViews; it is how far the main layout slides
	 * for the drawer and the base for halfDistance. At density 2.0 that is 576 px, with
	 * halfDistance 288 px.
	 */
	int distance = 0; // 右侧布局滑动的距离
	int halfDistance = 0;
	/**
	 * Created in onCreate on both branches and returned by getRouteController.
	 */
	public DistanceHandler mainPagerHolder = null;
	public int routeType = -1;
	
	ImageView dummyImage1 = null;
	TextView dummyText1 = null;
	ImageView dummyImage2 = null;
	TextView dummyText2 = null;
	ImageView dummyImage3 = null;
	TextView dummyText3 = null;
	
	boolean flagLayerReady = false;
	LayerDrawable dayLayerDrawable = null;
	LayerDrawable showSaveLayerDrawable = null;
	LayerDrawable showSaveLayerDrawable2 = null;
	
	/**
	 * These are defaults only; onCreate overwrites both with the primary and secondary storage
	 * paths from dataPool before any file check.
	 */
	private String sdcardPath = "/mnt/sdcard"; // Primary sdcard
	private String externalSdPath = "/mnt/sdcard/external_sd"; // Secondary sdcard
	private AssetManager assetManager = null;
	
	/*
	 * Mapbar Navi Related
	 */
	public NaviMapView naviMapView = null;
	
	/**
	 * navigationListenerId is set by initNaviController and used by onDestroy to remove that
	 * listener before destroying the controller.
	 */
	NaviController naviController = null;
	String navigationListenerId = null;
	RouteManager routeController = null;
	private BusSearcher dataCenter = null;
	private RouteSearcher poiController = null;
	PoiSearcher locationController = null;
	String poiName = null;
	/**
	 * These four fields fill the createNoticeDialog message; in this class only showPoiPopup
	 * assigns one of them, returnAddress, and the others keep their initial values.
	 */
	String returnName = null;
	String returnAddress = null;
	double returnLat = 0.0D;
	double returnLon = 0.0D;
	boolean flagNaviStarted = false;
	Projection projection = null;
	/**
	 * initNaviMap sets a placeholder popup here, and showPoiPopup replaces it; the clear methods
	 * call isShowing on it without a null check.
	 */
	QuickAction mapPopup = null; // Pop-up view for map point detail, collection, route, pass via
	
	public MainMapHandler routeHandler = new MainMapHandler(this);
	MRouteInfo currentRouteInfo = null;
	Vector routeSegments = null;
 	/**
 	 * drawRouteLine appends every path point here and does not empty the vector itself, so
 	 * clearRouteLine must run before a new route is drawn, or the new polyline will also carry the
 	 * previous route's points.
 	 */
 	Vector routePoints = new Vector(); // 路线点
 	public ArrayList overlayList = null;
	
	/**
	 * Both indexes are set back to -1 whenever a route or guidance state is left: by back in the
	 * route state, by stopSimulateGuide and by stopRealGuide.
	 */
	int lastIndex = -1; // 上次修改图标的编号
	int lastIndex2 = -1; // 上次修改图标的编号
	
	private final int maxZoomLevel = 4;
	
	MRouteInfo routeInfo = null;
	Location lastLocation = null;
	
	// Finish or not
	boolean flagFinishing = false;
	
	/**
	 * Drag state for dispatchTouchEvent: dragStartX is the main layout's x at touch down,
	 * touchDownX and touchMoveX are finger positions, and gap is their difference. All of them are
	 * reset on ACTION_UP.
	 */
	public int dragStartX = 0; // Event coordinate: x
	public boolean flagTouchDown = false; // Touch down or not
	public int touchDownX = 0;
	public int touchMoveX = 0;
	public int touchUpX = 0;
	int gap = 0;
	public boolean flagDragged = false;
	
	/**
	 * Each listener below is built with this during field initialisation, so it holds the activity
	 * for its callbacks. They are attached to the map view, controllers, telephony and the
	 * receiver later, in onCreate, initNaviMap and initNaviController.
	 */
	private MapView.SimpleOnMapAttrsChangeListener mapAttrsListener = new MapAttrsChangeListener(this);

	SearchResultHandler routeListener = new PoiSearchListener(this);

	NavigationListener navigationListener = new NavigationEventListener(this);
	
	private OnLabelClickListener labelClickListener = new LabelClickListener(this);
	
	View.OnTouchListener touchListener = new MapTouchListener(this);
	
	GestureDetector gestureDetector = new GestureDetector(instance, new MapGestureListener(this));
	
	public ProcessEventListener routeCallback = new NaviProcessListener(this);
	
	View.OnClickListener clickListener = new MainMapExClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new NaviListItemClickListener(this);
	
	MapEventListener mapEventListener = new com.zenlalio.android.coolmap.MapEventListener(this);
	
	LocationCenterListener locationCenterListener = new LocationUpdateListener(this);
	
	PhoneStateListener phoneStateListener = new CallStateListener(this);

	BroadcastReceiver appReceiver = new ProtectedAppReceiver(this);
	

	/**
	 * Startup runs in five numbered steps and ends early, finishing the activity, when the SIM
	 * check fails. super.onCreate is called on both paths, since the framework requires it even
	 * for an activity that finishes at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "3.0 MainMapExActivity onCreate start");
		
		String networkOperator1 = null;
		String networkOperator2 = null;
		
		// 步骤 1: 获取SIM卡的运营商信息
		// A) MTK方案
		try {
			// The class is looked up by name, so devices without it still start. Any failure here,
			// such as a missing class, constructor or method, is caught and leaves both codes
			// null.
			Class c = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			Object o = c.getConstructor(Context.class).newInstance(this);
			Method getNetworkOperator = c.getMethod(
					"getNetworkOperator",
					new Class[] { int.class });

			// This class addresses the two SIM slots as 0 and 1.
			networkOperator1 = (String) getNetworkOperator
					.invoke(o, new Integer(0));
			networkOperator2 = (String) getNetworkOperator
					.invoke(o, new Integer(1));
		} catch (Exception ex) {
			Log.w(TAG, "No MTK TelephonyManagerEx exception: "
					+ ex.getMessage());
			ex.printStackTrace();
		}
		
		// B) CPTelephonyManager方案
		try {
        	// The second lookup runs whatever the first did. Its slots are numbered 1 and 2, and
        	// when both classes exist the values read here replace those from the first lookup.
        	Class c = Class.forName("com.zenlalio.android.telephony.CPTelephonyManager");
            Object o = c.getConstructor(Context.class).newInstance(this);
            Method getNetworkOperator = c.getMethod("getDualNetworkOperator", new Class[]{int.class});
            
            networkOperator1 = (String)getNetworkOperator.invoke(o, new Integer(1));
            networkOperator2 = (String)getNetworkOperator.invoke(o, new Integer(2));
        } catch(Exception ex) {
            Log.w(TAG,"No CPTelephonyManager exception: " + ex.getMessage());
            ex.printStackTrace();
        }
		
		// 步骤 2: 校验运营商是否在中国（MCC 460）
		Log.i(TAG, "operator1: " + networkOperator1 + ", operator2: " + networkOperator2);
		// A null or empty code leaves the flag as it is, so a device where neither lookup works is
		// treated as in region. Otherwise the first three digits, the mobile country code, are
		// compared: "46000" passes, while "31026" clears the flag.
		if (networkOperator1 != null && !"".equals(networkOperator1) && !"460".equals(networkOperator1.substring(0, 3))) {
			flagInChina = false;
		}
		
		if (networkOperator2 != null && !"".equals(networkOperator2) && !"460".equals(networkOperator2.substring(0, 3))) {
			flagInChina = false;
		}
		
		// Out of region: show a notice, try to open an external maps activity, then finish this
		// activity and the other three map activities that are alive.
		if (!flagInChina) {
			try {
				Toast.makeText(this, R.string.not_in_china, Toast.LENGTH_LONG).show();

				Intent intent = new Intent();
				// An explicit package and class are set, so startActivity throws when that app is
				// missing, and the catch shows a second toast instead.
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				startActivity(intent);
			} catch (Exception ex) {
				Log.e(TAG, "Start Google Maps exception: " + ex.getMessage());
				ex.printStackTrace();
				Toast.makeText(this, R.string.google_map_not_available, Toast.LENGTH_LONG).show();
			}

			super.onCreate(savedInstanceState);
			
			// Set before finishing so that onStop does not start the blank service for this exit;
			// instance is never assigned on this path.
			flagFinishing = true;
			if (BlankActivity.getInstance() != null) {BlankActivity.getInstance().finish();} 
			if (BlankNaviActivity.getInstance() != null) {BlankNaviActivity.getInstance().finish();} 
			if (MainMapActivity.getInstance() != null) {MainMapActivity.getInstance().finish();}
			MainMapExActivity.this.finish();
			return;
		}
		
		// 步骤 3：选择存放mapbar数据的存储卡
		sdcardPath = dataPool.getPrimaryStorage();
		externalSdPath = dataPool.getSecondaryStorage();
		Log.d(TAG, "getExternalStorageDirectory: " + MapEnvironment.getExternalStorageDirectory());
		// The map engine's storage root moves to the secondary card only when the primary lacks
		// the cn folder and the secondary has it. sdcardPath and externalSdPath keep their values
		// for the checks below.
		if (!new File(sdcardPath + "/mapbar/cn").exists() 
            && new File(externalSdPath + "/mapbar/cn").exists()) {
			MapEnvironment.setExternalStorageDirectory(externalSdPath);
			MapEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Log.d(TAG, "Directory exists: " + externalSdPath + "/mapbar/cn: exists");
		}
       
		// 步骤 4: 将/assets/License.dat复制到mapbar目录
		if (new File(sdcardPath + "/mapbar/cn").exists()
				|| new File(externalSdPath + "/mapbar/cn").exists()) {
			FileOutputStream fOutputStream = null;
			InputStream is = null;
			// Same choice as above: the primary card wins whenever its cn folder exists, and the
			// secondary is used only when it alone has one.
			String licenseDatPath = sdcardPath + "/mapbar/License.dat";

			if (!new File(sdcardPath + "/mapbar/cn").exists()
					&& new File(externalSdPath + "/mapbar/cn").exists()) {
				licenseDatPath = externalSdPath + "/mapbar/License.dat";
			}

			assetManager = this.getAssets();
			try {
				// FileOutputStream truncates an existing file, so the license is rewritten from
				// the bundled asset on every launch that reaches this step.
				fOutputStream = new FileOutputStream(licenseDatPath);
				is = assetManager.open("License.dat");
				// Copies one byte per read until read returns -1 at the end of the stream. A
				// failure is only logged, which can leave a partial or missing file.
				int perByte = is.read();
				while (perByte != -1) {
					fOutputStream.write(perByte);
					perByte = is.read();
				}
			} catch (Exception e) {
				Log.e(TAG, "copyfile error: License.dat " + e.getMessage());
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failing close on the input still lets
				// the output be closed.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						Log.e(TAG, "is.close() exception: " + ex.getMessage());
						ex.printStackTrace();
					}
				}

				if (fOutputStream != null) {
					try {
						fOutputStream.close();
					} catch (IOException ex) {
						Log.e(TAG, "fOutputStream.close() exception: "
								+ ex.getMessage());
						ex.printStackTrace();
					}
				}
			}
		} else {
			// With no cn folder on either card, only a toast is shown and startup continues.
			Toast.makeText(this, R.string.no_mapbar_dir, Toast.LENGTH_LONG)
					.show();
		}

		// 步骤 5：禁止媒体扫描mapbar音频文件目录
		if (new File(sdcardPath + "/mapbar/sound").exists()) {
			// An empty .nomedia file makes the platform media scanner skip the folder's audio
			// files, and createNewFile returns false without error when the file already exists.
			// The secondary card is used only when the primary has no sound folder.
			try {
				new File(sdcardPath + "/mapbar/sound/", ".nomedia").createNewFile();
			} catch (IOException ex) {
				Log.e(TAG, "create " + sdcardPath + "/mapbar/sound/.nomedia"
						+ " exception: " + ex.getMessage());
				ex.printStackTrace();
			}
		} else if (new File(externalSdPath + "/mapbar/sound").exists()) {
			try {
				new File(externalSdPath + "/mapbar/sound/", ".nomedia").createNewFile();
			} catch (IOException ex) {
				Log.e(TAG, "create " + externalSdPath + "/mapbar/sound/.nomedia"
						+ " exception: " + ex.getMessage());
				ex.printStackTrace();
			}
		}

		// Window features must be requested before the window content is created, so this comes
		// before super.onCreate and any layout work.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		// From here getInstance returns this activity; the notice dialog code below already
		// depends on instance.
		instance = this;
		flagNoticeHandled = false;
		
		launchDialog = new WelcomeDialog(this);
		launchDialog.show();
		
		// This is a provisional value; initViews recomputes both screen sides.
		screenLongSide = this.getApplication().getResources().getDisplayMetrics().heightPixels;
		
		// 电话状态监听
    	mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    	
    	mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Every fresh start begins in map state 0, which applyStateLayout shows as the plain map
		// layout.
		dataPool.setMapState(0);
				
		if (getIntent() != null) {
			currentIntent = getIntent();
			Log.d(TAG, "MainMapExActivity.onCreate: getIntent()");
		} else {
			currentIntent = null;
			Log.d(TAG, "MainMapExActivity.onCreate: NOT getIntent()");
		}
		Log.d(TAG,"MainMapExActivity.onCreate: ShowMapFlag_"+dataPool.getBusMode()+dataPool.getWalkingMode()+dataPool.getHasRoute());
		 // When none of the three display flags is set, bus mode is switched on; onBootCompleted
		 // switches it off again.
		 if(!dataPool.getBusMode()&&!dataPool.getWalkingMode()&&!dataPool.getHasRoute()){
			 dataPool.setBusMode(true);
		 }
		
		// 用户须知
		noticePrefs = getSharedPreferences("notice_show_again", MODE_PRIVATE);
		// The default is true, so the notice appears until the stored flag is turned off.
		flagShowAgain = noticePrefs.getBoolean("show_again", true);
		Log.d("CP_Coolmap","MainMapExActivity.onCreate: Show Notice Again: "+flagShowAgain);
        
		if (flagShowAgain) {
			Log.d(TAG, "MainMapExActivity.onCreate: ShowNoticeDialog");
			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			builder.setIcon(0);
			builder.setTitle(R.string.noice_title);

			LayoutInflater layoutInflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(R.layout.user_notice, null);
			// Reads a system property through the hidden SystemProperties API, with "-1" when it
			// is unset. Any value other than "0", including an unset property, swaps in the full
			// notice text.
			final String systemMode = SystemProperties.get("persist.yulong.defaultmode", "-1");
			Log.d(TAG, "MainMapExActivity.ShowNoticeDialog: systemMode = " + systemMode);
			if (!systemMode.equals("0")) {
				Log.d(TAG, "MainMapExActivity.ShowNoticeDialog: full notice");
				TextView textNoticeFull = (TextView) layout.findViewById(R.id.text_user_notice);
				textNoticeFull.setText(R.string.noice_dialog_full);
			}
			noticeCheckBox = (CooldroidCheckBox) layout.findViewById(R.id.notice_check);
			// The checkbox starts checked on a white background, and taps on the text beside it go
			// to ToggleCheckListener.
			noticeCheckBox.setChecked(true);
			noticeCheckBox.setBackgroundColor(Color.WHITE);
			noticeCheckText = (TextView) layout.findViewById(R.id.text_notice_check);
			noticeCheckText.setOnClickListener(new ToggleCheckListener(this));
			builder.setView(layout);

			builder.setPositiveButton(R.string.noice_ensure,
					new NoticeDialogOkListener(this));

			builder.setNegativeButton(R.string.button_exit_text,
					new NoticeRejectListener(this));

			Dialog dialog = builder.create();
			// Only the else branch below starts map setup from onCreate; while the dialog is
			// shown, none of that work is started here.
			dialog.setOnCancelListener(new NoticeCancelListener(this));
			dialog.show();
		} else {
			Log.d("CP_Coolmap","MainMapExActivity.onCreate: Not ShowNoticeDialog");
			
	        // Map setup runs off the UI thread, and the timer task fires once after 500 ms.
	        Thread sdCardThread = new Thread(new MapInitTask(this));
	        sdCardThread.start();
	        
	        Timer timer = new Timer();
	        timer.schedule(new MessageTimerTask(this), 500);
	        // The handler is created before message 111 is sent to it, and settingsManager is
	        // built from the instance assigned above.
	        handler = new IndoorMapHandler(this);
	        settingsManager = new IndoorMapManager(MainMapExActivity.instance);
	                
	        handler.sendEmptyMessage(111);
	    
	        // getFilesDir's parent is the app's data folder, so databasesPath ends in "/databases"
	        // under it, for example "/data/data/com.zenlalio.android.coolmap/databases".
	        databasesPath = MainMapExActivity.instance.getFilesDir().getParent() + "/databases";
	        MapInitializer.initMapCtlWithAppContext(getApplicationContext(), mapVersion, mapKey, databasesPath);
		}
		
		mainPagerHolder = new DistanceHandler(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenlalio.android.seccenter.action.appprotect.nofitfyProtectedApp");
		filter.addAction("com.zenlalio.android.privatemode.PRIVATE_MODE_CHANGED");

		// The receiver is registered only on the in-region path, and onDestroy unregisters it only
		// on that same path, so registration and unregistration stay paired.
		instance.registerReceiver(appReceiver, filter);
		Log.d(TAG, "3.0 MainMapExActivity onCreate end");
	}
	
	/**
	 * Keeps the newest launch intent for onResume, which passes it to handleExternalIntent once
	 * startup is complete. A null intent drops any pending one and returns the map state to 0, and
	 * out of region nothing is stored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Log.d(TAG, "MainMapExActivity.onNewIntent() start");
		if (flagInChina) {
			if (intent != null) {
				currentIntent = intent;
				Log.d(TAG, "MainMapExActivity.onNewIntent(): get intent");
			} else {
				Log.d(TAG, "MainMapExActivity.onNewIntent(): NULL intent");
				currentIntent = null;
				if (dataPool != null) {dataPool.setMapState(0);}
			}
			Log.d(TAG, "MainMapExActivity.onNewIntent() end");
		}
	}
	
	/**
	 * Stops the blank service that onStop may have started. After onBootCompleted, it also
	 * restores the layout for the current map state, the screen-on setting, the scale bar,
	 * favourite POI display and any pending external intent. initDrawables runs on every in-region
	 * resume, booted or not.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		flagFinishing = false;
		if (blankIntent != null) {stopService(blankIntent);}
		
		if (flagInChina) {
			// 本Activity开机完成
			if (flagBootCompleted) {
				// 恢复进入本Activity之前的布局
				applyStateLayout();
				
				// Screen-on is set again only when the setting is on, the state is 128 or 64, and
				// the controller reports real or simulated guidance; onPause cleared it.
				if (gpsController.isKeepScreenOn() && naviController != null 
						&& (dataPool.getMapState() == 128 
						|| dataPool.getMapState() == 64)
						&& (naviController.isRealNaving() || naviController.isSimulating())) {
					Log.i(TAG, "MainMapExActivity onResume: keepScreenOn_" + naviController.isRealNaving() + "_" + naviController.isSimulating());
					gpsController.setKeepScreenOn(true);
				}
						
				// 恢复地图比例尺
				if (mapController != null) {
					// Before the controllers exist, the scale text falls back to a value of 50.
					scaleText.setText(DeviceUtils.formatDistance(instance, mapController.getZoomScale()));
				} else {
					scaleText.setText(DeviceUtils.formatDistance(instance, 50));
				}
				scaleText.setVisibility(View.VISIBLE);
				scaleIcon.setVisibility(View.VISIBLE);
				
				// Only states 0 and 2 switch the map back to car mode here, so other states keep
				// their current map mode.
				if (mapController != null && (dataPool.getMapState() == 0 || dataPool.getMapState() == 2)) {
					mapController.setMapModeCar();
				}
				
				// 根据白天/黑夜模式，设置比例尺颜色和图标
				boolean isDayTime = DeviceUtils.isDayTime();
				// Night colours need both conditions; daytime or a light style gives the day
				// scale.
				if (!isDayTime && preferenceHelper.isDarkStyle()) {  // 夜间模式
					scaleText.setTextColor(getResources().getColor(R.color.font_color_A));
					scaleIcon.setBackgroundResource(R.drawable.scales);
				} else {  // 白天模式
					scaleText.setTextColor(getResources().getColor(R.color.font_color_B));
					scaleIcon.setBackgroundResource(R.drawable.scale);
				}
				
				if (preferenceHelper != null && preferenceHelper.isShakeEnabled()) {
				}
				
				if(preferenceHelper != null){
					if (preferenceHelper.isShowFavoritePoi()) {
						// Any pending 101 or 102 message is removed first, so at most one of that
						// kind waits in the queue.
						routeHandler.removeMessages(101);
						Message msg = routeHandler.obtainMessage();
						msg.what = 101;
						routeHandler.sendMessage(msg);
					} else {
						routeHandler.removeMessages(102);
						Message msg = routeHandler.obtainMessage();
						msg.what = 102;
						routeHandler.sendMessage(msg);
					}
				}				
				
				// 外部启动
				if (currentIntent != null) {
					// The intent is cleared after use so the next resume does not handle it again.
					handleExternalIntent(currentIntent);
					currentIntent = null;
				}
			}
			
			// 初始化ToggleDrawable
			initDrawables();
			Log.d(TAG, "MainMapExActivity onResume");
		}
	}
	
	/**
	 * initDrawables:初始化ToggleDrawable
	 */
	public void initDrawables() {
		// Builds three two-layer drawables, each a background image with the shared selected-mark
		// image on top, and zero insets make both layers fill the same bounds. The last two use
		// the same images but are separate LayerDrawable objects. All three are rebuilt on every
		// call.
		Bitmap floatBtnBgBitmap;
		Bitmap floatBtnStateBitmap;
		// 路况
		floatBtnBgBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_realroadstatus_img))).getBitmap();
		floatBtnStateBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_selected_img))).getBitmap();
		Drawable[] insert = new Drawable[] { 
				new BitmapDrawable(floatBtnBgBitmap),
				new BitmapDrawable(floatBtnStateBitmap)
				};
		dayLayerDrawable = new LayerDrawable(insert);
		dayLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
		dayLayerDrawable.setLayerInset(1, 0, 0, 0, 0);
		
		floatBtnBgBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_showsave_img))).getBitmap();
		floatBtnStateBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_selected_img))).getBitmap();
		Drawable[] insert2 = new Drawable[] { 
				new BitmapDrawable(floatBtnBgBitmap),
				new BitmapDrawable(floatBtnStateBitmap)
				};
		showSaveLayerDrawable = new LayerDrawable(insert2);
		showSaveLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
		showSaveLayerDrawable.setLayerInset(1, 0, 0, 0, 0);
		
		floatBtnBgBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_showsave_img))).getBitmap();
		floatBtnStateBitmap = ((BitmapDrawable)(getResources().getDrawable(R.drawable.popup_selected_img))).getBitmap();
		Drawable[] insert3 = new Drawable[] { 
				new BitmapDrawable(floatBtnBgBitmap),
				new BitmapDrawable(floatBtnStateBitmap)
				};
		showSaveLayerDrawable2 = new LayerDrawable(insert3);
		showSaveLayerDrawable2.setLayerInset(0, 0, 0, 0, 0);
		showSaveLayerDrawable2.setLayerInset(1, 0, 0, 0, 0);
	}

	
	/**
	 * Clears the screen-on setting whenever the activity leaves the foreground; onResume sets it
	 * again only during guidance.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "MainMapExActivity onPause()");
		
		gpsController.setKeepScreenOn(false);
		
		super.onPause();
	}
	
	/**
	 * When the activity is not finishing, it checks the base activity of the top task. If that
	 * belongs to another package, the blank service is started, and onResume or onDestroy stops it
	 * again. markFinishing and the out-of-region path set flagFinishing to skip this.
	 */
	@Override
	protected void onStop() {
		Log.d(TAG, "MainMapExActivity onStop()");
		
		// 切到其他应用时启动空白服务
		if (!flagFinishing) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most the top task, so get(0) reads the task now in
			// front.
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			String basePackageName = taskInfo.get(0).baseActivity.getPackageName();
			Log.d(TAG, "basePackageName is: " + basePackageName);

			if ("com.zenlalio.android.coolmap".equals(basePackageName)) {
				;
			} else {
				if (blankIntent != null) {
					startService(blankIntent);
				}
			}
		}

		super.onStop();
	}
	
	/**
	 * Teardown runs in a fixed order. It stops the voice and location helpers and both services
	 * and dismisses the welcome dialog. Only in region does it then save the car position, clear
	 * lists and overlays, detach and destroy the navigation controller and map view, unregister
	 * the receiver and clear instance. The process is killed at the end, so static fields and
	 * application singletons start fresh on the next launch.
	 */
	@Override
	protected void onDestroy() {
		Log.i(TAG, "MainMapExActivity onDestroy1");
		
		if (simulateService != null) {
			simulateService.finish();
			simulateService = null;
		}
		
		navigationService.stopGPS();
		navigationService.stopNetworkLocation();
		navigationService.finish();
		
		if (blankIntent != null) {
			stopService(blankIntent);
			blankIntent = null;
		}
		if (contactsIntent != null) {
			stopService(contactsIntent);
			contactsIntent = null;
		}
		if (launchDialog != null && launchDialog.isShowing()) {
			launchDialog.dismiss();
		}
		
		if (!flagInChina) {
			Log.i(TAG, "MainMapExActivity onDestroy: NOT InChina");
			instance = null;
			super.onDestroy();
			return;
		}
		
		gpsController.setKeepScreenOn(false);
		
		// 保存当前位置信息，以便下次进入时使用
		if (getNaviController() != null) {
			Point pt = getNaviController().getCarPoint();
			// The car point's y is latitude and its x is longitude; both are converted with
			// DeviceUtils.fromCoordinate5 before saveLocation stores them for the next start.
			double lat = DeviceUtils.fromCoordinate5(pt.y);
			double lon = DeviceUtils.fromCoordinate5(pt.x);
			Log.d(TAG, "MainMapExActivity.onDestroy().ptCar: " + lat + " " + lon);
			gpsController.saveLocation(lat, lon);
		}
		
		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}
		if (poiListBackup != null) {
			poiListBackup.clear();
			poiListBackup = null;
		}

		if (searchOverlay != null) {searchOverlay.clean();}
		if (busOverlay != null) {busOverlay.clean();}
		if (walkOverlay != null) {walkOverlay.clean();}

		if (naviController != null) {
			// The listener is removed only when initNaviController stored an id; destroy follows
			// in either case.
			if (navigationListenerId != null) { 
			    naviController.removeNavigationListener(navigationListenerId);
			}
			naviController.destroy();
		}
		
		if (naviMapView != null) {
			naviMapView.getOverlays().clear();
			naviMapView.release();
			naviMapView.destory();
		}
		
		unregisterReceiver(appReceiver);
		
		instance = null;
		Log.i(TAG, "MainMapExActivity onDestroy2");
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}
	
	/**
	 * Resizes the expand view only during active guidance, meaning state 128 with real guidance or
	 * state 64 with simulation; other states return right after super. Landscape uses the
	 * landscape size and shows the landscape image, portrait does the reverse, and any other
	 * orientation value changes nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if (!((dataPool.getMapState() == 128 && naviController.isRealNaving()) 
			  || (dataPool.getMapState() == 64 && naviController.isSimulating())))
		{return;} // Only check the expanding state when in real/simulation
        
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	naviController.resizeExpandView(landscapeExpandWidth, landscapeExpandHeight);
        	Log.d(TAG,"onConfigurationChanged.ORIENTATION_LANDSCAPE: setContentView(R.layout.main_map_land)");
        	portraitExpandImage.setVisibility(View.GONE);
        	landscapeExpandImage.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation 
        		== Configuration.ORIENTATION_PORTRAIT) {
        	naviController.resizeExpandView(portraitExpandWidth, portraitExpandHeight);
        	Log.d(TAG,"onConfigurationChanged.ORIENTATION_PORTRAIT: setContentView(R.layout.main_map)");
        	portraitExpandImage.setVisibility(View.VISIBLE);
        	landscapeExpandImage.setVisibility(View.GONE);
        }
	}

	/**
	 * getInstance:返回MainMapExActivity的实例
	 */
	public static MainMapExActivity getInstance() {
		// Returns null before a successful onCreate and after onDestroy.
		return instance;
	}
	
	public void markFinishing() {
		// Makes the next onStop skip starting the blank service; onResume clears the flag again.
		flagFinishing = true;
	}
	
	/**
	 * stopDxService:停止联系人服务
	 */
	public void stopDxService(){
		// Nulls the intent after stopping it so onDestroy does not stop it a second time.
		if (contactsIntent != null) {
			stopService(contactsIntent);
			contactsIntent = null;
		}
	}
	
	/**
	 * handleExternalIntent:处理外部intent
	 */
	void handleExternalIntent(Intent intent2) {
		// Handles ACTION_VIEW and a vendor alias action, and ignores any other action. Both switch
		// the map to car mode. When the intent carries a Uri, they replace any pending message 14
		// with one holding that Uri and reset the map state to 0. The alias action also turns on
		// driving mode, which makes showPoiPopup use the return popup, and keeps the intent in
		// externalIntent.
		final String action = intent2.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			if (mapController != null) {
				Log.d(TAG, "Handle external intent, stopFollowGPS");
				mapController.setMapModeCar();
			}
			final Uri uri = intent2.getData();
			if (uri != null) {
				Log.d(TAG, "MainMapExActivity, uri, Scheme = " + uri.getScheme() + ", schemeSpecificPart = " + uri.getSchemeSpecificPart() + ", Query = " + uri.getQuery());
				
				mainHandler.removeMessages(14);
				Message msg = mainHandler.obtainMessage();
				msg.what = 14;
				msg.obj = uri;
				mainHandler.sendMessage(msg);
				dataPool.setMapState(0);
			}
		} else if ("yulong.intent.action.MAP_VIEW_ALIAS".equals(action)) {
			dataPool.setDrivingMode(true);
			externalIntent = intent2;
			
			Log.d(TAG, "handleExternalIntent.setFlagFromExternalIntent ");
			
			if (mapController != null) {
	            Log.d(TAG, "handleExternalIntent.stopFollowGPS ");
	            mapController.setMapModeCar();
			}
			final Uri uri = intent2.getData();
			if (uri != null) {		
				Log.d(TAG, "MainMapExActivity, uri, Scheme = " + uri.getScheme() + ", schemeSpecificPart = " + uri.getSchemeSpecificPart() + ", Query = " + uri.getQuery());
				
				mainHandler.removeMessages(14);
				Message msg = mainHandler.obtainMessage();
				msg.what = 14;
				msg.obj = uri;
				mainHandler.sendMessage(msg);
				
				dataPool.setMapState(0);
			}
		}
	}
	
	// 音量键调节媒体音量
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until startup completes, every key-down is consumed. After that, the volume keys change
		// the media stream by one step and show the system volume UI, and other keys get default
		// handling.
		if (flagBootCompleted) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				int direction = (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER);
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		
		return true;
	}
	

	/**
	 * Before startup completes, every key-up is consumed. Back is resolved by the drawer first and
	 * then by map state, and each handled case returns true. Menu in state 0 toggles the drawer.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d(TAG, "MainMapExActivity.onKeyUp: keyCode = " + keyCode);
		if (flagBootCompleted) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "onKeyUp.KEYCODE_BACK: " + mainRightLayout.getX());
				// A positive x means the main layout is shifted right with the drawer open, and
				// sliding by -distance closes it.
				if (mainRightLayout.getX() > 0) {// 展开状态
					new SlideAsyncTask(this).execute(-distance);
					return true;
				} else if (dataPool.getMapState() == 64) {
					// Leaving simulation stops it, stops the locating spinner if it runs, and
					// shows the fix button with its follow icon again.
					stopSimulateGuide();
				
					if (isFixAnimationStarted()) {
						stopFixAnimation();
					}
					fixProgress.setVisibility(View.INVISIBLE);
					fixButton.setVisibility(View.VISIBLE);
					fixButton.setImageResource(R.drawable.follow_fix);
					return true;
				} else if (dataPool.getMapState() == 128) {
					// Real guidance is not ended here directly; the exit dialog's choices go to
					// PoiShortcutClickListener.
					showExitDialog();
					return true;
				} else if (dataPool.getMapState() == 8) {
					// In the route state, back removes the drawn route, returns to state 0 and
					// forgets the highlighted indexes.
					clearRouteLine(overlayList);
					resetToMapState();
					lastIndex = -1;
					lastIndex2 = -1;
					return true;
				} else if (dataPool.getMapState() == 513) {
					// State 513 restores the map controls, clears the popup and reopens screens by
					// selected index and route source. For index 1, source 3 starts the routing
					// screen and source 1 or 2 the navi screen; then the route detail and bus
					// route detail screens are started in that order. Index 2 skips the route
					// detail screen, and any other index starts nothing but still consumes the
					// key.
					leftRightLayout.setVisibility(View.GONE);
					fixLayer.setVisibility(View.VISIBLE);
					if (overlayPopup != null) {overlayPopup.clean();}
					Log.d(TAG, "STATE_OVERLAY_BUSAndWalk_MODE-------");
					Log.d(TAG, "getShowRouteType ---" + dataPool.getSelectedIndex());
					
					if (dataPool.getSelectedIndex() == 1) {
						Log.d(TAG, "1111111111111111");
						if (dataPool.getRouteSource() == 3) {
							Intent intent = new Intent();
							intent.setAction("yulong.intent.action.ROUTING");
							startActivity(intent);
						}
						if (dataPool.getRouteSource() == 2
								|| dataPool.getRouteSource() == 1) {
							Intent intent1 = new Intent();
							intent1.setAction("yulong.intent.action.NAVI");
							startActivity(intent1);
						}
						Intent intent2 = new Intent();
						intent2.setAction("yulong.intent.action.ROUTINGDETAIL");
						startActivity(intent2);
						Intent intent = new Intent();
						intent.setAction("yulong.intent.action.BUSROUTINGDETAIL");
						startActivity(intent);

					} 
					if (dataPool.getSelectedIndex() == 2) {
						if (dataPool.getRouteSource() == 3) {
							Intent intent = new Intent();
							intent.setAction("yulong.intent.action.ROUTING");
							startActivity(intent);
						}
						if (dataPool.getRouteSource() == 2
								|| dataPool.getRouteSource() == 1) {
							Intent intent1 = new Intent();
							intent1.setAction("yulong.intent.action.NAVI");
							startActivity(intent1);
						}
						Log.d(TAG, "2222222222222222");
						Intent intent = new Intent();
						intent.setAction("yulong.intent.action.BUSROUTINGDETAIL");
						startActivity(intent);
					}
					return true;
				} else if (dataPool.getMapState() == 2) {
					// State 2 steps back to the plain map state and its layout.
					dataPool.setMapState(0);
					invalidateOptionsMenu();
					invalidateMapViewLayout();
					return true;
				} else if (dataPool.getMapState() == 0) {
					
                    // 地图搜索之后按返回键跳转到搜索界面                   
                    if("search_to_map".equals(dataPool.getCityKey())){
                    	// After search results on the map ("search_to_map"), back reopens the
                    	// search screen and clears the key and the bus and search overlays.
                    	// "map_to_search" only clears them, and any other key falls through to the
                    	// exit dialog.
                    	Intent i = new Intent();
                    	i.setAction("yulong.intent.action.SEARCH");
                    	startActivity(i);
                        dataPool.setCityKey("");
                        clearAllOverlays();
                        return true;
                    }              
					if("map_to_search".equals(dataPool.getCityKey())){
						dataPool.setCityKey("");
						clearAllOverlays();
                        return true;
					}
				
					try {
						// createExitDialog(0) always builds a dialog, so the catch only guards
						// show; the key counts as handled either way.
						createExitDialog(0).show();
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				// Menu toggles the drawer only in state 0: when closed (x is 0) the layout slides
				// by distance, and at any other x it slides back by -distance.
				if (flagBootCompleted && dataPool.getMapState() == 0) {
					Log.d(TAG, "onKeyUp.KEYCODE_MENU: isBootCompleted && mDataPool.getMapState() == STATE_OVERLAY_MAP");
					SlideAsyncTask slideTask = new SlideAsyncTask(this);
					if (mainRightLayout.getX() == 0) {// 闭合状态
						Log.d(TAG, "mRightMainLayout.getX() == 0");
						slideTask.execute(distance);
					} else {// 展开状态
						Log.d(TAG, "mRightMainLayout.getX() != 0");
						slideTask.execute(-distance);
					}
				}
				break;
			}

			// Keys not returned above, including back in map states not listed, get default
			// handling.
			return super.onKeyUp(keyCode, event);
		}

		return true;
	}


	public void emptyHook() {
		
	}
	
	/**
	 * Converts pixels to density-independent pixels, adding 0.5 before the int cast to round. At
	 * density 2.0, 101 px gives 50.5 + 0.5, which is 51. The cast truncates toward zero, so
	 * negative input is not rounded to nearest: -3.4 px at density 1.0 gives -2.
	 */
	public static int pxToDip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Converts dip to pixels with the same add-0.5 rounding: 288 dip at density 1.5 is 432.0 +
	 * 0.5, cast to 432. dipToPx and pxToDp below repeat these two formulas.
	 */
	public static int dip2px(Context context, float dipValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dipValue * scale + 0.5f); 
    } 
	
	/**
	 * showExitDialog:退出前选择
	 */
	public void showExitDialog(){
		// Lists the choices from the itemBackClickList array; a tap goes to
		// PoiShortcutClickListener, and cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.back_suggestive);
		builder.setItems(R.array.itemBackClickList, new PoiShortcutClickListener(this));
		builder.setNegativeButton(android.R.string.cancel, null);
        final Dialog backDialog = builder.create();
        backDialog.show();
	}
	
	// PhoneStateListener
	public void muteNaviAudio() {
		// Saves the current media volume, then lowers it one step at a time until it reads 0, with
		// sound and vibration feedback suppressed; resumeNaviAudio raises it by the saved number
		// of steps.
		Log.i(TAG, "MainMapExActivity,setNaviAudioMute(),setStreamMute: true");
        savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        while (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			Log.i("CP_Coolmap_PhoneStateListener", "mVolume = " + mVolume);
		}
	}

	/**
	 * Raises the media volume savedVolume steps from its current level, so the old level returns
	 * exactly only if the volume is still 0. With savedVolume 7, adjustStreamVolume is called
	 * seven times.
	 */
	public void resumeNaviAudio() {
		Log.i(TAG, "MainMapExActivity,setNaviAudioResume(),setStreamMute: false");
		int i = 0;
		while (i < savedVolume) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			i++;
        	Log.i("CP_Coolmap_PhoneStateListener", "i = " + i);
		}
	}
	
	/**
	 * Initialise view. 
	 */
	private void initViews() {
		// Drawer
		distance = dip2px(instance, 288);
		// Looks up and wires every on-screen control, sizes the expand view, adds the left menu
		// fragment and applies the layout for the current map state; findViewById finds these
		// views only once the content layout is in place. halfDistance is half the drawer slide,
		// in whole pixels, and decides whether a released drag closes the drawer.
		halfDistance = (int)(distance * 0.5);
		
		// Lead-paper
		leadPaperImage = (ImageView) findViewById(R.id.map_lead_paper);
		emptyHook3(0);
		
		// Simulate & Real guide button
		simulateButton = (com.zenlalio.android.view.Button) findViewById(R.id.BottomButton_simulate);
		simulateButton.setOnClickListener(clickListener);
		realGuideButton = (com.zenlalio.android.view.Button) findViewById(R.id.BottomButton_realguide);
		realGuideButton.setOnClickListener(clickListener);
				
		leftRightLayout = (LinearLayout) findViewById(R.id.leftandright);
		routeModeLayout = (LinearLayout) findViewById(R.id.routemode_layout);
		
		RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)routeModeLayout.getLayoutParams();
		// Sets the route mode bar's top margin to 0 by changing its existing layout params in
		// place.
		relativeLayoutParams.topMargin = 0;
		
		guidanceLayout = (RelativeLayout) findViewById(R.id.guidance_layout);
		currentRoadText = (TextView) findViewById(R.id.cur_road);
		
		zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);
		speedLayout = (LinearLayout) findViewById(R.id.speed_layout);

		fixLayer = (RelativeLayout) findViewById(R.id.fix_layer);

		checkToggle = (ToggleButton) findViewById(R.id.check_btn);
		// The check toggle is found but hidden from the start.
		checkToggle.setVisibility(View.GONE);
		
		// 导航模式下的语音控制按钮
		voiceControlButton = (ImageView) findViewById(R.id.voice_control);
		voiceControlButton.setOnClickListener(clickListener);
		voiceControlButton.setVisibility(View.GONE);

		hudButton = (ImageView) findViewById(R.id.btn_map_hud);
		hudButton.setOnClickListener(clickListener);
		cameraButton = (ImageView) findViewById(R.id.btn_map_camera);
		cameraButton.setOnClickListener(clickListener);

		fixButton = (ImageView) findViewById(R.id.fix_btn);
		fixLayer.setOnClickListener(clickListener);
		
		fixProgress = (ImageView) findViewById(R.id.fix_progress);
		initRotateAnimation();
		
		scaleText = (TextView) findViewById(R.id.scale);
		scaleText.setVisibility(View.GONE);
		
		scaleIcon = (ImageView)findViewById(R.id.scale_icon);
		scaleIcon.setVisibility(View.GONE);
		
		// 根据白天/黑夜模式，设置比例尺颜色和图标
		boolean isDayTime = DeviceUtils.isDayTime();
		if (!isDayTime && preferenceHelper.isDarkStyle()) {  // 夜间模式
			scaleText.setTextColor(this.getResources().getColor(R.color.font_color_A));
			scaleIcon.setBackgroundResource(R.drawable.scales);
		} else {  
			scaleText.setTextColor(this.getResources().getColor(R.color.font_color_B));
			scaleIcon.setBackgroundResource(R.drawable.scale);
		}
		
		bestButton = (Button) findViewById(R.id.best);
		bestButton.setOnClickListener(clickListener);
		
		fastestButton = (Button) findViewById(R.id.fastest);
		fastestButton.setOnClickListener(clickListener);
		
		shortestButton = (Button) findViewById(R.id.shortest);
		shortestButton.setOnClickListener(clickListener);
		
		cheapestButton = (Button) findViewById(R.id.cheapest);
		cheapestButton.setOnClickListener(clickListener);

		turnIcon = (ImageView) findViewById(R.id.turn_icon);
		turnText = (TextView) findViewById(R.id.turn);
		// curRoadNameText, set next, uses the same view id as currentRoadText, so both fields
		// refer to one TextView.
		nextRoadText = (TextView) findViewById(R.id.next);
		
		// 道路文字
		curRoadNameText = (TextView) findViewById(R.id.cur_road);
		
		// 剩余米
		lengthIcon = (ImageView) findViewById(R.id.length_icon);
		lengthToDestText = (TextView) findViewById(R.id.lengthtodest);
		
		// 剩余时间
		timeIcon = (ImageView) findViewById(R.id.time_icon);
		timeToDestText = (TextView) findViewById(R.id.timetodest);
		
		// 放大图布局尺寸
		Resources resources = instance.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels;
		// The pixel size read here is subtracted from both expand-view heights below.
		statusBarHeight = resources.getDimensionPixelSize(17104908);
		Log.d("CP_Coolmap","Screen Size: " + screenWidth + " " + screenHeight + " " + statusBarHeight);

		// Whatever the current orientation, the short side ends up as the smaller of width and
		// height.
		if (screenHeight > screenWidth) {
			screenShortSide = screenWidth;
			screenLongSide = screenHeight;
		} else {
			screenShortSide = screenHeight;
			screenLongSide = screenWidth;
		}
		
		// Portrait
		portraitExpandWidth = screenShortSide;
		// In portrait the expand view is full width, and its height is the long side minus the
		// short side minus the status bar. In landscape its width is the long side minus the short
		// side, and its height is the short side minus the status bar. For 720 x 1280 with a 50 px
		// bar, that gives 720 x 510 in portrait and 560 x 670 in landscape.
		portraitExpandHeight = screenLongSide - screenShortSide - statusBarHeight;
		
		// Landscape
		landscapeExpandWidth = screenLongSide - screenShortSide;
		landscapeExpandHeight = screenShortSide - statusBarHeight;
		
		Log.d("CP_Coolmap","PortraitExpandImg Size: " + portraitExpandWidth + " " + portraitExpandHeight);
		Log.d("CP_Coolmap","LandscapeExpandImg Size: " + landscapeExpandWidth + " " + landscapeExpandHeight);
		
		portraitExpandImage = (ImageView) findViewById(R.id.expand_image_portrait); // 竖屏
		landscapeExpandImage = (ImageView) findViewById(R.id.expand_image_landscape); // 横屏
		
		angleButton = (ImageView) findViewById(R.id.angle);
		angleButton.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams angleLayoutParams = (RelativeLayout.LayoutParams)angleButton.getLayoutParams();
		// Puts the angle button 10 px below the guidance background's minimum height, so it sits
		// below that panel.
		angleLayoutParams.topMargin = getResources().getDrawable(R.drawable.guidance_bg).getMinimumHeight() + 10;
				
		zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
		zoomOutButton.setOnClickListener(clickListener);
		
		zoomInButton = (ImageView) findViewById(R.id.zoom_in);
		zoomInButton.setOnClickListener(clickListener);
		
		// 模拟导航时加速按钮
		speedUpButton = (ImageView) findViewById(R.id.speed_up);
		speedUpButton.setOnClickListener(clickListener);
		// 模拟导航时减速按钮
		speedDownButton = (ImageView) findViewById(R.id.speed_down);
		speedDownButton.setOnClickListener(clickListener);

		// 路线点向前一个点移动
		pointLeftIcon = (ImageView) findViewById(R.id.point_left);
		// 路线点向后一个点移动
		pointRightIcon = (ImageView) findViewById(R.id.point_right);
		
		pointLeftIcon.setOnClickListener(clickListener);
		pointRightIcon.setOnClickListener(clickListener);

		// Main layout views
		mainFrameLayout = (FrameLayout) findViewById(R.id.mainFrameLayout);
		mainActionBar = (RelativeLayout) findViewById(R.id.main_actionbar);
		mainLeftSlib = (RelativeLayout) findViewById(R.id.main_left_slib); // 左侧菜单
		mainRightLayout = (RelativeLayout) findViewById(R.id.main_rightlayout); // 右侧主布局

		actionBarLeft = (LinearLayout) findViewById(R.id.main_actionbar_left);
		actionBarRight = (RelativeLayout) findViewById(R.id.main_actionbar_right);
		actionBarMiddle = (RelativeLayout) findViewById(R.id.main_actionbar_middle);
		
		// ActionBar buttons
		actionBarLeft.setOnClickListener(new ActionBarLeftClickListener(this));
		actionBarRight.setOnClickListener(new LayerPopupClickListener(this));
		actionBarMiddle.setOnClickListener(new SearchClickListener(this));
		
		LeftMenuFragment fragment = new LeftMenuFragment();
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();// 实例化一个Fragment事务。
		fragmentTransaction.add(R.id.main_left_slib, fragment);// 通过资源id将Fragment添加进布局中
		// commitAllowingStateLoss lets the fragment be added even after state has been saved, at
		// the cost that this change may be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();// 通过事务提交修改界面
		
		// This runs last, after every field it reads has been assigned above.
		applyStateLayout();
	}
	
	/**
	 * Returns the RouteManager; getRouteController, despite its name, returns the DistanceHandler
	 * instead.
	 */
	public RouteManager getRouteControllerRef() {
		return routeController;
	}

	/**
	 * dispatchTouchEvent:触摸事件分发，左侧菜单展开时拖动右侧主布局
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Lets the user drag the main layout back while the drawer is open, and every event is
		// still passed on to super. A drag is armed only when the layout's x is positive at touch
		// down. Moves shift it left only, stopping at 0. On release, the gap decides the slide.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mainRightLayout != null) {
				dragStartX = (int)(mainRightLayout.getX());
				if (dragStartX > 0) { // 弹出左侧菜单后，此时主图层可滑动。0为不能滑动。
					flagDragged = false;	
					flagTouchDown = true;
					touchDownX = (int)ev.getX();
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:			
			if (flagTouchDown) {
				SlideAsyncTask slideTask = new SlideAsyncTask(this);
				touchUpX = (int)ev.getX();
				int moved = touchDownX - touchUpX;
				// A movement of more than 5 px in either direction counts as a drag, which
				// flagDragged records.
				if (moved > 5 || moved < -5) {
					flagDragged = true;
				}
				// With distance 576, halfDistance 288 and the drawer at x 576: a 300 px leftward
				// drag leaves x at 276 and slides by -276, while a 200 px drag passes 576.
				if (gap > halfDistance) {
					slideTask.execute(-(int)(mainRightLayout.getX()));
				} else {
					slideTask.execute(distance); 
				}
			}
			
			// These resets run on every ACTION_UP, even when no drag was armed.
			dragStartX = 0;
			flagTouchDown = false;
			touchDownX = 0;
			touchMoveX = 0;
			gap = 0;

			break;
			
		case MotionEvent.ACTION_MOVE:			
			if (flagTouchDown) {
				touchMoveX = (int)ev.getX();
				gap = touchDownX - touchMoveX;
				// The new x is the start x minus the leftward travel: from 576, 100 px to the left
				// gives tempX 476. A rightward move makes gap negative and tempX larger than the
				// start, so the layout does not move.
				int tempX = dragStartX - gap;
				
				if (tempX >= 0) {
					if (tempX < dragStartX || tempX == dragStartX) {
						mainRightLayout.setTranslationX(tempX);
					}
				} else {
					// Past the left edge, the layout is pinned at 0.
					mainRightLayout.setTranslationX(0);
				}
			}

			break;
        }
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Blocks the calling thread; an interrupt ends the sleep early and is only printed.
	 */
	public void sleepQuietly(int sleepMills) {
		try {
			Thread.sleep(sleepMills);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	
	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * applyStateLayout:按地图状态恢复布局
	 */
	private void applyStateLayout() {
		// Maps the current state to a layout: 0 is the plain map, 2 POI, 8 route mode, 513 bus and
		// walk, 64 simulation and 128 real guidance. 1, 4, 16, 32, 256, 512 and any other value
		// leave the views as they are, and each check re-reads the state.
		if (dataPool.getMapState() == 0) {
			invalidateOptionsMenu();
			invalidateMapViewLayout();
		}

		if (dataPool.getMapState() == 1) {
		}

		if (dataPool.getMapState() == 2) {
			invalidatePoiLayout();
		}

		if (dataPool.getMapState() == 4) {
		}

		if (dataPool.getMapState() == 8) {
			invalidateRouteModeLayout();
		}

		if (dataPool.getMapState() == 513) {
			leftRightLayout.setVisibility(View.VISIBLE);
			pointLeftIcon.setEnabled(true);
			pointRightIcon.setEnabled(true);
			// Entering 513 always starts from the first route point, with both arrows enabled.
			routeIndex = 0;
			flagRouteActive = true;
			invalidateBusAndWalkModeLayout();
		}

		if (dataPool.getMapState() == 16) {
		}

		if (dataPool.getMapState() == 32) {
		}

		// 模拟导航页面
		if (dataPool.getMapState() == 64) {
			invalidateSimulateLayout();
		}

		// 真实导航页面
		if (dataPool.getMapState() == 128) {
			invalidateRealLayout();
		}

		if (dataPool.getMapState() == 256) {
		}

		if (dataPool.getMapState() == 512) {
		}
	}
	
	/**
	 * Final startup step. It uses mapController directly for the scale text and for
	 * resetFollowMode, so initControllers must already have run. After building the views it posts
	 * message 99, starts GPS and network location, asks for GPS settings when that provider is
	 * off, shows the first-use image and checks offline maps and updates. Only after all that does
	 * it set flagBootCompleted.
	 */
	final void onBootCompleted() {
		// 初始化对话框
		progressDialog = new ProgressDialog2(instance);
		progressDialog.setMessage(R.string.waiting);
		
		// 设置Toast
		mToast = Toast.makeText(instance, R.string.realguide_fail, Toast.LENGTH_LONG);
		
		// 初始化View
		initViews();

		// 恢复地图比例尺
		scaleText.setText(DeviceUtils.formatDistance(instance, mapController.getZoomScale()));
		scaleText.setVisibility(View.VISIBLE);
		scaleIcon.setVisibility(View.VISIBLE);
		
		Log.d(TAG, "MainMapExActivity.bootCompleted: mDataPool.getShowMapDirect");
		// Undoes the bus mode that onCreate may have switched on.
		if (dataPool.getBusMode()) {
			dataPool.setBusMode(false);
		}
		
		// removeMessages keeps at most one pending message 99.
		mainHandler.removeMessages(99);
		Message msg = mainHandler.obtainMessage();
		msg.what = 99;
		mainHandler.sendMessage(msg);
			
		// 定位服务，初始化LocationCenter
		navigationService.setListener(locationCenterListener);
		
		navigationService.startGPS();
		
		navigationService.startNetworkLocation();
		
		// 检查是否有"GPS定位"选项
		if (!Settings.Secure.isLocationProviderEnabled(
				getContentResolver(), LocationManager.GPS_PROVIDER)) {
			// 没有设定GPS定位功能时，提示跳转到设定页面
			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			builder.setTitle(R.string.no_gps_title);
			builder.setMessage(R.string.no_gps_content);
			builder.setIcon(0);
			builder.setPositiveButton(R.string.settings, new LocationSettingsListener(this));
			builder.setNegativeButton(R.string.jump_out, null);

			Dialog gpsDialog = builder.show();
			// The GPS prompt cannot be dismissed by touching outside it, and its negative button
			// only closes it.
			gpsDialog.setCanceledOnTouchOutside(false);
		}
		
		//首次地图使用提示
		showLeadPaperIfFirst();
		
		dataPool.checkOfflineMaps();
		Log.d("CP_Coolmap", "isOffLine: " + dataPool.getOfflineEngine());
		
		UpdateManager updateManager = new UpdateManager(instance);
		updateManager.checkForUpdate();
		
		// 本Activity启动完成
		flagBootCompleted = true;
		
		// Runs after the flag is set, turning auto-follow on and resetting the map angle.
		resetFollowMode();
		
		DeviceUtils.initDeviceInfo(instance);
		DeviceUtils.initScreenInfo(instance);
		DeviceUtils.initStorageInfo(instance);
	}
	
	private void emptyHook2(){
		
	}
	
	/**
	 * initRotateAnimation:定位图标旋转动画
	 */
	private void initRotateAnimation(){
		// Makes one full turn every 2000 ms around the icon's centre, repeating forever at
		// constant speed. Going from -360 to 0, the angle increases, which turns clockwise on
		// screen.
		rotateAnimation = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(this,android.R.anim.linear_interpolator);
	}
	
	/**
	 * Both fix-animation helpers do nothing until initViews has found fixProgress.
	 */
	final void startFixAnimation(){
		if (fixProgress != null) {
			fixProgress.startAnimation(rotateAnimation);
		}
	}
	
	final void stopFixAnimation(){
		if (fixProgress != null) {
			fixProgress.clearAnimation();
		}
	}
	
	/**
	 * Reports true when the animation object does not exist yet; otherwise it returns the
	 * animation's hasStarted flag.
	 */
	final boolean isFixAnimationStarted(){
		boolean ret = true;
		if(null != rotateAnimation){
			ret = rotateAnimation.hasStarted();
		}
		return ret;
	}
	
	/**
	 * Builds the map side: overlays, naviController, the controllers, the projection and a
	 * placeholder popup. It then schedules RefreshTask after 500 ms, posts message 11 and sends
	 * one of three broadcasts, chosen by the route flag first, then walking mode, else plain map.
	 * After this, mapPopup is not null, which the clear methods need when they call isShowing.
	 */
	final void initNaviMap() {
		// Set NaviMapView and its listener
		naviMapView = (NaviMapView) findViewById(R.id.navimap);
		
		// 设置地图发生改变时监听器
		naviMapView.setOnMapAttrsChangeListener(mapAttrsListener);
		
		// poiOverlay is attached here, before busOverlay, walkOverlay and searchOverlay, which are
		// attached only later by the show methods.
		poiOverlay = new MapPoiOverlay(getResources().getDrawable(R.drawable.poi_1), this);
		// 将图标添加到naviMapView的图层显示
		naviMapView.getOverlays().add(poiOverlay);
		
		// 地图导航控制器
		naviController = naviMapView.getNaviController();
		// Holds the GL route overlays created by drawRouteLine, so clearRouteLine can remove them.
		overlayList = new ArrayList();
		
		// Initialization of map overlay
		busOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), instance);
		walkOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), instance);
		searchOverlay = new PoiOverlay(getResources().getDrawable(R.drawable.ic_launcher), instance);
		
		// Initialization of controllers
		initControllers();
		
		// The projection is fetched once the controllers exist and is reused by the popups built
		// later.
		projection = naviMapView.getProjection();
		
		// Pop-up for map
		mapPopup = new QuickAction(naviMapView, new GeoPoint(26000000, 113000000), projection, "");
		
		Timer timer = new Timer();
		timer.schedule(new RefreshTask(this), 500);
		
		// The single-item overlay used for return popups; clean empties it before each new item.
		overlayPopup = new SingleItemOverlay(null, naviMapView);
		naviMapView.getOverlays().add(overlayPopup);
		
		// Replaces any progressDialog created earlier; its back handling goes to
		// MapBackClickListener.
		progressDialog = new ProgressDialog2(this);
		progressDialog.setOnBackClickListener(new MapBackClickListener(this));
		
		mainHandler.removeMessages(11);
		Message msg = mainHandler.obtainMessage();
		msg.what = 11;
		mainHandler.sendMessage(msg);
		
		// 地图事件监听
		MapManager mapManager = mapController;
		// The listener is registered through the static MapManager.setListener; the local variable
		// above is not used.
		MapManager.setListener(mapEventListener);
		
		if (dataPool.getHasRoute()) { 
			sendBroadcast(new Intent("yulong.android.broadcast.showBusRouteDirect"));
		} else if (dataPool.getWalkingMode()) {
			sendBroadcast(new Intent("yulong.android.broadcast.showCarRouteDirect"));
		} else {
			sendBroadcast(new Intent("yulong.android.broadcast.showMap"));
		}
	}
	
	/**
	 * Initialize controllers
	 */
	private void initControllers() {
		// Creates the five controllers in one pass, and only PoiSearcher gets a result handler,
		// routeListener. It is called from initNaviMap, so getMapController, getSearchManager and
		// getPoiController return null before that.
		routeController = new RouteManager(this);
		mapController = new MapManager(this);
		
		dataCenter = new BusSearcher(this);
		poiController = new RouteSearcher(this);
		
		locationController = new PoiSearcher(instance);
		locationController.setResultHandler(routeListener);
	}
	
	/**
	 * Despite its name, this returns mainPagerHolder, the DistanceHandler; the RouteManager comes
	 * from getRouteControllerRef.
	 */
	public DistanceHandler getRouteController() {
		return mainPagerHolder;
	}
	
	public MapManager getMapController() {
		return mapController;
	}
	
	public BusSearcher getSearchManager() {
		return dataCenter;
	}
	
	public RouteSearcher getPoiController() {
		return poiController;
	}
	
    /**
     * Only id 0 builds a dialog, listing the return name, address, longitude and latitude; any
     * other id returns null. Fields never assigned appear as "null" text or 0.0 in the message.
     */
    final Dialog createNoticeDialog(int id) {
		AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch(id) {
           case 0: // returning
        	   builder.setTitle(R.string.prompt);
        	   String returnInfo = getString(R.string.pop_quit_prompt) +
				   		"\n " + getString(R.string.pop_return_name) + returnName +
				   		"\n " + getString(R.string.pop_return_address) + returnAddress +
				   		"\n " + getString(R.string.pop_return_lon) + returnLon +
				   		"\n " + getString(R.string.pop_return_lat) + returnLat;
        	    builder.setMessage(returnInfo);
                builder.setPositiveButton(R.string.ok, new ResultConfirmListener(this));
                builder.setNegativeButton(R.string.cancel, null);
                dialog = builder.create();
                break;
		   default:
				break;
        }

		return dialog;
	}
	
	
	/**
	 * Needs naviMapView and naviController from initNaviMap. It registers the navigation listener
	 * and keeps its id for onDestroy, then initialises the engine from the card that holds map
	 * data and restores the last saved route. It also sets the initial map centre and a 450 x 450
	 * expand view.
	 */
	final void initNaviController(){
		naviMapView.setOnMapAttrsChangeListener(mapAttrsListener); // 设置地图发生改变时监听器
		
		navigationListenerId = naviController.setNavigationListener(navigationListener);
		int flag = -1;
		// The primary card is used whenever its cn folder exists; otherwise the secondary path is
		// used without checking it.
		if (new File(sdcardPath + "/mapbar/cn").exists()) {
			flag = naviController.init(sdcardPath + "/mapbar/", "last_saved_route.bin", sdcardPath + "/mapbar/other/Resource.irf");
		} else {
			flag = naviController.init(externalSdPath + "/mapbar/", "last_saved_route.bin",
					externalSdPath + "/mapbar/other/Resource.irf");
		}
		Log.d(TAG,"mNaviController.init, flag: " + flag);
		// 恢复上次保存的路线
		naviController.initRoute();
		
		// 未拷贝到授权文件
		if (flag == ProcessEvent.FLAG_FAILED) {
			// A FLAG_FAILED result from init is reported as a missing license, the file that
			// onCreate copies into the map folder.
			Toast.makeText(this, R.string.no_license, Toast.LENGTH_LONG).show();
		}
		
		naviMapView.setOnLabelClickListener(labelClickListener);
		naviMapView.setOnTouchListener(touchListener);

		// 是否显示定位圈
		naviController.enableLocCircle(false);
		
		GeoPoint geoCenterPoint = new GeoPoint(DeviceUtils.toMicroDegrees(39.907745),DeviceUtils.toMicroDegrees(116.397421));
		naviMapView.setMapCenter(geoCenterPoint);
		
		// This is the initial size; resizeExpandView replaces it when a guidance layout is applied
		// or the screen rotates during guidance.
		naviController.initExpandView(450, 450);
		
	}
	
	/**
	 * POI coordinates are multiplied by 10 to build the GeoPoint, so a latitude of 3990774 becomes
	 * 39907740. In driving mode it shows a return item in overlayPopup and records the address for
	 * createNoticeDialog. Otherwise it dismisses the current QuickAction, builds a new one at the
	 * point and wires its four click listeners. A null POI does nothing.
	 */
	public final void showPoiPopup(View v, PoiObject poiDetailedInfoObj, Projection projection) {
		if (poiDetailedInfoObj != null) {	
			GeoPoint geoPoint = new GeoPoint(poiDetailedInfoObj.getLat() * 10, poiDetailedInfoObj.getLon() * 10);
			final String name = poiDetailedInfoObj.getName();
			final int latitude = poiDetailedInfoObj.getLat();
			final int longitude = poiDetailedInfoObj.getLon();

			if (dataPool.getDrivingMode()) {
				returnAddress = poiDetailedInfoObj.getAddress();
				OverlayItem item = new OverlayItem(geoPoint, name, getString(R.string.pop_return),
	                                               0, 1101, null);
				
		        overlayPopup.clean();
				overlayPopup.showItem(item, 0, 0);	
				naviMapView.postInvalidate();
			} else {
				if (mapPopup.isShowing()) {
					mapPopup.dismiss();
				}
				mapPopup = new QuickAction(v, geoPoint, projection, name);
				ActionItem nextItem = new ActionItem();
				
				// A blank action item is added before the popup is shown.
				mapPopup.addAction(nextItem);
				if (mapPopup != null && !mapPopup.isShowing()) {
		            mapPopup.show();
				}
				mapPopup.setNameClickListener(new SearchDetailClickListener(this, poiDetailedInfoObj));
				mapPopup.setSearchClickListener(new SearchClickListener2(this, poiDetailedInfoObj));
				mapPopup.setQuickNaviClickListener(new DeletePoiClickListener(this, poiDetailedInfoObj));
				mapPopup.setRoutingClickListener(new RoutePointClickListener(this, name, latitude, longitude));
			}
		}
	}


	/**
	 * clearPoiOverlay:清除搜索图层
	 */
	public void clearPoiOverlay() {
		// Dismisses the popup, empties the search overlay and removes it from the map view if it
		// is listed there; indexOf gives -1 when it is absent, so a repeated call only cleans.
		// postInvalidate requests a redraw and may be called from any thread.
		if (mapPopup.isShowing()) {
			mapPopup.dismiss();
		}
		if (searchOverlay != null) {
			searchOverlay.clean();
			int postion = naviMapView.getOverlays().indexOf(searchOverlay);
			if (postion != -1) {
				naviMapView.getOverlays().remove(postion);
			}
		}
		naviMapView.postInvalidate();
	}

	/**
	 * Same steps as clearPoiOverlay, applied to the walk overlay.
	 */
	public void clearWalkOverlay() {
		if (mapPopup.isShowing()) {
			mapPopup.dismiss();
		}
		if (walkOverlay != null) {
			walkOverlay.clean();
			int postion = naviMapView.getOverlays().indexOf(walkOverlay);
			if (postion != -1) {
				naviMapView.getOverlays().remove(postion);
			}
		}
		naviMapView.postInvalidate();
	}
	
	/**
	 * Clear bus layer 
	 */
	public void clearBusOverlay() {
		// Same steps as clearPoiOverlay, applied to the bus overlay.
		if (mapPopup.isShowing()) {
			mapPopup.dismiss();
		}
		if (busOverlay != null) {
			busOverlay.clean();
			int postion = naviMapView.getOverlays().indexOf(busOverlay);
			if (postion != -1) {
				naviMapView.getOverlays().remove(postion);
			}
		}
		naviMapView.postInvalidate();
	}
	
	/**
	 * Clear bus layer and search layer
	 */
	public void clearAllOverlays() {
		// Combines the search and bus clears; the walk overlay stays on the map.
		if (mapPopup.isShowing()) {
			mapPopup.dismiss();
		}
		
		if (searchOverlay != null) {
			searchOverlay.clean();
			int postion = naviMapView.getOverlays().indexOf(searchOverlay);
			if (postion != -1) {
				naviMapView.getOverlays().remove(postion);
			}
		}
		
		if (busOverlay != null) {
			busOverlay.clean();
			int postion = naviMapView.getOverlays().indexOf(busOverlay);
			if (postion != -1) {
				naviMapView.getOverlays().remove(postion);
			}
		}
		
		naviMapView.postInvalidate();
	}

	/**
	 * clearPoiLayer:清除兴趣点图层
	 */
	public void clearPoiLayer() {
		// Empties poiOverlay but leaves it attached to the map view, unlike the other clear
		// methods.
		poiOverlay.clean();
		naviMapView.postInvalidate();
	}

	/**
	 * Marks the source as "ex_to_map" and stores the POI as the route end. It then replaces the
	 * search overlay's content with one item of type 2008, attaches the overlay and opens the POI
	 * popup. Null input does nothing.
	 */
	public void showPoiOnMap(PoiObject info) {
		if (info != null) {
			dataPool.setMapKey("ex_to_map");
			dataPool.setEndPoi(info);
			GeoPoint geoPoint = new GeoPoint(info.getLat() * 10,info.getLon() * 10);
			searchOverlay.clean();
			OverlayItem item = new OverlayItem(geoPoint, "", "", 0, R.drawable.poi_1, null);
			searchOverlay.addItem(item, 2008, "");
			naviMapView.getOverlays().add(searchOverlay);
			showPoiPopup(naviMapView, info, projection);
			naviMapView.postInvalidate();
		}
	}
	
	/**
	 * Shows several POIs in the walk overlay under the key "map_to_map". Null entries are skipped
	 * and leave a null slot in geoPointArray, and an empty array still attaches the empty overlay.
	 */
	public void showPoiArrayOnMap(PoiObject[] infoArray) {
		if (infoArray != null) {
			dataPool.setMapKey("map_to_map");
			walkOverlay.clean();
			GeoPoint[] geoPointArray = new GeoPoint[infoArray.length];
			for (int i = 0; i < infoArray.length; i++) {
				if (infoArray[i] == null) {
					continue;
				}
				geoPointArray[i] = new GeoPoint(infoArray[i].getLat() * 10,infoArray[i].getLon() * 10);
				
				OverlayItem item = new OverlayItem(geoPointArray[i], "", "", 0, R.drawable.ic_launcher, null);
				walkOverlay.addItem(item, 1002, "");
			}
			naviMapView.getOverlays().add(walkOverlay);
			naviMapView.postInvalidate();
		}
	}
	
	/**
	 * Both marker helpers add to poiOverlay, which stays attached, so markers accumulate until
	 * clearPoiLayer runs.
	 */
	public void addMarker(GeoPoint poi) {
		OverlayItem item = new OverlayItem(poi, " "," ", 0, R.drawable.poi_1, null);
		poiOverlay.addItem(item);
		naviMapView.postInvalidate();
	}
	
	public void addMarkerWithIcon(GeoPoint poi, int arrowID) {
		OverlayItem item = new OverlayItem(poi, " "," ", 0, R.drawable.poi_1, null);
		poiOverlay.addItemWithIcon(item,arrowID);
		naviMapView.postInvalidate();
	}
	
	/**
	 * Results are shown as pages of ten: idStart rounds the selected index down to a multiple of
	 * 10, and loop is the offset within that page. With selected index 23, idStart is 20 and loop
	 * is 3; the item at i 3 gets type 2001, label "24" and a popup, and the rest get type 2000
	 * with labels 21 to 30. If loop is past the array's end, no popup opens.
	 */
	public void showSearchResults(PoiObject[] infoArray) {
		if (infoArray != null) {
			dataPool.setMapKey("search_to_map");
			busOverlay.clean();
			GeoPoint[] geoPointArray = new GeoPoint[infoArray.length];
			int idStart = dataPool.getSelectedIndex() / 10 * 10;	
			int loop = dataPool.getSelectedIndex() - idStart;
			for (int i = 0; i < infoArray.length; i++) {
				// A null entry is skipped, and the remaining results are still shown.
				if (infoArray[i] == null) {
					continue;
				}
				geoPointArray[i] = new GeoPoint(infoArray[i].getLat() * 10,infoArray[i].getLon() * 10);	
				OverlayItem item = new OverlayItem(geoPointArray[i], "", "", 0, R.drawable.ic_launcher, null);
				if(loop == i){
					busOverlay.addItem(item, 2001, "" + (idStart + 1 + i));	
					PoiObject poiDetailedInfoObj = new PoiObject();
					poiDetailedInfoObj.setLat(infoArray[i].getLat());
					poiDetailedInfoObj.setLon(infoArray[i].getLon());
					poiDetailedInfoObj.setName(infoArray[i].getName());
					poiDetailedInfoObj.setAddress(infoArray[i].getAddress());
					showPoiPopup(naviMapView, poiDetailedInfoObj, projection);
				}else{
					busOverlay.addItem(item, 2000, "" + (idStart + 1 + i));
				}				
			}
			naviMapView.getOverlays().add(busOverlay);
			naviMapView.postInvalidate();
		}
	}

	/*
	 * 导航和路径规划
	 */
	/**
	 * routeToPoi:从当前位置算路到兴趣点
	 */
	void routeToPoi(PoiObject poiDetailedInfoObj) {
		// Plans a route from the car point, or from the fixed fallback below when there is no
		// controller, to the POI. Both points go into dataPool, the progress dialog is shown,
		// routeCallback becomes the process listener and startRoute runs with type 4. The route
		// info is read right after startRoute, and only a non-null result is stored as the main
		// route info, with its segments as route points.
		lastLocation = dataPool.getLastLocation();
		
		int lat1 = 3990774; // 北京,天安门纬度
		int lon1 = 11639742; // 北京,天安门经度
		
		if(getNaviController() != null){
			Point geoCenterPoint = getNaviController().getCarPoint(); // 获取车的位置
			lat1 = geoCenterPoint.y;
			lon1 = geoCenterPoint.x;
		}
		
		// 起点为当前位置
		RoutePt routeStartPoint = new RoutePt();
		routeStartPoint.setLat(lat1);
		routeStartPoint.setLon(lon1);
		routeStartPoint.setName(instance.getResources().getString(R.string.my_point));
		dataPool.setStartPt(routeStartPoint);
		
		// get end location
		RoutePt routeTargetPt = new RoutePt();
		routeTargetPt.setLon(poiDetailedInfoObj.getLon());
		routeTargetPt.setLat(poiDetailedInfoObj.getLat());
		routeTargetPt.setName(poiDetailedInfoObj.getName());
		dataPool.setEndPt(routeTargetPt);
		
		routeController.resetProcessListener();

		RouteManager rctl = routeController;
		RouteManager.resetProcessListener();
		
		if (progressDialog != null) {
			progressDialog.setMessage(R.string.waiting);
			progressDialog.show();
		}
		
		rctl = routeController;
		RouteManager.setProcessListener(routeCallback);
		
		routeController.startRoute(4, dataPool.getStartPt(), dataPool.getEndPt());
		
		routeInfo = routeController.getRouteInfo2();
		
		if (routeInfo != null) {
			routeController.setMainRouteInfo(routeInfo);
			routeController.setRoutePoints(routeController.getMainRouteInfo().getSegInfos());
		}
	}
	
	/**
	 * 选路
	 */
	void routeFromTo(int type, RoutePt pt1, RoutePt pt2) {
		// Posts message 195 first, replacing any pending one. When routeController exists, it then
		// clears the old route, installs routeCallback and starts a route of the given type
		// without playback; with no controller, only the message is sent.
		routeHandler.removeMessages(195);
		Message msg = routeHandler.obtainMessage();
		msg.what = 195;
		routeHandler.sendMessage(msg);

		if (routeController != null) {
			routeController.resetProcessListener();
			routeController.removeRouteInfo();
			
			RouteManager rctl = routeController;
			RouteManager.setProcessListener(routeCallback); 
			routeController.startRouteNoPlay(type, pt1, pt2);
		}
	}

	public NaviController getNaviController() {
		return naviController;
	}

	public void showReturnPopup(GeoPoint geoPoint, String poiDetail) {
        OverlayItem overlayItem = new OverlayItem(geoPoint,poiDetail, null,
				0, 1101, null);
        
        overlayPopup.clean();
		overlayPopup.showItem(overlayItem, 0, 0);
		naviMapView.postInvalidate();
	}

	public NaviMapView getNaviMapView() {
		return naviMapView;
	}
	
	/**
	 * Cycles the navigation type from 0 to 1 to 2 and back to 0; any other value is left
	 * unchanged.
	 */
	public void cycleNaviType() {
		if (naviController.getNaviType() == 0) {
			naviController.setNaviType(1);
		} else if (naviController.getNaviType() == 1) {
			naviController.setNaviType(2);
		} else if (naviController.getNaviType() == 2) {
			naviController.setNaviType(0);
		}
	}

	/**
	 * Switch navi type and change fixButton icon.
	 */
	public void switchNaviTypeWithIcon() {
		// Same cycle as cycleNaviType, also setting the fix button icon for the new type.
		if (naviController.getNaviType() == 0) {
			naviController.setNaviType(1);
			fixButton.setImageResource(R.drawable.follow_level);
		} else if (naviController.getNaviType() == 1) {
			naviController.setNaviType(2);
			fixButton.setImageResource(R.drawable.follow_3d);
		} else if (naviController.getNaviType() == 2) {
			naviController.setNaviType(0);
			fixButton.setImageResource(R.drawable.fix);
		}
	}
	
	/**
	 * Refresh fix navigation type 
	 */
	public void refreshFixButtonIcon() {
		// Sets the icon for the current type without changing the type. It goes through
		// getInstance, so it works only while instance is set.
		if (naviMapView != null) {
			if (naviController.getNaviType() == 0) {
				MainMapExActivity.getInstance().fixButton.setImageResource(R.drawable.fix);
			} else if (naviController.getNaviType() == 1) {
				MainMapExActivity.getInstance().fixButton.setImageResource(R.drawable.follow_level);
			} else if (naviController.getNaviType() == 2) {
				MainMapExActivity.getInstance().fixButton.setImageResource(R.drawable.follow_3d);
			}
		}
	}
	
	@Override
	public MapViewBase.OnLoadListener onLoadListener() {
		// Returns a new listener object on every call.
		return new MapLoadListener(this);
	}
	
	/**
	 * 地图初始化位置
	 */
	final void initMapLocation() {
		// Reads the last saved location, stores it in dataPool, zooms to level 12 and puts both
		// the map centre and the car at that spot. The location must not be null, because its
		// getters are called directly.
		Location location = gpsController.getLastLocation(); 
		dataPool.setLocation(location);
		Log.d(TAG, "Initialize map params, location = " + location);
		mapController.zoomTo(12);
		mapController.setMapCenter2(location.getLatitude(), location.getLongitude());
		mapController.setCarPoint2(location.getLatitude(), location.getLongitude());
	}

	private void emptyHook3(int i){
	}
	
	/**
	 * Shows the plain-map layout, the only one that shows the action bar. The two guide buttons
	 * are hidden unconditionally, and the rest of the views are set only when routeModeLayout is
	 * not null.
	 */
	private void invalidateMapViewLayout() {
		simulateButton.setVisibility(View.GONE);
		realGuideButton.setVisibility(View.GONE);
		
		if(routeModeLayout != null) {
			routeModeLayout.setVisibility(View.GONE);
			guidanceLayout.setVisibility(View.GONE);
			currentRoadText.setVisibility(View.GONE);
			portraitExpandImage.setVisibility(View.GONE);
			landscapeExpandImage.setVisibility(View.GONE);
			speedLayout.setVisibility(View.GONE);
			
			zoomLayout.setVisibility(View.VISIBLE);
			
			hudButton.setVisibility(View.GONE);
			cameraButton.setVisibility(View.GONE);
			voiceControlButton.setVisibility(View.GONE);

			mainActionBar.setVisibility(View.VISIBLE);
		}	
		
		Log.e(TAG, "invalidateMapViewLayout()");
	}
	
	/**
	 * Shows the POI layout: zoom controls only, with the guidance, route and action bar views
	 * hidden.
	 */
	private void invalidatePoiLayout() {
		simulateButton.setVisibility(View.GONE);
		realGuideButton.setVisibility(View.GONE);
		routeModeLayout.setVisibility(View.GONE);
		guidanceLayout.setVisibility(View.GONE);
		currentRoadText.setVisibility(View.GONE);
		
		portraitExpandImage.setVisibility(View.GONE);
		landscapeExpandImage.setVisibility(View.GONE);
		
		speedLayout.setVisibility(View.GONE);
		zoomLayout.setVisibility(View.VISIBLE);
		
		hudButton.setVisibility(View.GONE);
		cameraButton.setVisibility(View.GONE);
		voiceControlButton.setVisibility(View.GONE);

		mainActionBar.setVisibility(View.GONE);
		
		Log.e(TAG, "invalidatePoiLayout()");
	}
	
	/**
	 * Shows the route mode layout: the simulate and real guide buttons with the route mode bar and
	 * zoom controls.
	 */
	private void invalidateRouteModeLayout() {
		simulateButton.setVisibility(View.VISIBLE);
		realGuideButton.setVisibility(View.VISIBLE);
		routeModeLayout.setVisibility(View.VISIBLE);
		guidanceLayout.setVisibility(View.GONE);
		currentRoadText.setVisibility(View.GONE);
		
		portraitExpandImage.setVisibility(View.GONE);
		landscapeExpandImage.setVisibility(View.GONE);
		
		speedLayout.setVisibility(View.GONE);
		zoomLayout.setVisibility(View.VISIBLE);
		
		hudButton.setVisibility(View.GONE);
		cameraButton.setVisibility(View.GONE);
		voiceControlButton.setVisibility(View.GONE);

		mainActionBar.setVisibility(View.GONE);
		
		Log.e(TAG, "invalidateRouteModeLayout()");
	}
	
	/**
	 * Hides the guidance and route controls and the fix layer. It then centres the map in car mode
	 * on the first segment's action point of the start route (selected index 1) or the end route
	 * (index 2). Any other index leaves currentLocation null, so only 1 and 2 may reach here.
	 * Coordinates go through fromCoordinate5 before setMapCenter2.
	 */
	private void invalidateBusAndWalkModeLayout() {
		int lat = 0;
		int lon = 0;

		if (dataPool.getSelectedIndex() == 1) {
		}
		if (dataPool.getSelectedIndex() == 2) {
		}
		
		routeModeLayout.setVisibility(View.GONE);
		guidanceLayout.setVisibility(View.GONE);
		currentRoadText.setVisibility(View.GONE);
		
		portraitExpandImage.setVisibility(View.GONE);
		landscapeExpandImage.setVisibility(View.GONE);
		
		speedLayout.setVisibility(View.GONE);
		zoomLayout.setVisibility(View.VISIBLE);
		
		hudButton.setVisibility(View.GONE);
		cameraButton.setVisibility(View.GONE);
		voiceControlButton.setVisibility(View.GONE);

		mainActionBar.setVisibility(View.GONE);
		
		fixLayer.setVisibility(View.INVISIBLE);
		
		Point currentLocation = null;
		switch (dataPool.getSelectedIndex()) {
		case 1:
			currentLocation = ((RouteObject.SegInfo) dataPool.getStartRoute().getSegInfos().get(0)).getActPoint();
			break;
		case 2:
			currentLocation = ((RouteObject.SegInfo) dataPool.getEndRoute().getSegInfos().get(0)).getActPoint();
			break;
		}
		
		lat = currentLocation.y;
		lon = currentLocation.x;
		
		double latitude = DeviceUtils.fromCoordinate5(lat);
		double longitude = DeviceUtils.fromCoordinate5(lon);
		
		Log.d(TAG, "startLatitude = " + latitude + "," + "startLongitude = " + longitude);
		mapController.setMapModeCar();
		mapController.setMapCenter2(latitude, longitude);
		
		Log.e(TAG, "invalidateBusAndWalkModeLayout()");
	}
	
	/**
	 * Shows the simulation layout: guidance panel, road name, speed and zoom controls, and the hud
	 * and camera buttons. Guidance texts are cleared and the speed is reset to 1.0 only while
	 * flagNoticeHandled is false. The expand view is resized and the image for the current
	 * orientation shown, as in onConfigurationChanged.
	 */
	final void invalidateSimulateLayout() {
		simulateButton.setVisibility(View.GONE);
		realGuideButton.setVisibility(View.GONE);
		
		routeModeLayout.setVisibility(View.GONE);
		
		guidanceLayout.setVisibility(View.VISIBLE);
		currentRoadText.setVisibility(View.VISIBLE);
		
		speedLayout.setVisibility(View.VISIBLE);
		zoomLayout.setVisibility(View.VISIBLE);

		hudButton.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.VISIBLE);

		voiceControlButton.setVisibility(View.GONE);
		mainActionBar.setVisibility(View.GONE);
		
		if (!flagNoticeHandled) {
			nextRoadText.setText("");
			lengthToDestText.setText("");
			timeToDestText.setText("");

			lengthIcon.setVisibility(View.GONE);
			timeIcon.setVisibility(View.GONE);
			
			MapManager.setSimulationSpeed2(1.0f);
		}
		
		// 横竖屏放大图
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	naviController.resizeExpandView(landscapeExpandWidth, landscapeExpandHeight);
        	Log.e(TAG,"onConfigurationChanged.ORIENTATION_LANDSCAPE: setContentView(R.layout.main_map_land)");
        	portraitExpandImage.setVisibility(View.GONE);
        	landscapeExpandImage.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation 
        		== Configuration.ORIENTATION_PORTRAIT) {
        	naviController.resizeExpandView(portraitExpandWidth, portraitExpandHeight);
        	Log.e(TAG,"onConfigurationChanged.ORIENTATION_PORTRAIT: setContentView(R.layout.main_map)");
        	portraitExpandImage.setVisibility(View.VISIBLE);
        	landscapeExpandImage.setVisibility(View.GONE);
        }
		
		Log.e(TAG, "invalidateSimulateLayout()");
	}
	
	/**
	 * Shows the real-guidance layout, like the simulation one but without speed controls; here the
	 * guidance texts are always cleared.
	 */
	public void invalidateRealLayout() {
		simulateButton.setVisibility(View.GONE);
		realGuideButton.setVisibility(View.GONE);
		
		routeModeLayout.setVisibility(View.GONE);
		
		guidanceLayout.setVisibility(View.VISIBLE);
		currentRoadText.setVisibility(View.VISIBLE);
		
		speedLayout.setVisibility(View.GONE);
		zoomLayout.setVisibility(View.VISIBLE);

		hudButton.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.VISIBLE);

		voiceControlButton.setVisibility(View.GONE);
		mainActionBar.setVisibility(View.GONE);
		
		nextRoadText.setText("");
		lengthToDestText.setText("");
		timeToDestText.setText("");

		lengthIcon.setVisibility(View.GONE);
		timeIcon.setVisibility(View.GONE);
		
		// 横竖屏放大图
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	naviController.resizeExpandView(landscapeExpandWidth, landscapeExpandHeight);
        	Log.e(TAG,"onConfigurationChanged.ORIENTATION_LANDSCAPE: setContentView(R.layout.main_map_land)");
        	portraitExpandImage.setVisibility(View.GONE);
        	landscapeExpandImage.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation 
        		== Configuration.ORIENTATION_PORTRAIT) {
        	naviController.resizeExpandView(portraitExpandWidth, portraitExpandHeight);
        	Log.e(TAG,"onConfigurationChanged.ORIENTATION_PORTRAIT: setContentView(R.layout.main_map)");
        	portraitExpandImage.setVisibility(View.VISIBLE);
        	landscapeExpandImage.setVisibility(View.GONE);
        }
		
		Log.e(TAG, "invalidateRealLayout()");
	}
	
	/**
	 * Stop simulate guide. 
	 */
	final void stopSimulateGuide() {
		// Stops the simulation and returns to state 0 with the plain-map layout, resets the angle
		// button, hides both expand images and forgets the highlighted indexes. stopRealGuide does
		// the same after ending real guidance.
		mapController.stopSimulation2();
		
		dataPool.setMapState(0);
		
		invalidateOptionsMenu();
		invalidateMapViewLayout();
		
		resetAngleButton();
		portraitExpandImage.setVisibility(View.GONE);
		landscapeExpandImage.setVisibility(View.GONE);
		
		lastIndex = -1;
		lastIndex2 = -1;
		
		Log.e(TAG, "stopSimulateGuide()");
	}
	
	final void stopRealGuide() {
		mapController.stopRealGuide();
		
		dataPool.setMapState(0);
		
		invalidateOptionsMenu();
		invalidateMapViewLayout();
		resetAngleButton();
		
		portraitExpandImage.setVisibility(View.GONE);
		landscapeExpandImage.setVisibility(View.GONE);
		
		lastIndex = -1;
		lastIndex2 = -1;
		
		Log.e(TAG, "stopRealGuide()");
	}
	
	/**
	 * 画路线
	 */
	void drawRouteLine(MRouteInfo routeInfo, ArrayList overlayList) {
		// 路线数据
		Vector<MRouteInfo.RouteSegInfo> segments = routeInfo.getSegInfos();
		// Merges the path points of every segment into routePoints and draws them as one polyline.
		// Path x is longitude and y is latitude, each multiplied by 10 for GeoPoint, so point
		// (11639742, 3990774) becomes GeoPoint(39907740, 116397420). The overlay goes to the
		// global GLOverlayManager and into overlayList, which is also stored in dataPool for
		// clearRouteAndPoi.
		int size = segments.size();
		for (int i = 0; i < size; i++) {
			MRouteInfo.RouteSegInfo segment = segments.get(i);
			int numPoints = segment.getPath().size();
			for (int j = 0; j < numPoints; j++) {
				int pi = ((Point) segment.getPath().get(j)).x * 10;
				int pj = ((Point) segment.getPath().get(j)).y * 10;
				routePoints.add(new GeoPoint(pj, pi));
			}
		}

		GLPolylineOverlay overlay = new GLPolylineOverlay(routePoints, false);
		overlay.setColor(-13434829);
		overlay.setOutlineColor(-1);
		overlay.setStrokeStyle(5);
		overlay.setWidth(10.0f);

		// 增加图层到图层管理器，且缓存该对象，便于余后释放图层
		GLOverlayManager.addOverlay( overlay);
		overlayList.add(overlay);
		
		dataPool.setCachedItems(overlayList);
	}
	
	/**
	 * Empties routePoints and removes each listed overlay from the manager before clearing the
	 * list; a null list only empties the points.
	 */
	void clearRouteLine(ArrayList overlayList) {
		if (routePoints != null) {
			routePoints.clear();
		}
		
		if (overlayList != null) {
			int size = overlayList.size();
			for (int i = 0; i < size; i++) {
				GLOverlayManager.removeOverlay((GLOverlay)overlayList.get(i));
			}
			overlayList.clear();
		}
	}

	/**
	 * Return to the free map state.
	 */
	final void resetToMapState() {
		// Returns from a route to the free map: car mode, state 0 and the plain-map layout.
		mapController.setMapModeCar();
		
		dataPool.setMapState(0);
		
		invalidateOptionsMenu();
		invalidateMapViewLayout();
	}
	
	/**
	 * clear poi and route and switch other layout.
	 */
	public void clearRouteAndPoi(){
		// Empties poiOverlay and removes the route overlays cached in dataPool from the manager,
		// then goes to state 0 and the plain-map layout.
		clearPoiLayer();
		
		//清除路线
		if(dataPool.getCachedItems() != null){
			for(int i= 0; i < dataPool.getCachedItems().size(); i++){
				GLOverlayManager.removeOverlay((GLOverlay)dataPool.getCachedItems().get(i));
			}
		}
		
		dataPool.setMapState(0);
		
		invalidateOptionsMenu();
		invalidateMapViewLayout();
	}
	
	/**
	 * Angle button reset after stop simulate Guide. 
	 */
	final void resetAngleButton() {
		// While navigating, the button is tilted 60 degrees about its X axis, and otherwise it
		// lies flat; in both cases it is rotated to the car heading.
		if (mapController.isNavigating()) {
			angleButton.setRotationX(60);
            angleButton.setRotation(mapController.getCarHeading());
		} else {
			angleButton.setRotationX(0);
            angleButton.setRotation(mapController.getCarHeading());
		}
	}
	
	/**
	 * Turns auto-follow on and resets the map angle; mapController must already exist.
	 */
	public void resetFollowMode() {
		mapController.setAutoFollow(true);
		mapController.resetAngle();
	}
	
	private void initButtonGroupProcessor(boolean first_coming) {		
		buttonGroupProcessor = new MapButtonGroupProcessor(this);
	}
	
	/**
	 * Only id 0 builds a dialog, whose confirm button goes to ExitDialogClickListener; other ids
	 * return null.
	 */
	private Dialog createExitDialog(int id) {
		Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch(id) {
	    	case 0:
	    		builder.setTitle(R.string.prompt);
	    		builder.setMessage(R.string.quit);
	    		builder.setPositiveButton(R.string.ok, new ExitDialogClickListener(this));
	    		builder.setNegativeButton(R.string.cancel, null);
	    		dialog = builder.create();
	    		break;
			default:
    			break;
        }
        
        return dialog;
    }
	
	// 读取联系人地址
	final void loadContactAddresses(){
		// Reads the contacts provider's postal address rows that have a street value; in the
		// structured postal columns, data4 is the street, data7 the city, data8 the region and
		// data10 the country. Rows without a display name are skipped, and missing parts become
		// empty strings. Names and address bundles go into two lists matched by index, which are
		// stored in dataPool and marked initialised even after a failed query, so they can be
		// empty or partial.
		List baseInfoList = new ArrayList();
		List dstNameList = new ArrayList();
		ContentResolver resolver = getContentResolver();
		// 查询
		Uri serverUri = Uri.parse("content://com.android.contacts/data");
		Cursor cursor = null;
		try {
			cursor = resolver.query(serverUri,
									null,
                                    "mimetype = 'vnd.android.cursor.item/postal-address_v2' and data4 is not null",
                                    null,
                                    null);
			// A null cursor or zero rows skip the loop, leaving both lists empty.
			if(cursor != null  && cursor.getCount() > 0){
				int positionName = cursor.getColumnIndex("display_name");
				int positionCountry = cursor.getColumnIndex("data10");
				int positionProv = cursor.getColumnIndex("data8");
				int positionCity = cursor.getColumnIndex("data7");
				int positionDetail = cursor.getColumnIndex("data4");
				cursor.getColumnIndex("single_is_secret");

				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					
					do{
						TextBundle textB = new TextBundle();
						
						String personName = cursor.getString(positionName);
						String country = cursor.getString(positionCountry);
						String provice = cursor.getString(positionProv);
						String city = cursor.getString(positionCity);
						String detailed = cursor.getString(positionDetail);
						
						// 姓名:
						if(!"".equals(personName) && personName != null){
							
							// 详细地址:
							if(!"".equals(detailed) && detailed != null){
								textB.quaternaryText = detailed;
							}else{
								textB.quaternaryText = "";
							}
							// 城市:
							if(!"".equals(city) && city != null){
								textB.tertiaryText = city;
							}else{
								textB.tertiaryText = "";
							}
							
							// 省份:
							if(!"".equals(provice) && provice != null){
								textB.secondaryText = provice;
							}else{
								textB.secondaryText = "";
							}
							
							// 国家:
							if(!"".equals(country) && country != null){
								textB.primaryText = country;
							}else{
								textB.primaryText = "";
							}
							
							dstNameList.add(personName);	
							baseInfoList.add(textB);
						}
					}while(cursor.moveToNext());		
				}
	    	}
			
		}catch(Exception e){
			Log.e(TAG,"MainMapExActivity.mContactsContentResolver.query() Exception");
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		dataPool.setBusLineList(dstNameList);
		dataPool.setPoiList(baseInfoList);
		dataPool.markInitialized();
	}
	
	/**
	 * Returns false without a connectivity manager or an active network, and true only when the
	 * active network's state is CONNECTED.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
	}
	
	//首次使用地图界面
	private void showLeadPaperIfFirst(){
		// The first-use flag defaults to true; while it is set, the guide image is shown and its
		// clicks go to clickListener. Nothing here writes the flag back.
		mapUseFirstPrefs = getSharedPreferences("map_use_first", MODE_PRIVATE);
		flagMuseFirst = mapUseFirstPrefs.getBoolean("muse_first", true);
		if (flagMuseFirst) {
			leadPaperImage.setOnClickListener(clickListener);
			leadPaperImage.setBackgroundResource(R.drawable.map_lead_pager);
		}
	}
	
	/**
	 * Starts MapDataLoadTask on a new thread on each call.
	 */
	final void startBackgroundThread(){
		new Thread(new MapDataLoadTask(this)).start();
	}
	
	/**
	 * 设置定时器
	 */
	final void scheduleDelayedTask(){		
		// Runs MapRefreshTask once, 500 ms later, on a new Timer thread.
		Timer timer = new Timer();
		timer.schedule(new MapRefreshTask(this), 500);
	}
}
