/*
 * A fragment that shows saved shortcut POIs in a grid. The constructor builds the handler and a
 * PoiDao from the navigation activity instance, onCreate reads the settings and makes a second
 * PoiDao, and onCreateView inflates the grid and prepares a progress dialog whose back button
 * cancels routing. Every onResume reloads the shortcuts into pois and binds a fresh
 * ShortcutAdapter and click listeners to the grid created in onCreateView. Lifecycle events are
 * reported as car or bus behavior when the pass count is 1 or 2.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.RouteManager;

/**
 * This tab is just providing entries for Car-Driving, Bus, Walking route
 * visiting.
 */
public class NaviShortcutFragment extends Fragment {
    private static final String TAG = "CP_Coolmap_NaviShortcut";

    /**
     * Taken from NaviActivity.getInstance() when the fragment is constructed, not from attachment,
     * so it can be null; initViews and ShortcutAdapter both check for that.
     */
    Context mContext = null;
    MapState config = null;
    PoiDao poiDao = null;
    private View rootView = null;
    private GridView gridView = null;
    /**
     * Filled by refreshShortcuts; ShortcutAdapter reads this array directly when sizing and
     * drawing cells.
     */
    POI[] pois = null;

    /**
     * Read by ShortcutProgressListener, which cancels its route when the progress dialog's back
     * button is pressed.
     */
    RouteManager naviEngine = null;
    NaviShortcutHandler progressListener = null;// inner handler
    ProgressDialog2 progressDialog = null;
    /**
     * -1 until onCreate copies the pass count into it.
     */
    public int naviType = -1;
    BusSearcher routeSearcher = null;// bus search engine
    /**
     * Used by ShortcutAdapter to count stored shortcuts; a separate instance from poiDao, which
     * loads them.
     */
    public PoiDao poiStore = null;

    public String statStartTime = "";
    public String statEndTime = "";

    public NaviShortcutFragment() {
        progressListener = new NaviShortcutHandler(this);
        // The context is fixed here, when the fragment is built, so it is whatever activity
        // instance exists at that moment.
        mContext = NaviActivity.getInstance();
        poiStore = new PoiDao(mContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = CoolmapApplication.getInstance().getSettings();
        poiDao = new PoiDao(mContext);
        naviType = config.getPassCount();
        Log.d(TAG, "NaviShortcut onCreate");
    }

    @Override
    public void onResume() {
        // Pass count 1 is reported as car and 2 as bus; any other value reports nothing.
        if (config.getPassCount() == 1) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviShortcut",
                    "car create", null);
        }

        if (config.getPassCount() == 2) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviShortcut",
                    "bus create", null);
        }
        // Reloads the shortcuts before super.onResume, so returning to the fragment shows
        // shortcuts added or removed elsewhere.
        refreshShortcuts();
        super.onResume();
        Log.d(TAG, "NaviShortcut onResume");
    }

    @Override
    public void onDestroy() {

        // The dialog is cancelled so it is not left showing once the fragment is destroyed; it can
        // be null when no context was available in initViews.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        if (config.getPassCount() == 1) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviShortcut",
                    "car destroy", null);
        }

        if (config.getPassCount() == 2) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviShortcut",
                    "bus destroy", null);
        }
        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.navi_tab_shortcut, container, false);
        initViews();
        return rootView;
    }

    public void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.tab_shortcutgridview);
        // The dialog is only built when a context exists, so progressDialog may stay null and
        // later users have to check for that.
        if (mContext != null) {
            progressDialog = new ProgressDialog2(mContext);
            progressDialog.setOnBackClickListener(new ShortcutProgressListener(this));
        }
    }

    /**
     * Reloads the shortcuts and binds them to the grid.
     */
    public void refreshShortcuts() {
        // A new adapter is created on every refresh; it reads pois directly, so the grid picks up
        // the array just loaded.
        pois = poiDao.getShortcuts();
        gridView.setAdapter(new ShortcutAdapter(this));
        gridView.setClickable(true);
        gridView.setOnItemClickListener(new NaviShortcutItemClickListener(this));
        gridView.setOnItemLongClickListener(new ShortcutItemLongClickListener(this));
    }
}
