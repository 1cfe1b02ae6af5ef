/*
 * Shows a head-up display of the active route: turn icon, next road, distance to the next turn,
 * progress toward the end, current speed, and either a compass heading or a speed limit. In
 * onCreate it borrows the NaviController from MainMapExActivity's map view and registers a
 * navigation listener, which onDestroy removes again; updateNavi redraws the fields from one
 * NaviData. The reverse button flips the whole layout 180 degrees with a 3D rotation and back, and
 * each startHideTimer call schedules a fresh five-second task for the top control bar. The
 * accelerometer listener and the wake lock are switched on in onResume and off in onPause.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.navi.NaviController;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.tools.Utils;
import com.zenlalio.android.coolmap.MapHud.TurnIconTables;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.hud.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HudViewActivity extends Activity implements View.OnClickListener {
	TextView roadText;
	ImageView turnImage;
	TextView leftDistanceText;

	public TextView speedText;
	private ProgressBar distanceProgress;
	private ProgressBar speedProgress;

	/**
	 * Same log tag value as MainMapActivity, so both activities' lifecycle logs can be filtered
	 * together.
	 */
	private final String TAG = "CP_Coolmap";
	// 分别是方向,限速
	private TextView directionText;
	private TextView speedLimitText;
	/** 正反转按钮 */
	private Button reverseButton;
	private Button hudButtonB;
	// 顶部控制条
	View topControlView;
	// 返回按钮
	private ImageView leftImage;

	// 设置
	private MapState dataManager = CoolmapApplication.getInstance()
			.getSettings();

	/**
	 * Comes from getDataManager() while dataManager comes from getSettings(); this one is used
	 * only to switch the wake lock on in onResume and off in onPause.
	 */
	private com.zenlalio.android.coolmap.stats.AppSettings stateController = CoolmapApplication
			.getInstance().getDataManager();
	// 空白service
	private Intent blankServiceIntent = new Intent(
			"yulong.intent.action.BLANK_SERVICE");
	// 多个view的父布局，也是动画执行的布局
	View parentView;
	private Context mContext;

	/**
	 * Stays null when MainMapExActivity or its map view is absent at onCreate; updateNavi and
	 * onDestroy both check for that.
	 */
	public NaviController naviController = null;
	/**
	 * Key returned by setNavigationListener, needed to remove the same listener in onDestroy.
	 */
	private String naviListenerKey;
	// 默认方向为正方向
	private boolean reverseFlag = true;
	// 动画初始值
	private static int animationDuration = 50;
	// 动画效果需要
	private View animatedView;
	// 正转心的尺寸
	private float centerX = 0.0f;
	/**
	 * Both stay 0 until the first showAnimation call sets them, and restoreAnimation reuses that
	 * pair, so both flips turn about the same axis.
	 */
	private float centerY = 0.0f;

	/**
	 * Kept only in this instance, not in preferences.
	 */
	private boolean warningShown = false;

	private SensorManager sensorManager; // 定义传感器管理器
	private Sensor sensor; // 定义传感器变量

	/**
	 * 用于计时，控制视图的显示与隐藏
	 */
	Handler mHandler = new HudHideHandler(this);

	/**
	 * Replaced on every startHideTimer call; cancelling it in onDestroy drops any pending task.
	 */
	Timer mTimer;
	/** 用于计时，控制视图的显示与隐藏的任务 */
	TimerTask hideTask;

	private SensorEventListener sensorListener = new HudSensorListener(this);

	NavigationListener navigationListener = new HudNaviListener(this);

	private View hudViewA;
	private View hudViewB;
	private RelativeLayout hudRootLayout;
	private RelativeLayout hudTopLayout;
	private RelativeLayout hudBottomLayout;

	private RelativeLayout hudControlLayout;
	private TextView hudStatusText;
	private TextView hudTextA;
	private TextView hudTextB;
	private TextView hudTextC;
	private LinearLayout hudLeftLayout;
	private ImageView hudImageA;
	private ProgressBar hudProgressA;
	private ProgressBar hudProgressB;
	private ImageButton hudLeftButton;
	public Button hudButtonA;
	private Button hudButtonC;
	/** 取自地图相机的角度，用于显示方向 */
	private int value = 0;
	/**所处于步骤中的第几个*/
	private int detailPosition = 0;
	/**车速，带点多的小数*/
	private float speedValue = 0.0f;
	/**
	 * Holds the last computed speed string, so when the map state is neither 64 nor 128, or there
	 * is no location, updateNavi shows the previous value again.
	 */
	private String speedValueText = "";
	private TextView compassText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "HudViewActivity onCreate()");

		super.onCreate(savedInstanceState);
		mContext = this;
		initSensor();

		// Picks the landscape or portrait HUD layout; initViews then binds views from whichever
		// one was set.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(TAG,
					"HudViewActivity.onCreate.ORIENTATION_LANDSCAPE: setContentView(R.layout.main_map_land)");
			setContentView(R.layout.map_hudview_land);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e(TAG,
					"HudViewActivity.onCreate.ORIENTATION_PORTRAIT: setContentView(R.layout.main_map)");
			setContentView(R.layout.map_hudview);
		}

		initViews();
		// If the main map screen is not alive, no listener is registered and updateNavi returns
		// early while naviController stays null.
		if (MainMapExActivity.getInstance() != null
				&& MainMapExActivity.getInstance().getNaviMapView() != null) {
			naviController = MainMapExActivity.getInstance().getNaviMapView()
					.getNaviController();
			naviListenerKey = naviController.setNavigationListener(navigationListener);
		}
	}

	/**
	 * Called from onCreate and again from onConfigurationChanged after each setContentView, so
	 * every view reference is re-read and the upright state, button label and hide timer are reset
	 * each time.
	 */
	public void initViews() {
		// Layout 适配
		parentView = (View) findViewById(R.id.parent);

		// 将动画总布局也赋为动画目标布局
		animatedView = parentView
				.findViewById(R.id.parent);

		// Taps on the panel go to HudToggleClickListener until showAnimation swaps in
		// HudPanelClickListener.
		parentView.setOnClickListener(new HudToggleClickListener(this));

		speedProgress = (ProgressBar) findViewById(R.id.hud_progress);
		speedProgress.setMax(100);
		directionText = (TextView) findViewById(R.id.hud_direction);
		// 限速
		speedLimitText = (TextView) findViewById(R.id.compass_cmr);

		// 路名
		roadText = (TextView) findViewById(R.id.hud_road);
		// 方向图标
		turnImage = (ImageView) findViewById(R.id.hud_turn);
		// 剩余公里
		leftDistanceText = (TextView) findViewById(R.id.hud_leftdis);
		// 只显示车速部分
		speedText = (TextView) findViewById(R.id.hud_speed);
		// 剩余公里的进度条
		distanceProgress = (ProgressBar) findViewById(R.id.hud_progress);

		// 顶部控制条
		topControlView = findViewById(R.id.hud_top_control);

		leftImage = (ImageView) findViewById(R.id.iv_left);

		reverseButton = (Button) findViewById(R.id.btn_right);
		leftImage.setOnClickListener(this);
		reverseButton.setOnClickListener(this);
		// 进入是顺的
		reverseFlag = true;
		// True means the upright view is showing and the button offers hud_reverse; false means
		// the flipped view is showing and it offers hud_positive.
		if (reverseFlag == true)
			reverseButton.setText(R.string.hud_reverse);
		else
			reverseButton.setText(R.string.hud_positive);
		// 顶部控制条显示
		topControlView.setVisibility(View.VISIBLE);
		// 开始五秒定时隐藏
		startHideTimer();

	}

	/**
	 * 旋转到反转视图的动画
	 * 
	 * @param view
	 */
	public void showAnimation(View view) {

		// 初始化动画旋转中心视图的尺寸
		float sizeW = view.getRootView().getWidth() / 2f;
		// Half the root view's width and height give the centre of the root view.
		float sizeH = view.getRootView().getHeight() / 2f;

		// 如果还未初始化尺寸，按屏幕方向初始化旋转中心，使得正转和反转动画的中轴一致
		if (centerX == 0.0f) {
			// The pair is stored in portrait order: for a 1280x720 landscape root, sizeW=640 and
			// sizeH=360 give centerX=360, centerY=640, and the landscape branch below passes them
			// swapped, so the pivot is (640, 360), the centre.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				centerX = sizeW;
				centerY = sizeH;
			} else {
				centerX = sizeH;
				centerY = sizeW;
			}
		}

		// Turns the view from 0 to 180 degrees about the stored pivot.
		com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation rotationAnimation = new com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation(
				0, 180, centerX, centerY, 0.0f, false);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotationAnimation = new com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation(
					0, 180, centerY, centerX, 0.0f, false);
		}

		rotationAnimation.setDuration(animationDuration);
		// The field is static, so after the first flip in any instance every later flip gets
		// duration 0 and jumps straight to its end state.
		animationDuration = 0;
		rotationAnimation.setInterpolator(new AccelerateInterpolator());

		// Keeps the view at 180 degrees once the animation ends instead of snapping back.
		rotationAnimation.setFillAfter(true);
		parentView.postInvalidate();
		view.startAnimation(rotationAnimation);
		parentView.postInvalidate();
		// A new HudShowHandler is created on each flip and gets an empty message 300 ms later.
		new HudShowHandler(this).sendEmptyMessageDelayed(0, 300);
		parentView.setClickable(true);
		// From here on panel taps go to HudPanelClickListener; restoreAnimation does not put
		// HudToggleClickListener back, only initViews does.
		parentView.setOnClickListener(new HudPanelClickListener(this));
	}

	/**
	 * 逆转回正常视图的动画
	 */
	public void restoreAnimation() {
		// Relies on centerX and centerY from an earlier showAnimation; onClick calls this only
		// when reverseFlag is false, which only reverse() sets, right after showAnimation.
		com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation rotationAnimation = new com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation(
				180, 0, centerX, centerY, 0.0f, false);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotationAnimation = new com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation(
					180, 0, centerY, centerX, 0.0f, false);
		}
		rotationAnimation.setDuration(animationDuration);
		animationDuration = 0;
		rotationAnimation.setInterpolator(new AccelerateInterpolator());

		rotationAnimation.setFillAfter(true);
		parentView.postInvalidate();
		// animatedView is the same view as parentView, so the whole layout turns back.
		animatedView.startAnimation(rotationAnimation);
		parentView.postInvalidate();
		// Returning to upright shows the control bar again and restarts its five-second countdown.
		topControlView.setVisibility(View.VISIBLE);
		startHideTimer();
		reverseFlag = true;
		reverseButton.setText(R.string.hud_reverse);

	}

	/**
	 * 反转视与正常视图
	 */
	public void reverse() {
		showAnimation(animatedView);
		PreferenceManager.getDefaultSharedPreferences(mContext);
		// 只弹出一次
		if (!warningShown) {
			warningShown = true;
			Toast.makeText(mContext, R.string.hud_before_windshield,
					Toast.LENGTH_LONG).show();
		}
		reverseFlag = false;
		reverseButton.setText(R.string.hud_positive);

	}



	public void startHideTimer() {
		// A cancelled Timer cannot schedule again, so the old one is cancelled, which drops its
		// pending task, and a new one is made each time.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer =  new Timer();
		if (hideTask != null) {
			hideTask.cancel();
		}
		hideTask = new HudRefreshTask(this);
		// One-shot run 5000 ms from now, not repeating.
		mTimer.schedule(hideTask, 5000);
	}

	@Override
	protected void onResume() {
		// Stops the blank service that onStop may have started when the activity left the
		// foreground.
		if (blankServiceIntent != null)
			stopService(blankServiceIntent);
		super.onResume();
		// Registered here and unregistered in onPause, so accelerometer events arrive only while
		// the activity is in the foreground.
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		stateController.setWakeLockEnabled(true);
		Log.d(TAG, "HudViewActivity onResume()");
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "HudViewActivity onPause()");
		sensorManager.unregisterListener(sensorListener);
		stateController.setWakeLockEnabled(false);

		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "HudViewActivity onStop()");

		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getRunningTasks(1) gives the top task; the package of its base activity tells whether
		// that task belongs to this app.
		ActivityManager.RunningTaskInfo taskInfo = manager.getRunningTasks(1).get(0);
		String basePackageName = taskInfo.baseActivity.getPackageName();
		Log.d(TAG, "basePackageName is: " + basePackageName);
        if (!"com.zenlalio.android.coolmap".equals(basePackageName)) {
			// 当前任务不属于Coolmap时启动空白service
			if (blankServiceIntent != null)
				startService(blankServiceIntent);
		}
        super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "HudViewActivity onDestroy()");
		// Clearing the intent makes the null checks in onResume and onStop skip the service from
		// here on.
		if (blankServiceIntent != null) {
			stopService(blankServiceIntent);
			blankServiceIntent = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (naviController != null) {
			naviController.removeNavigationListener(naviListenerKey);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d(TAG, "HudViewActivity.onKeyUp: keyCode = " + keyCode);
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "HudViewActivity.onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(TAG,
					"HudViewActivity.onConfigurationChanged.ORIENTATION_LANDSCAPE: setContentView(R.layout.main_map_land)");
			setContentView(R.layout.map_hudview_land);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e(TAG,
					"HudViewActivity.onConfigurationChanged.ORIENTATION_PORTRAIT: setContentView(R.layout.main_map)");
			setContentView(R.layout.map_hudview);
		}

		// The new layout has no animation applied, so a rotation while flipped comes back upright,
		// matching the reset in initViews.
		initViews();
	}

	/**
	 * Must run before onResume, which registers sensorListener on the sensor chosen here.
	 */
	private void initSensor() {
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE); // 获得传感器管理器
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

	}

	private void registerSensor() {
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE); // 获得传感器管理器
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);

	}

	/**
	 * Returns without changes when there is no data, no controller or no active route.
	 */
	final void updateNavi(NaviData navi) {
		if (navi == null || naviController == null
				|| !naviController.isRouteExist())
			return;

		// Indices 0 and 1 leave the previous icon in place; any larger index is used directly in
		// hudTurnIcons.
		if (navi.mTurnImgIndex > 1) {
			turnImage
					.setBackgroundResource(TurnIconTables.hudTurnIcons[navi.mTurnImgIndex]);

		}

		String roadnameStr = navi.mNextRoadName;
		// An empty road name keeps the last one shown.
		if (!StringUtil.isNull(roadnameStr)) {
			roadText.setText(navi.mNextRoadName);
		}
	


		Log.d(TAG,
				"HudViewActivity.onViewUpdate.mTurnImgIndex_mNextRoadName: "
						+ navi.mTurnImgIndex + "_" + navi.mNextRoadName);
		String navi_remadis = Utils.formatKM(navi.mDistanceToNextTurn);
		leftDistanceText.setText(navi_remadis);
		Log.d(TAG, "HudViewActivity.onViewUpdate.navi_remadis: " + navi_remadis);

		// Progress shows distance covered: a total of 10000 with 2500 left to the end gives max
		// 10000 and progress 7500.
		distanceProgress.setMax(navi.mTotalDistance);
		distanceProgress.setProgress(distanceProgress.getMax()
				- navi.mDistanceToEnd);

		detailPosition = navi.mPoisitionForDetail;
		
		// 64为模拟导航，按75*n估算车速；128为真实导航，从定位中取车速
		if (dataManager.getMapState() == 64) {
			// For example, getSimSpeedPosition() returning 2 gives 150.0 on the HUD.
			speedValue = 75.0f * naviController.getSimSpeedPosition();
			speedValueText = String.format("%.1f", speedValue);
			Log.d(TAG, "HudViewActivity.SIMULATE_hud_speed(75*n) = "
					+ speedValueText + "km/h");
		} else if (dataManager.getMapState() == 128) {
			Location mLocation = dataManager.getCurrentLocation();
			if (mLocation != null) {
				speedValue = (float) mLocation.getSpeed();// m/s
				// 速度为2且方位角为90时按0处理
				if (mLocation.getSpeed() == 2 && mLocation.getBearing() == 90.0) {
					speedValue = 0;
				}
				// Location speed is in m/s and times 3.6 gives km/h: 10 m/s shows 36.0.
				speedValueText = String.format("%.1f", speedValue * 3.6);// km/h
				Log.d(TAG, "HudViewActivity.REAL_hud_speed(location) = "
						+ speedValueText + "km/h");
			}
		}

		speedText.setText(speedValueText);
		// 判断是显示方向还是限速
		if (navi.mMonitorInfo == null) {
			findViewById(R.id.hud_compass_view).setVisibility(View.GONE);
			directionText.setVisibility(View.VISIBLE);
			String direction = mContext.getString(R.string.hud_north);
			int heading_degree = value;
			direction = getHeading(heading_degree);
			Log.d(TAG, "HudViewActivity.onViewUpdate.heading_dir: "
					+ heading_degree + "_" + direction);
			directionText.setText(direction);
		} else {
			int speed_limit = navi.mMonitorInfo.speedLimit;
			// A limit under 10 leaves both views as they were.
			if (speed_limit >= 10) {

				// Maps a limit given in steps of 5 onto the table index: 60 gives 60/5-2 = 10, 10
				// gives 0. Integer division drops the remainder, so 62 also gives 10. A limit below 10
				// never reaches this line.
				int index = speed_limit / 5 - 2;

				speedLimitText
						.setText("" + TurnIconTables.speedLimits[index]);
				findViewById(R.id.hud_compass_view).setVisibility(View.VISIBLE);
				directionText.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Log.d(TAG, "HudViewActivity.onClick");
		switch (id) {
		case R.id.iv_left:
			// 返回按钮
			finish();
			break;
		case R.id.btn_right:
			// The button toggles: upright goes to reverse(), flipped goes back through
			// restoreAnimation().
			if(!reverseFlag){
				restoreAnimation();
			}else{
				reverse();
				// The map's heading is sampled only when switching to the mirrored view. Until then
				// value stays 0, which reads as north.
				if(MainMapExActivity.getInstance() != null && 
						MainMapExActivity.getInstance().getNaviMapView() != null){
					value = MainMapExActivity.getInstance().getNaviMapView().getCamera()
							.getHeading();
					
				}
		}
			break;
		default:
			break;
			}
	}

	/**
	 * With a TextView the unit goes into tv and only the number is returned; without one the unit
	 * is appended. Below 1000 the value is kept as is: 850 gives "850" or "850m". From 1000 up it
	 * rounds to tenths: 1549 gives round(15.49)=15, shown as "1.5"; 2000 gives 20, a whole number,
	 * so "2" rather than "2.0".
	 */
	public static String formatDistance(int distance, TextView tv) {
		String navi_remadis = " ";
		if (distance < 1000) {
			if (tv != null) {
				tv.setText("m");
				navi_remadis = "" + distance;

			} else {
				navi_remadis = distance + "m";
			}
			return navi_remadis;
		} else {
			int dist = (int) Math.round(10.0 * distance / 1000.0);
			if (tv != null) {
				tv.setText("km");
			}
			if (dist % 10 == 0) {
				if (tv != null) {
					navi_remadis = "" + dist / 10;
				} else {
					navi_remadis = dist / 10 + "km";
				}

			} else {
				if (tv != null) {
					navi_remadis = "" + dist / 10.0;
				} else {
					navi_remadis = dist / 10.0 + "km";
				}

			}
			return navi_remadis;
		}
	}

	/**
	 * Treats the input as seconds, with the unit going into tv when one is given. Under 60 always
	 * gives 1 min; under 3600 rounds to minutes, so 150 gives round(2.5)=3; from 3600 up rounds to
	 * hours, so 5400 gives round(1.5)=2 h.
	 */
	public static String formatDuration(int durtion, TextView tv) {
		String navi_rematime = " ";
		if (durtion < 60) {
			if (tv != null) {
				tv.setText("min");
			}
			if (tv != null) {
				navi_rematime = "" + 1;
			} else {
				navi_rematime = "1min";
			}

			return navi_rematime;
		} else if (durtion < 3600) {
			if (tv != null) {
				tv.setText("min");
			}

			if (tv != null) {
				navi_rematime = "" + Math.round(durtion / 60.0);
			} else {
				navi_rematime = Math.round(durtion / 60.0) + "min";
			}

			return navi_rematime;
		} else {
			if (tv != null) {
				tv.setText("h");
			}

			if (tv != null) {
				navi_rematime = "" + Math.round(durtion / 3600.0);
			} else {
				navi_rematime = Math.round(durtion / 3600.0) + "h";
			}

			return navi_rematime;
		}
	}

	/**
	 * Sorts a heading in degrees into eight 45-degree sectors centred on the compass points: 100
	 * falls in (68, 113] and gives hud_east, and -30 becomes 330 and gives hud_west_north.
	 */
	private String getHeading(int heading_int) {
		String direction = "";
		if (heading_int < 0) {
			heading_int += 360;
		}
		// Only values above 360 are reduced, so 360 itself stays and lands in the last north
		// sector, while 720 becomes 0. A value below -360 stays negative and returns the empty
		// string.
		if (heading_int > 360) {
			heading_int = heading_int % 360;
		}
		if (heading_int >= 0 && heading_int <= 23) {
			direction = mContext.getString(R.string.hud_north);
		} else if (heading_int <= 68 && heading_int > 23) {
			direction = mContext.getString(R.string.hud_east_north);
		} else if (heading_int <= 113 && heading_int > 68) {
			direction = mContext.getString(R.string.hud_east);
		} else if (heading_int <= 158 && heading_int > 113) {
			direction = mContext.getString(R.string.hud_east_south);
		} else if (heading_int <= 203 && heading_int > 158) {
			direction = mContext.getString(R.string.hud_south);
		} else if (heading_int <= 248 && heading_int > 203) {
			direction = mContext.getString(R.string.hud_west_south);
		} else if (heading_int <= 293 && heading_int > 248) {
			direction = mContext.getString(R.string.hud_west);
		} else if (heading_int <= 338 && heading_int > 293) {
			direction = mContext.getString(R.string.hud_west_north);
		} else if (heading_int <= 360 && heading_int > 338) {
			direction = mContext.getString(R.string.hud_north);
		}
		return direction;
	}
}
