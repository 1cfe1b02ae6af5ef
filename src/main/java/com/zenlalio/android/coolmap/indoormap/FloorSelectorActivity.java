/*
 * Shows the floors of one mall, identified by intent extras, and overlays an optional
 * StoreListView for searching stores in that mall. initView registers the activity as a listener
 * on SingletonFloorManager. If initData reports the data ready, the floor list is shown at once;
 * otherwise the update callbacks later rebuild the adapter and post a runnable to mHandler. A
 * configuration change rebuilds the whole layout through initView and carries over any visible
 * search text. onDestroy removes the listener so the singleton stops calling this activity.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.diandao.mbsmap.FloorDataUpdatedCallback;
import com.diandao.mbsmap.SingletonFloorManager;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.utils.ResourceUtils;

public class FloorSelectorActivity extends BaseActivity implements
        FloorDataUpdatedCallback {
    public final static String TAG = "CP_Coolmap";

    FloorSelectorAdapter floorAdapter = null;

    String mallId = null;
    String mallName = null;
    String cityCode = null;

    ListView mList = null;

    StoreListView storeListView = null;

    Button searchButton = null;

    RelativeLayout rootLayout = null;

    /**
     * Pixel height for a 44dp bar at the current density.
     */
    int actionBarHeight = 0;

    ProgressBar mProgressBar = null;
    TextView failMessageView = null;

    String mSearchText = null;

    Context mContext = null;

    /**
     * Stays -1 when there are no extras, and becomes the "signStart" extra otherwise, where
     * Bundle.getInt gives 0 if that key is missing. Only the value 1 changes back-key behaviour.
     */
    int signStart = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    /**
     * Also runs from onConfigurationChanged, so it must rebuild everything from scratch: a new
     * root layout and fresh view references each time.
     */
    private void initView() {
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_floor_selector, null);
        setContentView(rootLayout);

        setActionBarDisplayHomeAsUpEnabled(true);

        // Calculate the height of actionBar in current screen density
        // Height: 44dp
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // densityDpi / 160 is the dp-to-pixel scale; for example, at 320 dpi this gives 44 * 320 /
        // 160 = 88 pixels.
        actionBarHeight = (int) (44 * dm.densityDpi / 160f);

        mList = (ListView) this.findViewById(R.id.floor_list);
        mList.setOnItemClickListener(itemClickListener);

        // get mallId
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            mallId = bundle.getString("mallId");
            mallName = bundle.getString("mallName");
            cityCode = bundle.getString("cityCode");
            signStart = bundle.getInt("signStart");
        }

        setActionBarTitle(mallName);

        final TextView titleView = (TextView) findViewById(R.id.titlebar_text);
        titleView.setText(mallName);

        Button backButton = (Button) findViewById(R.id.custom_map_layout_navigation_back_button);
        backButton.setOnClickListener(backClickListener);

        mProgressBar = (ProgressBar) findViewById(R.id.floor_selector_layout_progress_bar);
        failMessageView = (TextView) findViewById(R.id.fail_mallmessage);

        // The manager is a shared singleton, so city and mall must be set on it before initData
        // asks it for this mall's floors.
        SingletonFloorManager manager = SingletonFloorManager.getInstance();
        manager.setCityCode(cityCode);
        manager.setMallid(mallId);
        manager.addToFloorDataListeners(this);
        // When initData returns false, the progress bar stays visible and the list stays empty
        // until onFloorDataUpdateSucess or onFloorDataUpdateFailure arrives for this mallId.
        if (manager.initData(mallId)) {
            mProgressBar.setVisibility(View.GONE);
            refreshFloorAdapter();
            if (floorAdapter != null) {
                mList.setAdapter(floorAdapter);
            }
        }

        searchButton = (Button) findViewById(R.id.button_search);
        searchButton.setOnClickListener(searchClickListener);
        searchButton.setVisibility(View.VISIBLE);

    }

    View.OnClickListener backClickListener = new FinishClickListener(this);

    View.OnClickListener searchClickListener = new FloorSearchToggleListener(this);

    AdapterView.OnItemClickListener itemClickListener = new FloorOpenListener(
            this);

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        MenuItem item = menu.add(0, 1, 1, getString(R.string.search));
        item.setIcon(ResourceUtils.getControlsDrawable(this, 41));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Cycles the search overlay. The first use creates it, a hidden overlay is shown again and its
     * search refreshed, and a visible one is hidden along with the soft keyboard. searchButton
     * swaps between the close (x) and search icons to match.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem menu, MenuItem item) {
        if (menu.getTitle().equals(getString(R.string.search))) {
            if (storeListView == null) {
                showStoreSearch();
            } else if (storeListView.getVisibility() == View.GONE) {
                storeListView.setVisibility(View.VISIBLE);
                storeListView.refreshSearch();
                searchButton.setBackgroundResource(R.drawable.x);
            } else if (storeListView.getVisibility() == View.VISIBLE) {
                CommonUtils.hideSoftInput(this, rootLayout);
                storeListView.setVisibility(View.GONE);
                searchButton.setBackgroundResource(R.drawable.bar_search);
            }
        }
        return super.onMenuItemSelected(menu, item);
    }

    /**
     * initView replaces rootLayout, so the old StoreListView would be left out of the new layout.
     * Its text is saved only while it is visible, and the reference is dropped otherwise so the
     * next search builds a new overlay.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // temperarily store the text in the search bar & recover
        if (storeListView != null
                && storeListView.getVisibility() == View.VISIBLE) {
            mSearchText = storeListView.getCurrentSearchText();
        } else {
            storeListView = null;
        }
        super.onConfigurationChanged(newConfig);
        initView();
        // A non-null mSearchText means the overlay was open. It is rebuilt on the new layout, the
        // text is put back, and mSearchText is cleared so a later change does not restore stale
        // text.
        if (mSearchText != null) {
            showStoreSearch();
            storeListView.setSearchText(mSearchText);
            mSearchText = null;
        }
    }

    /**
     * Builds a new adapter from the manager's current floor list on every call instead of updating
     * the old one; callers must set it on mList again.
     */
    protected void refreshFloorAdapter() {
        SingletonFloorManager mallSearchManager = SingletonFloorManager
                .getInstance();

        floorAdapter = new FloorSelectorAdapter(this, mallSearchManager.getFloorList());
    }

    /**
     * Adds a new StoreListView to rootLayout on every call, so callers only invoke it when
     * storeListView is null or has just been discarded.
     */
    final void showStoreSearch() {
        storeListView = new StoreListView(this);
        storeListView.setParentActivity(this);
        storeListView.setPadding(0, 0, 0, 0);
        storeListView.setDividerDrawable();
        rootLayout.addView(storeListView);

        storeListView.requestGroupedStores(cityCode, mallId, mallName);

        storeListView.setVisibility(View.VISIBLE);
        searchButton.setBackgroundResource(R.drawable.x);
    }

    public void setSearchIcon(boolean isCurrentBlack) {
        if (isCurrentBlack) {
            searchButton.setBackgroundResource(R.drawable.bar_search);
        } else {
            searchButton.setBackgroundResource(R.drawable.x);
        }
    }

    @Override
    public void onFloorDataUpdateSucess(String mallid) {

        if (mallid.equals(mallId)) {
            refreshFloorAdapter();
            if (floorAdapter != null) {
                mList.setAdapter(floorAdapter);
            }
            mHandler.post(successRunnable);
        }
    }

    @Override
    public void onFloorDataUpdateFailure(String mallid) {

        // As on the success path, failures for any other mall are ignored.
        if (mallid.equals(mallId)) {
            mHandler.post(failureRunnable);
        }
    }

    /**
     * A Handler made at field initialization attaches to the looper of the constructing thread,
     * which for an activity is the main thread.
     */
    final Handler mHandler = new Handler();
    final Runnable failureRunnable = new ShowContentRunnable(this);
    final Runnable successRunnable = new HideProgressRunnable(this);

    /**
     * Back first closes a visible search overlay and consumes the key. When signStart is 1, it
     * opens the search action, finishes this activity and then falls through to default, so the
     * superclass still handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (storeListView != null
                    && storeListView.getVisibility() == View.VISIBLE) {
                storeListView.setVisibility(View.GONE);
                break;
            } else if (signStart == 1) {
                Intent intent = new Intent();
                intent.setAction("yulong.intent.action.SEARCH");
                startActivity(intent);
                FloorSelectorActivity.this.finish();
            }
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "FloorSelectorActivity onDestroy");
        signStart = -1;
        SingletonFloorManager.getInstance().removeFromDataListeners(this);
        super.onDestroy();
    }

}
