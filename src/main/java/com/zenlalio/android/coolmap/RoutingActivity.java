/*
 * Activity screen where the user picks a route's start and end points and starts car, bus or walk
 * route searches, with a list of past points below. onCreate binds the views, gives every button
 * one shared click listener, borrows the route manager and the two searchers from
 * MainMapExActivity when that screen is live, and reads the car position. onResume fills the start
 * and end texts, first from MapState settings and then from a one-shot "result" bundle in the
 * intent, and reloads the history list. onDestroy cancels route work and detaches the listeners it
 * attached. The static instance lets other classes reach the live screen.
 */
package com.zenlalio.android.coolmap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.BusSearchListener;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.RouteSearchListener;
import com.zenlalio.android.coolmap.stats.RouteSearcher;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

public class RoutingActivity extends BaseActivity {

	/**
	 * Only isNetworkConnected logs through this constant; the other log calls pass the same text
	 * as a literal.
	 */
	private static final String TAG = "CP_Coolmap";
	/**
	 * TYPE_START and TYPE_END are compared against the "type" int of the intent's "result" bundle
	 * in onResume.
	 */
	private static final int TYPE_START = 0;
	private static final int TYPE_END = 1;
	private static final int OPTION_3 = 3;
	private static final int OPTION_4 = 4;
	private static final int SEARCH = 2;

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no screen is
	 * live; refreshHistory also passes it to PoiDao as its context.
	 */
	static RoutingActivity instance = null;
	String[] Object_String;
	Context mContext = null;
	RouteManager routeManager = null;
	/**
	 * Defaults kept only when MainMapExActivity or its navi controller is missing; onCreate
	 * otherwise overwrites both.
	 */
	int carX = 3990774;
	int carY = 11639742;
	BusSearcher cs = null;
	RouteSearcher ns = null;

	/**
	 * Holds the type passed to the most recent createDialog call, so it still holds that value
	 * when the dialog's item listener runs later.
	 */
	int buttonType = 0;
	Button startButton = null;
	Button endButton = null;
	TextView startText = null;
	TextView endText = null;

	ImageButton exchangeButton = null;
	Button mapButton = null;
	ImageButton routeButton = null;
	ImageButton busButton = null;
	ImageButton walkButton = null;
	ProgressBar progress = null;
	TextView loadingText = null;
	TextView HistoryRecordText = null;
	LinearLayout HistoryRecordLayout = null;
	LinearLayout NoHistoryRecordLayout = null;
	ListView historyList = null;
	com.zenlalio.android.view.Button deleteAll = null;

	/**
	 * Filled by onResume and refreshHistory, then reversed in place before a new HistoryAdapter is
	 * built over this activity.
	 */
	PoiObject[] historyPoiObjects = null;

	PoiObject selectedPoi = null;

	String startPOI_name = null;
	String endPOI_name = null;
	PoiObject startPOI_object = null;

	/**
	 * Fetched when the activity object is constructed, before onCreate runs, so the application
	 * instance must already exist.
	 */
	public MapState settings = CoolmapApplication.getInstance().getSettings();
	ProgressDialog2 loadingDialog = null;
	private final int routeModeFour = 4;
	private final int routeModeOne = 1;
	private final int routeModeZero = 0;
	private final int routeModeFive = 5;
	MRouteInfo busRoute = null;
	MRouteInfo rideRoute = null;
	MRouteInfo carRoute = null;
	MRouteInfo walkRoute = null;
	/**
	 * The handlers and listeners below are each built with this activity at construction time;
	 * clickListener is the single listener shared by all the buttons and texts.
	 */
	RoutingHandler mHandler = new RoutingHandler(this);
	private Vector historyVector = null;
	private HashMap poiMap = null;
	public String mStartTime = "";
	public String mEndTime = "";
	public int currentIndex = 1;
	ProcessEventListener RouteManagerEvent = new RouteManagerEventHandler(this);
	BusSearchListener busSearchListener = new com.zenlalio.android.coolmap.BusSearchListener(this);
	RouteSearchListener routeSearchListener = new WalkSearchListener(this);
	View.OnClickListener clickListener = new RoutingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would not find these
		// views.
		setBodyLayout(R.layout.routing);
		
		setActionBarDisplayHomeAsUpEnabled(true);
		instance = this;
		mContext = this;

		startButton = (Button) findViewById(R.id.btn_start);
		endButton = (Button) findViewById(R.id.btn_end);
		deleteAll = (com.zenlalio.android.view.Button) findViewById(R.id.deleteAllHistoryButton);
		deleteAll.setTextColor(Color.RED);
		startText = (TextView) findViewById(R.id.tv_start);
		endText = (TextView) findViewById(R.id.tv_end);
		HistoryRecordText = (TextView) findViewById(R.id.historyRecord);
		historyList = (ListView) findViewById(R.id.historyList);
		HistoryRecordLayout = (LinearLayout) findViewById(R.id.historyRecordLayout);
		NoHistoryRecordLayout = (LinearLayout) findViewById(R.id.noHistoryRecordLayout);

		exchangeButton = (ImageButton) findViewById(R.id.ibtn_exchange);
		exchangeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
		routeButton = (ImageButton) findViewById(R.id.btn_getCarRoute);
		routeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
		busButton = (ImageButton) findViewById(R.id.btn_getBusRoute);
		busButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
		walkButton = (ImageButton) findViewById(R.id.btn_getWalkRoute);
		walkButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));

		// Item labels for the location-choice dialog built in createDialog.
		Object_String = getResources().getStringArray(R.array.dialogItemStrings);

		startButton.setOnClickListener(clickListener);
		endButton.setOnClickListener(clickListener);
		exchangeButton.setOnClickListener(clickListener);
		routeButton.setOnClickListener(clickListener);
		busButton.setOnClickListener(clickListener);
		walkButton.setOnClickListener(clickListener);
		startText.setOnClickListener(clickListener);
		endText.setOnClickListener(clickListener);
		deleteAll.setOnClickListener(clickListener);

		// These stay null when MainMapExActivity is not running, which is why every later use of
		// routeManager, cs and ns is null-checked.
		if (MainMapExActivity.getInstance() != null) {
			routeManager = MainMapExActivity.getInstance().getRouteControllerRef();
			cs = MainMapExActivity.getInstance().getSearchManager();
			ns = MainMapExActivity.getInstance().getPoiController();
		}
		// Registered again in onResume, so this activity's handler is attached each time the
		// screen comes back to the front.
		if (routeManager != null) {
			routeManager.setProcessListener(RouteManagerEvent);
		}

		// The back-click handler is attached once here; the same dialog object is reused and
		// cancelled in onDestroy if still showing.
		loadingDialog = new ProgressDialog2(this);
		loadingDialog.setOnBackClickListener(new ProgressDialogBackClickHandler(this));

		// Must run after HistoryRecordText and HistoryRecordLayout are bound, since it styles or
		// hides them.
		addHistoryGroupView();

		if (MainMapExActivity.getInstance() != null && MainMapExActivity.getInstance().getNaviController() != null) {
			Point carPoint = MainMapExActivity.getInstance().getNaviController().getCarPoint();
			// The axes are crossed on purpose: carX takes the point's y and carY takes its x.
			carX = carPoint.y;
			carY = carPoint.x;
		}
		historyVector = new Vector();
		// disable the "Get Route" Button if there has a route
		if (settings.getHasRoute()) { 
			// 8 equals View.GONE, so the button is removed from the layout rather than only greyed
			// out.
			routeButton.setVisibility(8);
		}
		
		// Closes BlankActivity if it is still live once this screen has been created.
		if (BlankActivity.getInstance() != null) {
			BlankActivity.getInstance().finish();
		}
		BehaviorReporter.reportBehavior(mContext, "CoolMap RoutingActivity", "Created", null);
		Log.d("CP_Coolmap", "RoutingActivity onCreate");
	}

	/**
	 * Builds the "history" header in one of two ways. If CooldroidGroupView cannot be loaded, the
	 * plain TextView is styled as the header. If it loads, the TextView is hidden, and a group
	 * view is built and configured through reflection, then added to HistoryRecordLayout. Any
	 * reflection failure is only logged, and because the TextView was already hidden, no header is
	 * shown.
	 */
	private void addHistoryGroupView() {
		Class cooldroidGroupView = null;
		try {
			cooldroidGroupView = Class.forName("com.zenlalio.android.view.CooldroidGroupView");
		} catch (ClassNotFoundException e) {
			Log.d("CP_Coolmap", "com.zenlalio.android.view. CooldroidGroupView not found " + e.toString());
			e.printStackTrace();
		}
		// forName throws rather than returning null, so this branch is reached only through the
		// catch above.
		if (cooldroidGroupView == null) {
			Log.d("CP_Coolmap", "com.zenlalio.android.view. CooldroidGroupView not found ");
			String mHistory = getResources().getString(R.string.historyRecord);
			HistoryRecordText.setText(mHistory);
			HistoryRecordText.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_background_list_group_angle));
			HistoryRecordText.setTextColor(getResources().getColor(R.color.font_color_I));
			HistoryRecordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_D));
		} else {
			Log.d("CP_Coolmap", "com.zenlalio.android.view. CooldroidGroupView is found ");
			HistoryRecordText.setVisibility(View.GONE);
			try {
				Constructor constructor = cooldroidGroupView.getConstructor(Context.class);
				Object viewObject = constructor.newInstance(RoutingActivity.this);
				Method method_setLeftText = cooldroidGroupView.getDeclaredMethod("setLeftText", CharSequence.class);
				method_setLeftText.invoke(viewObject, getString(R.string.historyRecord));
				Method method_setLeftTextSize = cooldroidGroupView.getDeclaredMethod("setLeftTextSize", int.class, float.class);
				method_setLeftTextSize.invoke(viewObject, new Integer(2), new Float(14));
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				HistoryRecordLayout.addView((View) viewObject, para);
			} catch (Exception e) {
				Log.d("CP_Coolmap", e.toString());
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("CP_Coolmap", "RoutingActivity onResume");

		if (routeManager != null) {
			routeManager.setProcessListener(RouteManagerEvent);
		}

		// Saved points are applied first, so a bundle result below overrides the matching text.
		RoutePt start_poiName = settings.getStartPt();
		RoutePt end_poiName = settings.getEndPt();
		if (start_poiName != null) {
			Log.d("CP_Coolmap", "RoutingActivity onResume() Start_PoiObject name = " + start_poiName.getName().toString());
			startText.setText(start_poiName.getName().toString());
		}

		if (end_poiName != null) {
			Log.d("CP_Coolmap", "RoutingActivity onResume() end_PoiObject name = " + end_poiName.getName().toString());

			endText.setText(end_poiName.getName().toString());
		}
		Intent intent = getIntent();
		Bundle bundle = null;
		if (intent != null) {
			// The extra is named "result" and holds a Bundle with "type" and "pointName".
			bundle = intent.getBundleExtra("result");
		}

		if (bundle != null) {
			final int type = bundle.getInt("type");
			final String pointName = bundle.getString("pointName");
			Log.d("CP_Coolmap", "RoutingActivity onResume from intent bundle type=" + type);
			Log.d("CP_Coolmap", "RoutingActivity onResume from intent bundle pointName=" + pointName);
			// Types other than TYPE_START and TYPE_END are ignored, but the extra is still
			// removed.
			switch (type) {
			case TYPE_START:
				startText.setText(pointName);
				break;
			case TYPE_END:
				endText.setText(pointName);
				break;
			}
			// consume the result so it is applied only once
			intent.removeExtra("result");
		}
		// History is reloaded on every resume, and the adapter is rebuilt over the newly fetched
		// array.
		PoiDao poiDao = new PoiDao(instance);
		historyPoiObjects = poiDao.getHistory();
		if (historyPoiObjects != null) {
			if (historyPoiObjects.length == 0) {
				// INVISIBLE keeps the layout's space, while the list layout is set GONE when there
				// is history.
				deleteAll.setVisibility(Button.INVISIBLE);
				HistoryRecordLayout.setVisibility(LinearLayout.INVISIBLE);
				NoHistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				deleteAll.setVisibility(Button.VISIBLE);
				HistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
				NoHistoryRecordLayout.setVisibility(LinearLayout.GONE);
				// Reverses the order PoiDao returned, swapping i with length-1-i. For length 5, i
				// runs 0 and 1, swapping 0↔4 and 1↔3, while index 2 stays put.
				for (int i = 0; i < historyPoiObjects.length / 2; i++) {
					PoiObject tempObject = historyPoiObjects[i];
					historyPoiObjects[i] = historyPoiObjects[historyPoiObjects.length - 1 - i];
					historyPoiObjects[historyPoiObjects.length - 1 - i] = tempObject;
				}
			}
		} else {
			deleteAll.setVisibility(Button.INVISIBLE);
			HistoryRecordLayout.setVisibility(LinearLayout.INVISIBLE);
			NoHistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
		}
		// The adapter and item listener both get this activity, which suggests they read
		// historyPoiObjects from it.
		historyList.setAdapter(new HistoryAdapter(this));
		historyList.setOnItemClickListener(new RoutePointItemClickListener(this));
	}

	/**
	 * Repeats onResume's history step without touching the start and end texts or the intent.
	 * Callers can use it to redraw the list after the stored history changes.
	 */
	public void refreshHistory() {
		PoiDao poiDao = new PoiDao(instance);
		historyPoiObjects = poiDao.getHistory();
		if (historyPoiObjects != null) {
			if (historyPoiObjects.length == 0) {
				deleteAll.setVisibility(Button.INVISIBLE);
				HistoryRecordLayout.setVisibility(LinearLayout.INVISIBLE);
				NoHistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				deleteAll.setVisibility(Button.VISIBLE);
				HistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
				NoHistoryRecordLayout.setVisibility(LinearLayout.GONE);
				for (int i = 0; i < historyPoiObjects.length / 2; i++) {
					PoiObject tempObject = historyPoiObjects[i];
					historyPoiObjects[i] = historyPoiObjects[historyPoiObjects.length - 1 - i];
					historyPoiObjects[historyPoiObjects.length - 1 - i] = tempObject;
				}
			}
		} else {
			deleteAll.setVisibility(Button.INVISIBLE);
			HistoryRecordLayout.setVisibility(LinearLayout.INVISIBLE);
			NoHistoryRecordLayout.setVisibility(LinearLayout.VISIBLE);
		}
		historyList.setAdapter(new HistoryAdapter(this));
		historyList.setOnItemClickListener(new RoutePointItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The dialog is cancelled while the activity is still intact; super.onDestroy runs last.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		if (routeManager != null) {
			// The pending route is cancelled before the listener is reset, so its progress no
			// longer reaches RouteManagerEvent.
			routeManager.cancelRoute();
			routeManager.resetProcessListener();
		}
		if (cs != null) {
			cs.clearResultListener();
		}
		if (ns != null) {
			ns.clearResultListener();
		}
		BehaviorReporter.reportBehavior(mContext, "CoolMap RoutingActivity", "Destroy", null);
		// Cleared after cleanup so that getInstance returns null from here on.
		instance = null;
		Log.d("CP_Coolmap", "RoutingActivity onDestroy");
		
		super.onDestroy();
	}

	public static RoutingActivity getInstance() {
		return instance;
	}

	/**
	 * Builds, but does not show, a list dialog of Object_String items. The caller must call
	 * show(), and RoutingDialogClickListener handles the chosen item.
	 */
	Dialog createDialog(int type) {
		buttonType = type;
		Log.d("CP_Coolmap", "RoutingActivity createDialog btn_type = " + buttonType);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.routing_SelectLocation));
		builder.setItems(Object_String, new RoutingDialogClickListener(this));
		return builder.create();
	}

	@Override
	protected void onPause() {
		Log.d("CP_Coolmap", "RoutingActivity OnPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("CP_Coolmap", "RoutingAcitvity onStop");
		super.onStop();
	}

	/**
	 * Returns false for a null context or when there is no active network. It returns true only
	 * when the active network reports that it is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean enable = false;
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			enable = info != null && info.isConnected();
			Log.d(TAG, "VersionUpdate isNetworkConnected is " + enable);
			if (!enable) {
				Log.d(TAG, "network not connect");
			}
		}
		return enable;
	}

}
