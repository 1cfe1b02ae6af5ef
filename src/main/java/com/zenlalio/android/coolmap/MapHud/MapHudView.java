/*
 * Heads-up navigation overlay that inflates a portrait or landscape HUD layout, fills it from
 * navigation data and animates it between two rotations. Every setVisibility call re-inflates
 * through init, then either runs reverse (rotation 0 to 180) or resets state when hidden. The
 * reverse button alternates between showPositive and that path, and the reversed flag tracks which
 * one ran last. Tapping the view toggles the top control bar, which a Timer task hides after 10
 * seconds by messaging mHandler. The heading in value is seeded from the map camera and kept
 * current by MapRotationListener.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.content.Context;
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
import com.umeng.common.Log;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapHudView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private View hudContainer;
    /**
     * Root of the inflated layout, replaced on every init. HudRevealHandler looks up the bottom
     * panel through it when its message arrives.
     */
    View hudView;
    private ProgressBar hudProgress;

    private TextView directionText;

    /**
     * Package-visible because HudRevealHandler sets their visibility.
     */
    TextView roadText;
    TextView leftDistanceText;
    ImageView turnIcon;

    private TextView speedLimitText;

    public TextView speedText;

    private ProgressBar distanceProgress;

    private ImageView closeButton;

    private Button reverseButton;

    View topControl;
    TimerTask hideTask;
    Timer mTimer;
    private NaviData naviData;
    /**
     * True after showPositive, false after reverse or destory. It survives init and decides both
     * the reverse button's label and what the next press does.
     */
    private boolean reversed = false;
    /**
     * Rotation pivot, computed on the first showAnimation call and reused afterwards; 0 means it
     * has not been computed yet.
     */
    private float pivotX = 0.0F;
    private float pivotY = 0.0F;

    /**
     * Static, so shared by all instances: the first animation in the process lasts 50 ms, and
     * every later one, in any instance, runs with duration 0.
     */
    private static int animationDuration = 50;

    /**
     * Map heading in degrees, read from the camera when the HUD becomes visible and updated by
     * MapRotationListener. getHeading turns it into a compass label.
     */
    int value = 0;

    private List mapAttrsListeners = new ArrayList();

    private NaviController naviController;
    private boolean naviTypeOverridden = false;

    boolean changed = false;

    private boolean toastShown = false;

	private int detailPosition=0;
    

    /**
     * Bound to the thread that constructs the view, so messages sent from the Timer thread are
     * handled there.
     */
    Handler mHandler = new TopControlHideHandler(this);

    public MapHudView(Context context) {
        super(context);
        Log.e("mapbar", "MapHudView(Context context)");
        mContext = context;
        init();
    }

    public MapHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("mapbar", "MapHudView(Context context)");
        mContext = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("mapbar", "HUD.onDraw");

    }

    public void showAnimation(View view) {
        Log.e("mapbar", "HUD.showAnimation");
        float centerX = view.getRootView().getWidth() / 2.0F;
        float centerY = view.getRootView().getHeight() / 2.0F;
        // On the first call the pivot is the root's center. In landscape the stored pair is
        // swapped, then swapped back when the animation is built. Example: a first call in
        // landscape on a 1280x720 root stores pivotX 360 and pivotY 640, and the animation pivots
        // at (640, 360). After a turn to portrait (720x1280) the same pair gives (360, 640), again
        // the center.
        if (pivotX == 0.0F) {
            Configuration configuration = mContext.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                pivotX = centerX;
                pivotY = centerY;
            } else {
                pivotX = centerY;
                pivotY = centerX;
            }
        }
        Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(0.0F,
                180.0F, pivotX, pivotY, 0.0F, false);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            localRotate3dAnimation = new Rotate3dAnimation(0.0F, 180.0F, pivotY, pivotX, 0.0F, false);
        }
        localRotate3dAnimation.setDuration(animationDuration);
        animationDuration = 0;
        localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
        // Keeps the view at its end rotation after the animation finishes, until another animation
        // replaces it.
        localRotate3dAnimation.setFillAfter(true);
        // The navigation map view is asked to redraw both before and after the animation starts.
        MainMapExActivity.getInstance().getNaviMapView().postInvalidate();

        view.startAnimation(localRotate3dAnimation);

        MainMapExActivity.getInstance().getNaviMapView().postInvalidate();
        // A new handler on this thread reveals the road, turn and distance views 300 ms later.
        new HudRevealHandler(this).sendEmptyMessageDelayed(0, 300L);

        // From now on, a tap anywhere on the HUD toggles the top control bar.
        setClickable(true);
        setOnClickListener(new TopControlToggleListener(this));
        EventReporter.onEvent(mContext, "navi_event", "HUD界面启动");
    }

    /**
     * Runs the opposite rotation, 180 back to 0, around the pivot stored by showAnimation. It
     * hides the top control and sets reversed, so the next reverse-button press goes through
     * setVisibility(VISIBLE).
     */
    public void showPositive() {
        Log.e("mapbar", "HUD.showPositive");
        Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(
                180.0F, 0.0F, pivotX, pivotY, 0.0F, false);

        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            localRotate3dAnimation = new Rotate3dAnimation(180.0F, 0.0F, pivotY, pivotX, 0.0F, false);
        }
        localRotate3dAnimation.setDuration(animationDuration);
        animationDuration = 0;
        localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
        localRotate3dAnimation.setFillAfter(true);

        MainMapExActivity.getInstance().getNaviMapView().postInvalidate();
        hudContainer.startAnimation(localRotate3dAnimation);
        MainMapExActivity.getInstance().getNaviMapView().postInvalidate();

        topControl.setVisibility(View.GONE);
        reversed = true;
        reverseButton.setText(R.string.hud_reverse);
    }

    /**
     * Restarts the 10-second countdown. Cancelling the old Timer and task stops an earlier
     * deadline from hiding the bar too soon after a new tap. Each call starts a new Timer thread,
     * and the task runs on it, so HudHideTask hands the work to mHandler.
     */
    public void scheduleAutoHide() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        if (hideTask != null) {
            hideTask.cancel();
        }
        hideTask = new HudHideTask(this);
        mTimer.schedule(hideTask, 10000L);
    }

    /**
     * Rebuilds the whole view tree. The previous layout is removed, the layout for the current
     * orientation is inflated, and every view field is looked up again. Views referenced from
     * before are then detached.
     */
    public void init() {
        Log.e("mapbar", "HUD.init()");

        if (hudView != null) {
            removeView(hudView);
        }
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hudView = LayoutInflater.from(mContext).inflate(
                    R.layout.map_hudview, null);
            hudContainer = hudView.findViewById(R.id.parent);
        } else {
            hudView = LayoutInflater.from(mContext).inflate(
                    R.layout.map_hudview_land, null);
            hudContainer = hudView.findViewById(R.id.parent);
        }

        // hudProgress and distanceProgress are the same view. This max of 100 holds only until
        // onNaviDataChange sets the route total.
        hudProgress = (ProgressBar) hudView.findViewById(R.id.hud_progress);
        hudProgress.setMax(100);
        directionText = (TextView) hudView.findViewById(R.id.hud_direction);
        speedLimitText = (TextView) hudView.findViewById(R.id.compass_cmr);
        roadText = (TextView) hudView.findViewById(R.id.hud_road);
        turnIcon = (ImageView) hudView.findViewById(R.id.hud_turn);
        leftDistanceText = (TextView) hudView.findViewById(R.id.hud_leftdis);

        speedText = (TextView) hudView.findViewById(R.id.hud_speed);
        distanceProgress = (ProgressBar) hudView
                .findViewById(R.id.hud_progress);

        topControl = hudView.findViewById(R.id.hud_top_control);
        closeButton = (ImageView) hudView.findViewById(R.id.iv_left);
        reverseButton = (Button) hudView.findViewById(R.id.btn_right);

        closeButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);

        // reversed outlives re-inflation, so the new button gets the label that matches the
        // current state.
        if (reversed)
            reverseButton.setText(R.string.hud_reverse);
        else {
            reverseButton.setText(R.string.hud_positive);
        }

        // A new rotation listener is registered with NaviHolder on every init.
        NaviHolder.getInstance().setMapAttrsListener(new MapRotationListener(this));
        addView(hudView);
    }

    public void setMapAttrsListener(MapView.SimpleOnMapAttrsChangeListener mMapAttrsListener) {
        mapAttrsListeners.add(mMapAttrsListener);
    }

    /**
     * Only resets reversed, so the next init labels the button hud_positive.
     */
    public void destory() {
        reversed = false;
        Log.e("mapbar", "MapHudView.destory");
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("mapbar", "MapHudView.onConfigurationChanged");
    }

    /**
     * Re-inflates on every call, visible or not. Becoming visible runs reverse and seeds value
     * from the camera heading. Hiding resets reversed; when naviTypeOverridden is set, it also
     * restores navigation type 0 and clears the flag.
     */
    public void setVisibility(int visibility) {
        Log.e("mapbar", "HUD.setVisibility");
        super.setVisibility(visibility);

        init();
        if (visibility == View.VISIBLE) {
            reverse();
            value = MainMapExActivity.getInstance().getNaviMapView().getCamera().getHeading();
        } else {
            destory();
            if (naviTypeOverridden) {
                MainMapExActivity.getInstance().getNaviController().setNaviType(0);
                naviTypeOverridden = false;
            }
        }
    }

    /**
     * Runs showAnimation on the container and shows the hud_before_windshield toast only the first
     * time per instance. It then marks the state as not reversed.
     */
    public void reverse() {
        Log.e("mapbar", "MapHudView.reverse()");
        showAnimation(hudContainer);
        PreferenceManager.getDefaultSharedPreferences(this.mContext);
        if (!this.toastShown) {
            toastShown = true;
            Toast.makeText(mContext, R.string.hud_before_windshield, Toast.LENGTH_LONG).show();
        }
        reversed = false;
        reverseButton.setText(R.string.hud_positive);
    }

    public void onNaviDataChange(NaviData data) {
        Log.e("mapbar", "HUD.onNaviDataChange");
        // Updates are ignored when data is null or no route exists.
        if (data == null) {
            return;
        }
        if (!MainMapExActivity.getInstance().getNaviController().isRouteExist()) {
            return;
        }
        NaviData mNaviData = data;
        // Indices 0 and 1 leave the previous turn icon in place.
        if (mNaviData.mTurnImgIndex > 1) {
            turnIcon.setBackgroundResource(TurnIconTables.hudTurnIcons[mNaviData.mTurnImgIndex]);
        }

        // When StringUtils.isNull reports the name missing, the last road name stays.
        if (!StringUtils.isNull(mNaviData.mNextRoadName)) {
            roadText.setText(mNaviData.mNextRoadName);
        }
        String distance = Utils.formatKM(mNaviData.mDistanceToNextTurn);
        leftDistanceText.setText(distance);

        // Progress counts distance travelled. With a total of 5000 and 1200 to go, the bar shows
        // 3800 of 5000.
        distanceProgress.setMax(mNaviData.mTotalDistance);
        distanceProgress
                .setProgress(distanceProgress.getMax() - mNaviData.mDistanceToEnd);
        detailPosition = mNaviData.mPoisitionForDetail;
        // Without monitor info the compass view is hidden, and the text shows the compass point
        // for value.
        if (mNaviData.mMonitorInfo == null) {
            findViewById(R.id.hud_compass_view).setVisibility(View.GONE);
            directionText.setVisibility(View.VISIBLE);
            mContext.getString(R.string.hud_north);
            String direction = getHeading(value);
            directionText.setText(direction);
        } else {
            int sl = mNaviData.mMonitorInfo.speedLimit;
            // Limits under 10 leave both views as they were.
            if (sl >= 10) {
                int speedLimit = sl;
                // limits start at 10 in steps of 5, so 10 maps to index 0
                speedLimit = speedLimit / 5 - 2;
                // Example: 60 gives 60/5-2=10, and speedLimits[10]=60. Values that are not
                // multiples of 5 truncate down (62 shows 60). Valid limits are 10 to 124.
                speedLimitText
                        .setText(TurnIconTables.speedLimits[speedLimit] + "");
                findViewById(R.id.hud_compass_view).setVisibility(View.VISIBLE);
                directionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps degrees to one of eight 45-degree sectors centered on the compass points. A negative
     * angle gets 360 added once, and one above 360 is reduced modulo 360. So -30 gives 330, which
     * is hud_west_north (above 293, up to 338), and 720 gives 0, which is north. 360 stays 360 and
     * also counts as north. An angle below -360 stays negative, matches no sector and yields an
     * empty string.
     */
    private String getHeading(int angle) {

        int i = angle;
        if (i < 0)
            i = i + 360;

        if (i > 360) {
            i = i % 360;
        }
        if ((i >= 0 && i <= 23) || (i <= 360 && i > 338))
            return mContext.getString(R.string.hud_north);
        if ((i <= 68 && i > 23))
            return mContext.getString(R.string.hud_east_north);
        if ((i <= 113 && i > 68))
            return mContext.getString(R.string.hud_east);
        if ((i <= 158 && i > 113))
            return mContext.getString(R.string.hud_east_south);
        if ((i <= 203 && i > 158))
            return mContext.getString(R.string.hud_south);
        if ((i <= 248 && i > 203))
            return mContext.getString(R.string.hud_west_south);
        if ((i <= 293 && i > 248))
            return mContext.getString(R.string.hud_west);
        if ((i <= 338 && i > 293))
            return mContext.getString(R.string.hud_west_north);
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close hides the HUD, which re-inflates it and resets reversed, and then calls the
            // activity's emptyHook.
            case R.id.iv_left:
                Log.e("mapbar", "MainMap.MapHudView.onClick.iv_left");
                setVisibility(View.GONE);
                MainMapExActivity.getInstance().emptyHook();
                break;
            // From the state left by reverse it runs showPositive. From the state left by
            // showPositive it shows the HUD again, which runs reverse.
            case R.id.btn_right:
                Log.e("mapbar", "MainMap.MapHudView.onClick.btn_right");
                if (!reversed) {
                    Log.e("mapbar", "HUD.onClick(showPositive)");
                    showPositive();
                } else {
                    Log.e("mapbar", "HUD.onClick( ! showPositive)");
                    setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    /**
     * Back hides the HUD. Returning false reports the key as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setVisibility(View.GONE);

        }
        return false;
    }

    /**
     * Calls reverse only while reversed is false, which is the state after reverse or destory.
     */
    public void reverseIfNotReversed() {
        if (!reversed) {
            reverse();
        }
    }
}
