/*
 * Runs the offline-map download screen: onCreate sets the layout, builds a two-page tab pager and,
 * depending on settings and local files, starts a background map-version download or prompts for a
 * base-map download or update. The static instance is set in onCreate and cleared in onDestroy,
 * and every dialog uses it as its context, so dialogs can only be shown while the activity lives.
 * The current tab is held in currentTab, and setCurrentTab keeps the tab bar and the ViewPager on
 * the same index, the enum ordinal. onDestroy stops timers and download tasks that are still
 * running, releases the downloaders on their own threads and resets some map settings.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.api.search.object.CityInfo;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.download.DownloadManager;
import com.zenlalio.android.coolmap.controls.CooldroidProgressBar;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.controls.ViewPager;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.CityIndex;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.ProgressTracker;
import com.zenlalio.android.coolmap.view.CoolmapSearch;
import com.zenlalio.android.coolmap.view.MapDownloadFragment;
import com.zenlalio.android.coolmap.view.MapDownloadFragment2;
import com.zenlalio.android.coolmap.view.TabController;
import com.zenlalio.android.coolmap.view.TextChangeListener;
import com.zenlalio.android.utils.ResourceUtils;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.File;
import java.util.Timer;

public class MapDownloadActivity extends BaseActivity {
    /**
     * Each ordinal doubles as the tab index in tabBar and the page index in viewPager, because
     * initTabs adds ALLCITY first (0) and DOWNLOADCITY second (1); reordering the constants would
     * desynchronise them.
     */
    public enum TabState {
        ALLCITY,
        DOWNLOADCITY;

        /**
         * Maps 0 to ALLCITY and 1 to DOWNLOADCITY; any other value, such as -1 or 2, fails the
         * second check and throws IllegalArgumentException.
         */
        public static TabState fromOrdinal(int value)
        {
          if (ALLCITY.ordinal() == value)
            return ALLCITY;
          if (DOWNLOADCITY.ordinal() != value)
            throw new IllegalArgumentException("Invalid value: " + value);
          return DOWNLOADCITY;
        }
    }

    /**
     * Assigned in onCreate and reset to null in onDestroy, so getInstance returns null before
     * creation and after destruction; the dialog builders below pass this reference as their
     * context.
     */
    static MapDownloadActivity instance = null;
    private static final TabState defaultTab = TabState.ALLCITY;
    Fragment allCityFragment;
    Fragment downloadCityFragment;
    private final String TAG = "CP_Coolmap";
    private int pendingState;
    public MapDownloadHandler handler;
    /**
     * Starts at ALLCITY, and setCurrentTab ignores a request for the tab already current, so the
     * switchTab(ALLCITY) at the end of initTabs neither selects a tab in tabBar nor moves the
     * pager.
     */
    private TabState currentTab = defaultTab;
    /**
     * Built during field initialisation with this activity, and registered with viewPager only
     * once initTabs runs.
     */
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private ImageView titleDivider;
    TabController tabBar;
    private ViewPager viewPager;
    MapState settings;
    private LinearLayout tabLayout;
    private RelativeLayout searchMainLayout;
    CoolmapSearch searchView;
    private PoiSearcher cityQuery;
    private LinearLayout searchLayoutA;
    private LinearLayout searchLayoutB;
    TelephonyManager mTelephonyManager;
    
    String mapVersionUrl = null;
    String baseMapUrl = null;
    File mapVersionFile = null;
    File baseMapFile = null;
    
    MapDownloadHelper baseMapChecker;
    ProgressTracker mapVersionTask;
    CityIndex mapDownloadTask;
    Thread versionThread;
    Thread basemapThread;
    Thread baseMapThread;
    DownloadManager versionDownloader;
    DownloadManager baseMapDownloader;
    public int basemapProgress;
    public int versionProgress;
    public int downloadedBytes;
    public int totalBytes;
    public int cityDownloadState;
    public int cityDownloadCount;
    public int retryCount;
    public int errorCode;
    CooldroidProgressBar basemapProgressBar;
    RelativeLayout basemapProgressLayout;
    TextView basemapText;
    String mapVersionPath;
    String mapVersionFilePath;
    String tempMapVersionPath;
    ProgressDialog2 searchTimer;
    TextChangeListener searchTextListener;
    String deleteCityName;
    String downloadCityName;
    TextView statusText1;
    TextView statusText2;
    TextView statusText3;
    ImageButton pauseButton;
    ImageButton startButton;
    TextView downloadNameText;
    CooldroidProgressBar mapDownloadBar;
    Timer timer;
    Timer downloadTimer;
    Timer progressTimer;
    
    /**
     * Runs before onCreate, so no views exist yet: it only sets defaults, creates the search text
     * watcher and the handler, and reads settings from the application singleton, which onCreate
     * and onDestroy then rely on.
     */
    public MapDownloadActivity() {
        this.baseMapChecker = null;
        this.mapDownloadTask = null;
        this.mapVersionTask = null;
        this.mTelephonyManager = null;
        this.versionDownloader = null;
        this.baseMapDownloader = null;
        this.versionThread = null;
        this.baseMapThread = null;
        this.mapVersionUrl = null;
        this.baseMapUrl = null;
        this.mapVersionFile = null;
        this.baseMapFile = null;
        this.basemapThread = null;
        this.cityQuery = null;
        this.timer = null;
        this.downloadTimer = null;
        this.progressTimer = null;
        this.tabLayout = null;
        this.searchView = null;
        this.searchLayoutA = null;
        this.searchLayoutB = null;
        this.pendingState = 0;
        this.deleteCityName = null;
        this.downloadCityName = null;
        this.basemapProgress = 0;
        this.versionProgress = 0;
        this.downloadedBytes = 0;
        this.totalBytes = 0;
        this.cityDownloadState = 0;
        this.cityDownloadCount = 0;
        this.retryCount = 0;
        this.errorCode = 0;
        this.statusText1 = null;
        this.statusText2 = null;
        this.statusText3 = null;
        this.pauseButton = null;
        this.startButton = null;
        this.downloadNameText = null;
        this.basemapProgressBar = null;
        this.basemapText = null;
        this.basemapProgressLayout = null;
        this.mapVersionPath = null;
        this.mapVersionFilePath = null;
        this.tempMapVersionPath = null;
        this.mapDownloadBar = null;
        this.searchTimer = null;
        this.searchMainLayout = null;
        this.searchTextListener = new MapSearchTextWatcher(this);
        this.settings = CoolmapApplication.getInstance().getSettings();
        this.handler = new MapDownloadHandler(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The body layout must be in place before the findViewById calls below, including the one
        // in initTabs for tab_pager.
        setBodyLayout(R.layout.mapdownload);
        // Set early because searchTimer and the dialogs at the end of onCreate are built with
        // instance as their context.
        instance = this;
        setActionBarTitleStyle(ActionBarTitleStyle.ACTION_BAR_NORMAL_TITLE_STYLE);
        setActionBarTitle(getString(R.string.lixianditu));
        setActionBarDisplayHomeAsUpEnabled(true);
        this.searchMainLayout = (RelativeLayout) findViewById(R.id.search_main_layout);
        this.titleDivider = (ImageView) findViewById(R.id.common_title_diliver);
        this.titleDivider.setBackgroundDrawable(getResources().getDrawable(R.drawable.yl_title_divider_horizontal));
        // initTabs needs the layout from setBodyLayout and fills tabBar and viewPager, which
        // setCurrentTab later uses.
        initTabs();
        this.statusText1 = (TextView) findViewById(R.id.text_mddowntext1);
        this.statusText2 = (TextView) findViewById(R.id.text_mddowntext2);
        this.statusText3 = (TextView) findViewById(R.id.text_mddowntext3);
        this.pauseButton = (ImageButton) findViewById(R.id.ibtn_mdpause);
        this.startButton = (ImageButton) findViewById(R.id.ibtn_mdstart);
        this.downloadNameText = (TextView) findViewById(R.id.text_mdcondownloadname);
        this.mapDownloadBar = (CooldroidProgressBar) findViewById(R.id.mapdownload_bar);
        this.basemapProgressLayout = (RelativeLayout) findViewById(R.id.download_basemap_progress);
        this.basemapProgressBar = (CooldroidProgressBar) findViewById(R.id.download_basemap_progressbar);
        this.basemapText = (TextView) findViewById(R.id.text_basemap);
        // Created before mapVersionTask, which takes it as a constructor argument.
        this.baseMapChecker = new MapDownloadHelper(this);
        this.cityQuery = new PoiSearcher(this);
        // "phone" is Context.TELEPHONY_SERVICE; the device id it supplies goes into every
        // behaviour report in this class.
        this.mTelephonyManager = (TelephonyManager) getSystemService("phone");
        this.tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        this.searchView = (CoolmapSearch) findViewById(R.id.mapdownloadkeyword_search);
        this.searchTimer = new ProgressDialog2(instance);
        this.searchTimer.setOnBackClickListener(new MapDownloadBackClickListener(this));
        // getAutoLocate works as a one-shot trigger: the download starts and the flag is cleared,
        // so a later onCreate skips this block unless something sets the flag again.
        if (this.settings.getAutoLocate()) {
            // The remote file is the website URL plus "/mapversion.txt". The temp path joins the
            // address text and "mytemp/mapversion.txt" with no separator, so an address text of
            // "x/" gives "x/mytemp/mapversion.txt".
            this.mapVersionFilePath = this.settings.getWebsiteUrl() + "/mapversion.txt";
            this.tempMapVersionPath = this.settings.getAddressText() + "mytemp/mapversion.txt";
            this.mapVersionTask = new ProgressTracker(this.baseMapChecker, this.mapVersionFilePath, this.tempMapVersionPath);
            BehaviorReporter.reportBehavior(instance, this.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity start download mapversion", null);
            // Message 195 tells the handler that the map version download has started
            this.handler.removeMessages(195);
            Message msg = this.handler.obtainMessage();
            msg.what = 195;
            this.handler.sendMessage(msg);
            new Thread(new MapVersionDownloadRunnable(this)).start();
            this.settings.setAutoLocate(false);
        }
        BehaviorReporter.reportBehavior(instance, this.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity Created", null);
        // The base-map prompt appears when either mapversion.txt or cn/base.dat is missing. The
        // update check runs only when both exist, so at most one of the two dialogs is shown.
        if (!new File(this.settings.getAddressText() + "mapversion.txt").exists() || !new File(this.settings.getAddressText() + "cn/base.dat").exists()) {
            BehaviorReporter.reportBehavior(instance, this.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity start download basemap", null);
            showDownloadBaseMapDialog();
        } else if (this.baseMapChecker.isMapUpdateAvailable()) {
            showUpdateNewMapDialog();
        }
    }
    
    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        // Adds a search item with id 1 and order 1; 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so it
        // sits in the action bar.
        menu.add(0, 1, 1, getString(R.string.search)).setIcon(ResourceUtils.getControlsDrawable(this, 41)).setShowAsAction(2);
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem, MenuItem item) {
        // The item is matched by its title, the same string resource used when adding it in
        // onCreateMenu, not by its id.
        if (menuItem.getTitle().equals(getString(R.string.search))) {
            // Moves to the all-city tab, with the pager, before the search panel is toggled.
            instance.setCurrentTab(TabState.ALLCITY, true);
            if (this.searchView != null) {
                // Toggles searchMainLayout: VISIBLE (0) becomes GONE (8) and the soft keyboard is
                // closed; any other state becomes VISIBLE. The hint and listener are set again on
                // every press, whichever way the toggle went.
                if (this.searchMainLayout.getVisibility() == 0) {
                    this.searchMainLayout.setVisibility(8);
                    View focusedView = instance.getCurrentFocus();
                    // The keyboard is hidden through the focused view's window token with
                    // InputMethodManager.HIDE_NOT_ALWAYS (2); with no focused view nothing is
                    // hidden.
                    if (focusedView != null) {
                        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
                    }
                } else {
                    this.searchMainLayout.setVisibility(0);
                }
                this.searchView.setSearchHint(getString(R.string.mapdownloadsearch));
                this.searchView.setOnTextChangedListener(this.searchTextListener);
                BehaviorReporter.reportBehavior(instance, this.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity onMenuItemSelected", null);
            }
        }
        return super.onMenuItemSelected(menuItem, item);
    }
    
    public static MapDownloadActivity getInstance() {
        return instance;
    }
    
    public MapDownloadHandler getHandler() {
        return this.handler;
    }
    
    public MapDownloadHelper getBaseMapChecker() {
        return this.baseMapChecker;
    }
    
    /**
     * Looks up cities by name and returns the province of the first match; an empty result returns
     * null rather than throwing.
     */
    public String getProvinceName2(final String name) {
        final CityInfo[] cities = this.cityQuery.getCitiesByName(name);
        if (cities.length <= 0) {
            return null;
        }
        return cities[0].getProvinceName();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("downloadBase", "MapDownloadActivity on onStart");
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("downloadBase", "MapDownloadActivity on onRestart");
    }
    
    @Override
    protected void onResume() {
        Log.d("downloadBase", "MapDownloadActivity on onResume");
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("downloadBase", "MapDownloadActivity on onPause");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("downloadBase", "MapDownloadActivity on onStop");
    }
    
    @Override
    protected void onDestroy() {
        // While the base-map thread is still alive, both timers are cancelled and the city
        // download task is marked state -1 and not running before its reference is dropped, then
        // the progress panel is hidden.
        if (this.basemapThread != null && this.basemapThread.isAlive()) {
            if (this.progressTimer != null) {
                this.progressTimer.cancel();
            }
            if (this.downloadTimer != null) {
                this.downloadTimer.cancel();
            }
            if (this.baseMapChecker != null && this.mapDownloadTask != null) {
                this.mapDownloadTask.setState(-1);
                this.mapDownloadTask.setRunning(false);
                this.mapDownloadTask = null;
            }
            if (this.basemapProgressLayout.getVisibility() == 0) {
                this.basemapProgressLayout.setVisibility(8);
            }
        }
        // The search progress dialog is cancelled whether or not any download is running.
        if (this.searchTimer != null) {
            this.searchTimer.cancel();
            this.searchTimer = null;
        }
        // Runs when either the version thread or the base-map thread is still alive: the shared
        // timer stops, each existing downloader is released on a new thread, and the settings and
        // progress bar are reset.
        if ((this.versionThread != null && this.versionThread.isAlive()) || (this.baseMapThread != null && this.baseMapThread.isAlive())) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            if (this.baseMapDownloader != null) {
                new Thread(new ReleaseDownloadTaskRunnable(this)).start();
            }
            // Give the release of the first downloader a head start
            try {
                Thread.sleep(500L);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (this.versionDownloader != null) {
                new Thread(new ReleaseMapTaskRunnable(this)).start();
            }
            // Each reset is inside one try block, so an exception from one setter skips the later
            // setters but does not stop onDestroy.
            if (null != this.settings) {
                try {
                    this.settings.setPageCount(0);
                    this.settings.setDistrictName(null);
                    this.settings.setTrafficEnabled(false);
                    this.settings.setStopNames((String[]) null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.mapDownloadBar != null) {
                this.mapDownloadBar.setProgress(0);
            }
        }
        // Reported before instance is cleared on the next line, because the report takes instance
        // as its context.
        BehaviorReporter.reportBehavior(instance, this.mTelephonyManager.getDeviceId(), "CoolMap MapDownloadActivity Destroy", null);
        instance = null;
        Log.d("downloadBase", "MapDownloadActivity on destroy");
        // super.onDestroy runs last, after the static reference is cleared and the cleanup threads
        // have been started.
        super.onDestroy();
    }
    
    /**
     * Confirming goes to RedownloadClickListener and cancelling to CancelDownloadClickListener,
     * both given this activity.
     */
    private void showUpdateMapDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloadupdatemap));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new RedownloadClickListener(this));
        dialog.setNegativeButton(instance.getString(R.string.dialogCancel), new CancelDownloadClickListener(this));
        dialog.create().show();
    }
    
    /**
     * When settings exist, the message ends with getZoomRatio followed by "M"; otherwise there is
     * no message. There is only a confirm button, handled by DownloadBaseMapClickListener.
     */
    final void showDownloadBaseMapDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        if (null != this.settings) {
            dialog.setMessage(instance.getString(R.string.mapdownloadupdatebasemap) + this.settings.getZoomRatio() + "M");
        }
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new DownloadBaseMapClickListener(this));
        dialog.create().show();
    }
    
    /**
     * Shown from onCreate when the update check finds a newer map; the only button goes to
     * DeleteCityClickListener.
     */
    private void showUpdateNewMapDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloadupdatenewmap));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new DeleteCityClickListener(this));
        dialog.create().show();
    }
    
    /**
     * A single confirm button, handled by MapDownloadDismissListener.
     */
    private void showNoNeedDownloadDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloadNoNeedDownload));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new MapDownloadDismissListener(this));
        dialog.create().show();
    }
    
    /**
     * Public so other classes can prompt; it needs a live instance because the builder and its
     * strings use it. Confirm goes to DeleteCityConfirmListener and cancel to
     * StopDownloadListener.
     */
    public void showDeleteCityDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloaddeletecity));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new DeleteCityConfirmListener(this));
        dialog.setNegativeButton(instance.getString(R.string.dialogCancel), new StopDownloadListener(this));
        dialog.create().show();
    }
    
    /**
     * Confirm goes to StartDownloadListener and cancel to DismissDialogListener; like the other
     * dialogs, it needs instance to be set.
     */
    public void showDeletingCityDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloadingdeletecity));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new StartDownloadListener(this));
        dialog.setNegativeButton(instance.getString(R.string.dialogCancel), new DismissDialogListener(this));
        dialog.create().show();
    }
    
    /**
     * Confirm goes to ResumeDownloadListener and cancel to RemoveLastCityListener.
     */
    public void showDownloadCityDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(instance, 3);
        dialog.setTitle(instance.getString(R.string.prompt));
        dialog.setMessage(instance.getString(R.string.mapdownloadcity));
        dialog.setPositiveButton(instance.getString(R.string.noice_ensure), new ResumeDownloadListener(this));
        dialog.setNegativeButton(instance.getString(R.string.dialogCancel), new RemoveLastCityListener(this));
        dialog.create().show();
    }
    
    /**
     * Hides searchView itself (GONE), not searchMainLayout, which the search menu item toggles.
     */
    private void hideSearch() {
        if (this.searchView != null) {
            this.searchView.setVisibility(8);
        }
    }
    
    /**
     * Makes searchView VISIBLE; a null searchView, as before onCreate, is ignored.
     */
    final void showSearch() {
        if (this.searchView != null) {
            this.searchView.setVisibility(0);
        }
    }
    
    private void resetSearchState() {
    }
    
    private void resetTabState() {
    }
    
    /**
     * Returns the existing controller, or a new one that is not stored; initTabs stores the
     * result, so calls before initTabs each build a fresh controller.
     */
    public TabController getTabBar() {
        return (this.tabBar != null) ? this.tabBar : new TabController(this);
    }
    
    void initTabs() {
        this.tabBar = this.getTabBar();
        this.viewPager = (ViewPager) this.findViewById(R.id.tab_pager);
        this.viewPager.setAdapter(new TabPagerAdapter(this));
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        final FragmentManager fragmentManager = this.getFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are looked up by the tags "Tab 0" and "Tab 1", so when the FragmentManager has
        // restored them after recreation they are reused rather than added twice.
        this.allCityFragment = (MapDownloadFragment) fragmentManager.findFragmentByTag("Tab 0");
        this.downloadCityFragment = (MapDownloadFragment2) fragmentManager.findFragmentByTag("Tab 1");
        // Only the first fragment is checked, because both fragments are always created and added
        // together under their tags.
        if (this.allCityFragment == null) {
            this.allCityFragment = new MapDownloadFragment(this);
            this.downloadCityFragment = new MapDownloadFragment2(this);
            transaction.add(R.id.tab_pager, this.allCityFragment, "Tab 0");
            transaction.add(R.id.tab_pager, this.downloadCityFragment, "Tab 1");
        }
        // Both fragments start hidden in the same transaction; commit schedules the transaction
        // rather than applying it at once.
        transaction.hide(this.allCityFragment);
        transaction.hide(this.downloadCityFragment);
        transaction.commit();
        // Tabs are added in enum order, so getTab(ordinal) in setCurrentTab returns the matching
        // tab.
        this.tabBar.addTab(this.tabBar.createTab().setTextResource(R.string.mdallcity).setTag(TabState.ALLCITY).setTabListener(new TabChangeListener(this, this.allCityFragment)));
        this.tabBar.addTab(this.tabBar.createTab().setTextResource(R.string.mddownloadcity).setTag(TabState.DOWNLOADCITY).setTabListener(new TabChangeListener(this, this.downloadCityFragment)));
        this.switchTab(TabState.ALLCITY);
    }
    
    /**
     * Always passes true, so the pager follows the tab change.
     */
    public void switchTab(final TabState tab) {
        this.setCurrentTab(tab, true);
    }
    
    /**
     * Moves the pager, with smooth scrolling, to the page whose index equals the current tab's
     * ordinal, but only when it is not already there.
     */
    public void syncTabPager() {
        final int item = this.currentTab.ordinal();
        if (this.viewPager.getCurrentItem() != item) {
            this.viewPager.setCurrentItem(item, true);
        }
    }
    
    /**
     * Throws NullPointerException for null and does nothing for the current tab. Otherwise it
     * records the tab and selects it in tabBar, then moves the pager only when notifyViewPager is
     * true; with false the pager stays where it is.
     */
    public void setCurrentTab(final TabState tabState, final boolean notifyViewPager) {
        if (tabState == null) {
            throw new NullPointerException();
        }
        if (tabState != this.currentTab) {
            this.currentTab = tabState;
            final int item = this.currentTab.ordinal();
            this.tabBar.selectTab(this.tabBar.getTab(item));
            if (notifyViewPager) {
                this.syncTabPager();
            }
            else {
                // No tab needs extra handling when the pager is not moved
                switch (tabState) {
                    case ALLCITY: {
                        break;
                    }
                    case DOWNLOADCITY: {
                        break;
                    }
                }
            }
        }
    }
}
