/*
 * Runs the navigation HUD: inflates a portrait or landscape layout, flips it with a 3D rotation
 * and fills it from navigation data. setVisibility drives the life cycle: it rebuilds the layout
 * through init on each call, then either plays the show flip through reverse or resets state.
 * onNaviDataChange shows turn, road and distance, plus either a heading label taken from value,
 * which RotationListener keeps current, or a speed-limit badge. Helper handlers and a Timer reveal
 * the main views after 300 ms and hide the top control 10 seconds after it appears.
 */
package com.zenlalio.android.coolmap.hud;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.maps.MapView;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.tools.Utils;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.MapHud.Rotate3dAnimation;
import com.zenlalio.android.coolmap.MapViewActivity;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapHudView extends RelativeLayout implements View.OnClickListener {

	private ProgressBar progressBar;
	private TextView directionText;
	private TextView compassCmrText;
	TextView roadText;
	ImageView turnIcon;
	TextView leftDistanceText;
	private ProgressBar distanceProgress;

	View hudLayout;
	private View parentView;

	private ImageView leftButton;
	private Button rightButton;

	private Context mContext;

	/**
	 * True after flipToReverseMode; the right button's label and its click action follow it.
	 */
	private boolean reversed = false;
	private float pivotX = 0;
	private float pivotY = 0;

	/**
	 * Shared by every instance: the first flip in the process runs 50 ms, and each call then sets
	 * it to 0, so all later flips finish at once.
	 */
	private static int animationDuration = 50;

	/**
	 * Map heading in degrees, seeded from the camera when shown and updated by RotationListener;
	 * getHeading maps it to a label.
	 */
	int value = 0;

	private List mapAttrsListeners = new ArrayList();

	private NaviController naviController;
	private NaviData naviData;

	private boolean naviTypeChanged = false;

	boolean changed = false;

	private boolean windshieldTipShown = false;

	private int detailPosition = 0;
	public TextView speedText;

	public MapHudView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MapHudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void showAnimation(View parent) {
		float w = (float) parent.getRootView().getWidth() / 2.0f;
		float h = (float) parent.getRootView().getHeight() / 2.0f;
		// The pivot is computed only on the first call, from half the root view size, and then
		// cached. In landscape it is stored swapped, and the landscape branch below swaps it back
		// when it builds the animation.
		if (pivotX == 0) {
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				pivotX = w;
				pivotY = h;
			} else {
				pivotX = h;
				pivotY = w;
			}
		}
		// Rotates from 0 to 180 degrees with fill-after, so the view keeps its rotated pose after
		// the animation ends.
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0.0f, 180f, pivotX, pivotY, 0f, false);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotate3dAnimation = new Rotate3dAnimation(0.0f, 180f, pivotY, pivotX, 0f, false);
		}
		rotate3dAnimation.setDuration(animationDuration);
		animationDuration = 0;
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());

		rotate3dAnimation.setFillAfter(true);

		MapViewActivity.getInstance().getMapView().postInvalidate();
		parent.startAnimation(rotate3dAnimation);
		MapViewActivity.getInstance().getMapView().postInvalidate();

		new HudShowHandler(this).sendEmptyMessageDelayed(0, 300);

		setClickable(true);
		setOnClickListener(new TopControlToggleListener(this));

		EventTracker.onEvent(mContext, "navi_event", "HUD界面启动");
	}

	public void flipToReverseMode() {
		// Plays the opposite rotation, from 180 back to 0, and hides the top control.
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(180f, 0.0f, pivotX, pivotY, 0f, false);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotate3dAnimation = new Rotate3dAnimation(180f, 0.0f, pivotY, pivotX, 0f, false);
		}
		rotate3dAnimation.setDuration(animationDuration);
		animationDuration = 0;
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());

		rotate3dAnimation.setFillAfter(true);

		MapViewActivity.getInstance().getMapView().postInvalidate();
		parentView.startAnimation(rotate3dAnimation);
		MapViewActivity.getInstance().getMapView().postInvalidate();

		topControl.setVisibility(View.GONE);
		reversed = true;
		rightButton.setText(R.string.hud_reverse);
	}

	Timer mTimer;
	View topControl;

	public void scheduleHideTopControl() {
		// Cancelling the previous timer and task keeps only one countdown, so each call restarts
		// the full 10 seconds.
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new Timer();
		if (hideTask != null)
			hideTask.cancel();
		hideTask = new HideTopControlTask(this);
		mTimer.schedule(hideTask, 10000);
	}

	TimerTask hideTask;
	/**
	 * Created while the view is constructed, so it is bound to that thread's looper; the timer
	 * task relies on this to change views.
	 */
	Handler mHandler = new HideTopControlHandler(this);

	public void init() {
		// init runs on every setVisibility call, and removing the previous layout first keeps only
		// one inflated copy attached.
		if (hudLayout != null)
			removeView(hudLayout);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hudLayout = LayoutInflater.from(mContext).inflate(R.layout.map_hudview, null);
			parentView = hudLayout.findViewById(R.id.parent);
		} else {
			hudLayout = LayoutInflater.from(mContext).inflate(R.layout.map_hudview_land, null);
			parentView = hudLayout.findViewById(R.id.parent);
		}
		// progressBar and distanceProgress both look up hud_progress, so they are the same bar.
		// Each navigation update replaces the maximum of 100 with the route length.
		progressBar = (ProgressBar) hudLayout.findViewById(R.id.hud_progress);
		progressBar.setMax(100);
		directionText = (TextView) hudLayout.findViewById(R.id.hud_direction);
		compassCmrText = (TextView) hudLayout.findViewById(R.id.compass_cmr);
		roadText = (TextView) hudLayout.findViewById(R.id.hud_road);
		turnIcon = (ImageView) hudLayout.findViewById(R.id.hud_turn);
		leftDistanceText = (TextView) hudLayout.findViewById(R.id.hud_leftdis);
		speedText = (TextView) hudLayout.findViewById(R.id.hud_speed);
		distanceProgress = (ProgressBar) hudLayout.findViewById(R.id.hud_progress);

		topControl = hudLayout.findViewById(R.id.hud_top_control);
		leftButton = (ImageView) hudLayout.findViewById(R.id.iv_left);
		rightButton = (Button) hudLayout.findViewById(R.id.btn_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The label follows the reversed state, which carries across re-inflation.
		if (reversed)
			rightButton.setText(R.string.hud_reverse);
		else
			rightButton.setText(R.string.hud_positive);

		// Each init registers a new RotationListener with the NaviHudState singleton so that value
		// keeps tracking map rotation.
		NaviHudState.getInstance().setMapAttrsListener(new RotationListener(this));

		addView(hudLayout);
	}

	public void setMapAttrsListener(MapView.SimpleOnMapAttrsChangeListener mapAttrsListener) {
		mapAttrsListeners.add(mapAttrsListener);
	}

	public void destory() {
		reversed = false;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		init();
		if (visibility == View.VISIBLE) {
			reverse();
			// Seeds the heading from the camera so the direction label is right before the first
			// rotation callback.
			value = MapViewActivity.getInstance().getMapView().getCamera().getHeading();
		} else {
			destory();
			if (naviTypeChanged) {
				MapViewActivity.getInstance().getNaviController().setNaviType(0);
				naviTypeChanged = false;
			}
		}
	}

	public void reverse() {
		showAnimation(parentView);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (!windshieldTipShown) {
			windshieldTipShown = true;
			Toast.makeText(mContext, R.string.hud_before_windshield, Toast.LENGTH_LONG).show();
		}

		// Marks the HUD as not reversed after the show flip, so the right button next triggers
		// flipToReverseMode.
		reversed = false;
		rightButton.setText(R.string.hud_positive);
	}

	public void onNaviDataChange(NaviData naviData) {
		if (naviData == null) {
			return;
		}

		// Nothing is updated unless the controller reports a route.
		if (MapViewActivity.getInstance().getNaviController().isRouteExist()) {

			// Turn indices 0 and 1 leave the previous icon in place.
			if (naviData.mTurnImgIndex > 1) {
				turnIcon.setBackgroundResource(HudIconTables.turnIconsB[naviData.mTurnImgIndex]);
			}
			if (!StringUtil.isNull(naviData.mNextRoadName)) {
				roadText.setText(naviData.mNextRoadName);
			}

			String leftDistanceStr = Utils.formatKM(naviData.mDistanceToNextTurn);
			leftDistanceText.setText(leftDistanceStr);
			distanceProgress.setMax(naviData.mTotalDistance);
			// Progress is the distance covered: a total of 5000 with 1200 left to the end gives
			// 3800.
			distanceProgress.setProgress(distanceProgress.getMax() - naviData.mDistanceToEnd);
			detailPosition = naviData.mPoisitionForDetail;

			if (naviData.mMonitorInfo == null) {
				findViewById(R.id.hud_compass_view).setVisibility(View.GONE);
				directionText.setVisibility(View.VISIBLE);
				String s = mContext.getString(R.string.hud_north);
				
				// The north string is overwritten by the label for the current heading.
				s = getHeading(value);
				directionText.setText(s);
			} else {
				int speedLimit = naviData.mMonitorInfo.speedLimit;
				// A limit below 10 leaves both the compass view and the direction text as they were.
				if (speedLimit >= 10) {
					// the speed table starts at 10 in steps of 5
					int seq = speedLimit / 5 - 2;
					// For example, a 60 limit gives index 60/5 - 2 = 10, and a 10 limit gives 0.
					compassCmrText.setText(HudIconTables.speedLimits[seq] + "");
					findViewById(R.id.hud_compass_view).setVisibility(View.VISIBLE);
					directionText.setVisibility(View.GONE);
				}
			}
		}
	}

	private String getHeading(int value) {
		String str = "";
		// Negative headings get one added turn, so -30 becomes 330; values over 360 are reduced
		// modulo 360.
		if (value < 0)
			value = 360 + value;
		if (value > 360)
			value = value % 360;
		// Eight 45-degree sectors are centred on the compass points. North covers 0..23 and
		// 339..360, and east-north covers 24..68; for example, 100 falls in 69..113 and yields
		// east.
		if ((value >= 0 && value <= 23) || (value <= 360 && value > 338)) {
			str = mContext.getString(R.string.hud_north);
		} else if (value <= 68 && value > 23) {
			str = mContext.getString(R.string.hud_east_north);
		} else if (value <= 113 && value > 68) {
			str = mContext.getString(R.string.hud_east);

		} else if (value <= 158 && value > 113) {
			str = mContext.getString(R.string.hud_east_south);
		} else if (value <= 203 && value > 158) {
			str = mContext.getString(R.string.hud_south);
		} else if (value <= 248 && value > 203) {
			str = mContext.getString(R.string.hud_west_south);

		} else if (value <= 293 && value > 248) {
			str = mContext.getString(R.string.hud_west);
		} else if (value <= 338 && value > 293) {
			str = mContext.getString(R.string.hud_west_north);
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		// iv_left closes the HUD. btn_right flips to reverse mode, or, when already reversed,
		// shows the HUD again, which replays the show flip and clears reversed.
		switch (v.getId()) {
		case R.id.iv_left:
			setVisibility(View.GONE);
			MainMapExActivity.getInstance().emptyHook();
			break;
		case R.id.btn_right:
			if (!reversed) {
				flipToReverseMode();
			} else {
				View p;
				p = hudLayout;
				setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Back hides the HUD; returning false reports the key as not consumed, so it is still
		// passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View p;
			p = hudLayout;
			setVisibility(View.GONE);
		}
		return false;
	}

	public void restoreIfNotReversed() {
		// Replays the show flip only when not in reversed mode.
		if (!reversed)
			reverse();
	}

}
