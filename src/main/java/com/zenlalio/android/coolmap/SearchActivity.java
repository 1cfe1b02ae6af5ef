/*
 * Runs the map search screen. onCreate builds a three-tab pager (history, around, favorite) and
 * wires the keyword box, city button and voice button to listener objects that all hold this
 * activity. When no other POI is set, it seeds a "current" POI from the last known location. It
 * then queues work on mainHandler by message code: 51 every time, 63 for a routing keyword and 30
 * for an extended search key. The launching intent's action picks routingMode, shortcutMode or
 * exSearchMode, and onNewIntent makes the same choice again for a reused instance. The static
 * currentInstance lets other code reach the live activity until onDestroy clears it along with the
 * result lists and the current POI.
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.controls.ViewPager;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.TextInfo;
import com.zenlalio.android.coolmap.location.LocationCenter;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.IndoorMapManager;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.stats.VoiceCallback;
import com.zenlalio.android.coolmap.stats.VoiceManager;
import com.zenlalio.android.coolmap.view.CoolmapSearch;
import com.zenlalio.android.coolmap.view.FavoriteFragment;
import com.zenlalio.android.coolmap.view.HistoryFragment;
import com.zenlalio.android.coolmap.view.InputDownloadDialog;
import com.zenlalio.android.coolmap.view.TabAroundFragment;
import com.zenlalio.android.coolmap.view.TabController;
import com.zenlalio.android.coolmap.view.TalkCallback;
import com.zenlalio.android.coolmap.view.TalkDialog;
import com.zenlalio.android.coolmap.view.TextChangeListener;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /* Constants */
    private static final int VOICE_REQUEST_CODE = 4321;
    /**
     * Also the starting value of currentTab, so the switchTab(DEFAULT_TAB, true) at the end of
     * initTabs compares equal to the current tab.
     */
    private static final TabState DEFAULT_TAB = TabState.AROUND;

    /* Inner definitions */
    public enum TabState {
        /**
         * Ordinals serve as pager page indices, tab indices and fragment tag suffixes ("Tab 0",
         * "Tab 1", "Tab 2"), so reordering the constants changes all three mappings together.
         */
        HISTORY,
        AROUND,
        FAVORITE;

        /**
         * Compares the argument with each constant's ordinal in turn, so 0, 1 and 2 give HISTORY,
         * AROUND and FAVORITE; any other value, such as 3 or -1, throws IllegalArgumentException
         * instead of returning null.
         */
        public static TabState fromOrdinal(int ordinal) {
            if (HISTORY.ordinal() == ordinal) {
                return HISTORY;
            } else if (AROUND.ordinal() == ordinal) {
                return AROUND;
            } else if (FAVORITE.ordinal() == ordinal) {
                return FAVORITE;
            } else {
                throw new IllegalArgumentException("Invalid value: " + ordinal);
            }
        }
    }

    /* Singleton instance */
    private static SearchActivity currentInstance = null;

    /* Controls */
    private ViewPager tabPager;

    /* State */
    private final String TAG = "CP_Coolmap";

    /* Tab manager */
    TabController tabManager;

    /**
     * switchTab compares the requested tab with this field and returns early when they match, so
     * the field must stay in step with the tab controller's selection.
     */
    private TabState currentTab = DEFAULT_TAB;
    /**
     * Built once per instance and registered on tabPager in initTabs.
     */
    private final TabPageChangeListener3 pageChangeListener = new TabPageChangeListener3(this);

    /* Fragments */
    Fragment historyFragment;
    /**
     * Either found by tag after the activity is recreated or newly created in initTabs.
     */
    Fragment aroundFragment;
    Fragment favoriteFragment;

    /* Controls */
    private ImageView titleDivider;
    /**
     * Made once in onCreate, so repeated shows reuse the same Toast object.
     */
    private Toast addFavToast = null;

    /* Cached data */
    List aroundResults;
    /**
     * onKeyUp and onResume read these lists only for their sizes, which become resultCount; a null
     * list counts as zero.
     */
    List historyResults;
    List favoriteResults;

    /* States */
    ImageView leadPager;
    Context mContext = null;

    /**
     * Each post to this handler first removes pending messages with the same what code, so at most
     * one message of each code waits in the queue.
     */
    public SearchMessageHandler mainHandler = new SearchMessageHandler(this);
    public SearchHandler nearbyHandler = new SearchHandler(this);

    /**
     * These four fields are read from application-wide getters when the instance is constructed,
     * before onCreate runs.
     */
    MapState dataPool = CoolmapApplication.getInstance().getSettings();
    MainMapExActivity mainMapActivity = MainMapExActivity.getInstance();
    LocationCenter searchEngine = CoolmapApplication.getInstance().getCoolmapManager();
    VoiceManager poiStore = CoolmapApplication.getInstance().getApplicationHelper();

    PoiSearcher locationHelper = null;
    /**
     * Started in onStop when another package's activity is the base of the top task, and stopped
     * in onResume and onDestroy; onDestroy also sets it to null, so every later start or stop is
     * skipped.
     */
    private Intent blankServiceIntent = new Intent("yulong.intent.action.BLANK_SERVICE");

    InputDownloadDialog resultPanel = null;
    TalkDialog voiceSearchView = null;
    String[] speechResults = null;
    LinearLayout tabLayout = null;
    LinearLayout keywordSearchLayout = null;
    Button cityButton = null;  // City selection button
    CoolmapSearch keywordSearch = null;
    private ImageButton voiceSearchButton = null;
    TextView localAddressView = null;
    String lastKeyword = null;
    String lastCity = null;
    String defaultSearchCode = null;
    /**
     * Copied from the routing intent's "searchPointType" extra; Bundle.getInt gives 0 when the key
     * is absent.
     */
    int searchPointType = 0;

    /* UI components */
    String pendingKeyword = null;

    int resultCount = 0;
    private String mCity = null;
    ListView keywordListView = null;
    ListView aroundListView = null;

    /* Controls */
    public boolean hasMoreResults = false;
    /**
     * Read by onKeyUp to pick which result count to restore; onResume resets it to 0 when
     * initSearch is set.
     */
    int backStackIndex = 0;

    /**
     * routingMode and shortcutMode are set for each recognised intent action, while this class
     * only ever sets exSearchMode to true.
     */
    public boolean routingMode = false;
    public boolean shortcutMode = false;
    public boolean keywordSearchPending = false;
    public boolean exSearchMode = false;
    /**
     * searchPending is set by the plain search action in onNewIntent, and initSearch comes from
     * that intent's extras; this class never sets initSearch back to false, so every later
     * onResume repeats the reset.
     */
    public boolean searchPending = false;
    public boolean initSearch = false;
    PoiObject selectedPoi = null;
    PoiObject[] poiArray = null;
    private POI[] poiObjects = null;
    PoiDao historyManager = null;

    /**
     * Holds 23 drawable ids by position; several repeat (all_type at 0 and 1, and also
     * car_service, shopping, education, bank_insurer, hospital_sanitation), so an icon does not
     * identify a unique index.
     */
    int[] tabIconIds = new int[] {
        R.drawable.all_type,
        R.drawable.all_type,
        R.drawable.cate_table,
        R.drawable.hotel,
        R.drawable.easy_fun,
        R.drawable.tour_interest,
        R.drawable.shopping,
        R.drawable.car_service,
        R.drawable.education,
        R.drawable.bank_insurer,
        R.drawable.hospital_sanitation,
        R.drawable.about_live,
        R.drawable.place_name,
        R.drawable.car_service,
        R.drawable.shopping,
        R.drawable.bank_insurer,
        R.drawable.public_establishment,
        R.drawable.traffic_establishment,
        R.drawable.hospital_sanitation,
        R.drawable.education,
        R.drawable.telecom_establishment,
        R.drawable.corporation,
        R.drawable.other_srevice};

    /**
     * prefs is opened in initViews on the "search_use_first" file.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;

    /**
     * Paging state for the around and keyword lists; a reset in onResume puts aroundPageCount and
     * aroundPageSize back to 1 and the other counters to 0, but leaves aroundPage unchanged.
     */
    int aroundPage = 0;
    int aroundPageCount = 1;
    int keywordPage = 0;
    int keywordPageCount = 0;
    ArrayList<PoiObject> aroundResultList = null;
    int aroundOffset = 0;
    int aroundPageSize = 1;
    int keywordOffset = 0;
    int keywordTotal = 0;
    ArrayList<PoiObject> keywordResultList = null;
    int keywordIndex = 0;

    /**
     * Created near the end of onCreate, with searchCallback as its result handler.
     */
    IndoorMapManager suggestionManager = null;
    IndoorMapDownloadHandler keywordSearchCallback = null;
    private IndoorMapHandler2 searchCallback = null;

    /* Keyword search */
    String searchKeyword = "";
    private String searchCity = "";
    String currentCity = "";
    private String pendingCity = "";

    /* Routing */
    String mallCityName = "";
    String mallCityCode = "";
    boolean resumed = false;
    ArrayList<TextInfo> aroundCityMalls = null;
    ArrayList<TextInfo> favoriteList = null;

    /**
     * resultMap and cacheMap start empty at the end of onCreate.
     */
    boolean loadingFlag = false;
    HashMap<Integer, TextInfo> resultMap = null;
    HashMap cacheMap = null;

    /* Adapters */
    SearchResultAdapter keywordAdapter = null;
    PoiListAdapter aroundAdapter = null;
    NearTypeAdapter poiAdapter = null;

    /* Broadcast receivers */
    BroadcastReceiver cityPositionReceiver = new CityPositionReceiver(this);

    /* Listeners */
    TextChangeListener searchTextListener = new SearchTextWatcher(this);
    /**
     * The same clickListener serves leadPager, cityButton and voiceSearchButton, so it receives
     * clicks from all three views.
     */
    View.OnClickListener clickListener = new SearchViewClickListener(this);
    SearchResultHandler locationCallback = new SearchResultListener(this);
    VoiceCallback poiCallback = new SearchVoiceListener(this);
    TalkCallback voiceCallback = new TalkClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The body layout must be set before the findViewById calls in initTabs and initViews, or
        // those lookups find nothing.
        setBodyLayout(R.layout.search_main);
        setActionBarDisplayHomeAsUpEnabled(true);
        // Set early so getInstance returns this activity to any code that runs while onCreate is
        // still going.
        currentInstance = this;
        mContext = this;

        lastKeyword = "";
        lastCity = "";
        defaultSearchCode = "0x1201";

        // Initialize UI
        titleDivider = (ImageView) findViewById(R.id.common_title_diliver);
        titleDivider.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.yl_title_divider_horizontal));
        // Needs the body layout already set, and it ends by calling switchTab.
        initTabs();
        addFavToast = Toast.makeText(this, R.string.add_fav_success, Toast.LENGTH_LONG);

        // Created with the application context; onResume sets the same result handler again.
        locationHelper = new PoiSearcher(getApplicationContext());
        locationHelper.setResultHandler(locationCallback);
        aroundResultList = new ArrayList();
        keywordResultList = new ArrayList();
        voiceSearchView = new TalkDialog(this);
        voiceSearchView.setCallback(voiceCallback);

        resultPanel = new InputDownloadDialog(this);
        historyManager = new PoiDao(this);

        // Register receivers
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("yulong.intent.action.CITYPOSITION_ACTION");
        registerReceiver(cityPositionReceiver, itFilter);

        // Initialize views
        initViews();
        poiAdapter = new NearTypeAdapter(this, mContext);
        keywordAdapter = new SearchResultAdapter(this, mContext);
        aroundAdapter = new PoiListAdapter(this);

        // Made before loadCurrentCity's thread, which sends it message 111.
        keywordSearchCallback = new IndoorMapDownloadHandler(this);

        // A current position is only built when no POI is set or the set POI has type "current"; a
        // POI of any other type stays as it is, and no city lookup starts.
        if (dataPool.getCurrentPoi() == null
                || "current".equals(dataPool.getCurrentPoi().getType())) {
            Location currentLocation = dataPool.getLastLocation();
            if (currentLocation == null) {
                // Fall back to a fixed default position
                currentLocation = new Location(LocationManager.NETWORK_PROVIDER);
                currentLocation.setLatitude(39.907745);
                currentLocation.setLongitude(116.397421);
            }

            // The display name is made with roundCoordinate6, while the stored lat/lon go through
            // toCoordinate5Alt, so the text and the coordinates come from two separate
            // conversions.
            String locationText = DeviceUtils.roundCoordinate6(currentLocation.getLatitude())
                    + ", " + DeviceUtils.roundCoordinate6(currentLocation.getLongitude());

            PoiObject poi = new PoiObject();
            poi.setName(locationText);
            poi.setLat(DeviceUtils.toCoordinate5Alt(currentLocation.getLatitude()));
            poi.setLon(DeviceUtils.toCoordinate5Alt(currentLocation.getLongitude()));

            // Tagged "current", so a later onCreate sees this type and rebuilds the POI from the
            // newest location.
            dataPool.setCurrentPoi(poi, "current");

            // The lookup runs on its own thread, so the city is not yet resolved when onCreate
            // returns.
            loadCurrentCity();
        }

        // Message 51 is queued on every create; onResume queues it again only when a current POI
        // exists.
        mainHandler.removeMessages(51);
        Message msg = mainHandler.obtainMessage();
        msg.what = 51;
        mainHandler.sendMessage(msg);

        // getAction can return null; each comparison puts the constant first, so a null action
        // matches no branch and leaves the mode flags untouched.
        String matchAction = getIntent().getAction();
        if ("yulong.intent.action.SEARCH_ROUTING".equals(matchAction)) {
            Bundle bundle = getIntent().getExtras();
            // An empty bundle stands in for missing extras, so getInt gives 0 and getString gives
            // null.
            if (bundle == null) {
                bundle = new Bundle();
            }

            searchPointType = bundle.getInt("searchPointType");
            String keyword = bundle.getString("searchContactKeyword");
            String city = bundle.getString("searchContactCity");

            // The search is queued only when a keyword is present; any city is written to dataPool
            // first, so it is already set when message 63 is handled later.
            if (keyword != null) {
                if (city != null) {
                    dataPool.setCityName(city);
                }

                keywordSearchPending = true;
                mainHandler.removeMessages(63);
                msg = mainHandler.obtainMessage();
                msg.what = 63;
                msg.obj = keyword;
                mainHandler.sendMessage(msg);
            }

            routingMode = true;
            shortcutMode = false;
        } else if ("yulong.intent.action.SEARCH_SHORTCUTDETAIL".equals(matchAction)) {
            routingMode = false;
            shortcutMode = true;
        } else if ("yulong.intent.action.SEARCH_CITY".equals(matchAction)) {
            routingMode = false;
            shortcutMode = false;
            mCity = getIntent().getStringExtra("city");
        } else if ("yulong.intent.action.SEARCH_EX".equals(matchAction)) {
            routingMode = false;
            shortcutMode = false;
            exSearchMode = true;

            // Message 30 carries the "search_ex_key" extra, which is null when the intent lacks
            // it.
            mainHandler.removeMessages(30);
            msg = mainHandler.obtainMessage();
            msg.what = 30;
            msg.obj = getIntent().getStringExtra("search_ex_key");
            mainHandler.sendMessage(msg);
        }

        // Initialize data
        searchCallback = new IndoorMapHandler2(this);
        suggestionManager = new IndoorMapManager(mContext, searchCallback);
        resultMap = new HashMap();
        cacheMap = new HashMap();

        BehaviorReporter.reportBehavior(mContext, "CoolMap SearchActivity", "Created", null);
    }

    /**
     * Refreshes the city label from dataPool, since the stored city can change while the activity
     * is stopped.
     */
    protected void onRestart() {
        cityButton.setText(dataPool.getCityName());
        super.onRestart();
    }

    /**
     * Unlike onCreate, the routing branch here reads only searchPointType and queues no keyword
     * search, and the plain search action is handled only here; setIntent is not called, so
     * getIntent still returns the first intent.
     */
    protected void onNewIntent(Intent intent) {
        String matchAction = intent.getAction();
        Log.d(TAG, "SearchActivity.onNewIntent(): " + matchAction);
        if ("yulong.intent.action.SEARCH_ROUTING".equals(matchAction)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                searchPointType = bundle.getInt("searchPointType");
            }

            routingMode = true;
            shortcutMode = false;
        } else if ("yulong.intent.action.SEARCH_SHORTCUTDETAIL".equals(matchAction)) {
            routingMode = false;
            shortcutMode = true;
        } else if ("yulong.intent.action.SEARCH".equals(matchAction)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                initSearch = bundle.getBoolean("initSearch");
            }
            // Marks a search request for later handling; initSearch above decides whether onResume
            // resets the lists.
            searchPending = true;
        } else if ("yulong.intent.action.SEARCH_EX".equals(matchAction)) {
            routingMode = false;
            shortcutMode = false;
            exSearchMode = true;

            mainHandler.removeMessages(30);
            Message msg = mainHandler.obtainMessage();
            msg.what = 30;
            msg.obj = intent.getStringExtra("search_ex_key");
            mainHandler.sendMessage(msg);
        }

        super.onNewIntent(intent);
    }

    protected void onResume() {
        Log.d(TAG, "SearchActivity onResume()");
        cityButton.setText(dataPool.getCityName());
        resumed = true;

        // Stops the service that onStop may have started.
        if (blankServiceIntent != null) {
            stopService(blankServiceIntent);
        }

        // Clears the keyword box, the paging counters and both result lists, then points the
        // around list back at the category adapter.
        if (initSearch) {
            // Reset views
            keywordSearch.setText("");
            hasMoreResults = false;
            backStackIndex = 0;

            // Reset data cache
            aroundPageCount = 1;
            keywordPage = 0;
            keywordPageCount = 0;

            if (aroundResultList != null) {
                aroundResultList.clear();
            }

            aroundOffset = 0;
            aroundPageSize = 1;
            keywordOffset = 0;
            keywordTotal = 0;

            if (keywordResultList != null) {
                keywordResultList.clear();
            }

            keywordIndex = 0;
            // After the reset, resultCount shows the history list's size, e.g. 4 when
            // historyResults holds four entries.
            resultCount = (historyResults != null ? historyResults.size() : 0);

            // Refresh the views
            if (aroundListView != null && poiAdapter != null) {
                aroundListView.setAdapter(poiAdapter);
                aroundListView.setOnItemClickListener(new NearTypeItemClickListener(this));
            }

            // Does nothing when AROUND is already the current tab, because switchTab returns early
            // in that case.
            switchTab(TabState.AROUND, true);
        }

        if (dataPool.getCurrentPoi() != null) {
            mainHandler.removeMessages(51);
            Message msg = mainHandler.obtainMessage();
            msg.what = 51;
            mainHandler.sendMessage(msg);
        }

        // Sets the result handler on the searcher again at each resume, replacing any handler set
        // on it in the meantime.
        if (locationHelper != null) {
            locationHelper.setResultHandler(locationCallback);
        }

        super.onResume();
    }

    protected void onStop() {
        Log.d(TAG, "SearchActivity onStop()");

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads only the topmost running task and checks whether the base activity of that task
        // belongs to this package.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        String basePackageName = runningTaskInfo.baseActivity.getPackageName();
        Log.d(TAG, "basePackageName is: " + basePackageName);

        if (!"com.zenlalio.android.coolmap".equals(basePackageName)) {
            if (blankServiceIntent != null) {
                startService(blankServiceIntent);
            }
        }

        super.onStop();
    }

    protected void onDestroy() {
        Log.d(TAG, "SearchActivity onDestroy");

        // The lists are cleared, not nulled, so any adapter that still holds them sees them empty.
        aroundResultList.clear();
        keywordResultList.clear();

        // Clearing the current POI lets the next onCreate build a fresh "current" POI.
        dataPool.setCurrentPoi(null, null);

        unregisterReceiver(cityPositionReceiver);

        if (blankServiceIntent != null) {
            stopService(blankServiceIntent);
            blankServiceIntent = null;
        }

        if (poiStore != null) {
            poiStore.useEmptyCallback();
        }

        BehaviorReporter.reportBehavior(mContext, "CoolMap SearchActivity", "Destroy", null);

        // Clears the fragments' static instances together with currentInstance, so none of them
        // outlives this activity.
        FavoriteFragment.clearInstance();
        HistoryFragment.clearInstance();
        currentInstance = null;
        mContext = null;

        super.onDestroy();
    }

    /**
     * speechResults is reset on every result, so a cancelled or failed voice request leaves it
     * null.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CP_Coolmap_voice", "SearchActivity.onActivityResult_start: "
                + requestCode + ", " + resultCode);
        speechResults = null;

        if (requestCode == VOICE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A result list of, say, two phrases becomes a two-element array shown as dialog
            // items; SearchDialogClickListener handles the user's pick.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null) {
                speechResults = new String[results.size()];
                for (int i = 0; i < results.size(); i++) {
                    speechResults[i] = results.get(i);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.talk_title_results));
                builder.setItems(speechResults, new SearchDialogClickListener(this));

                Dialog dlg = (Dialog) builder.create();
                dlg.show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null before the first onCreate and after onDestroy.
     */
    public static SearchActivity getInstance() {
        return currentInstance;
    }

    public PoiSearcher getLocationHelper() {
        return locationHelper;
    }

    public int getSearchPointType() {
        return searchPointType;
    }

    public SearchMessageHandler getMainHandler() {
        return mainHandler;
    }

    /**
	 * Initializing views
	 */
    private void initViews() {
        // leadPager gets its guide background only while "use_first" is true or missing; the
        // default of true makes it show on first use.
        leadPager = (ImageView) findViewById(R.id.search_lead_pager);
        leadPager.setOnClickListener(clickListener);

        prefs = getSharedPreferences("search_use_first", Context.MODE_PRIVATE);
        if (prefs.getBoolean("use_first", true)) {
            leadPager.setBackgroundResource(R.drawable.search_round_lead_pager);
        }

        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        keywordSearchLayout = (LinearLayout) findViewById(R.id.keyword_search_layout);

        localAddressView = (TextView) findViewById(R.id.local_address);

        keywordSearch = (CoolmapSearch) findViewById(R.id.keyword_search);
        keywordSearch.setSearchHint(getString(R.string.search_hint));
        keywordSearch.setOnTextChangedListener(searchTextListener);

        // Taps on the edit text go to their own listener, not to the shared clickListener.
        keywordSearch.getSearchEditText().setOnClickListener(new SearchHistoryClickListener(this));

        // mCity is set from the city-search intent's "city" extra.
        if (mCity != null) {
            keywordSearch.setText(mCity);
        }

        cityButton = (Button) findViewById(R.id.city_btn);
        cityButton.setText(dataPool.getCityName());

        cityButton.setTextColor(getResources().getColor(R.color.font_color_B));

        cityButton.setOnClickListener(clickListener);

        voiceSearchButton = (ImageButton) findViewById(R.id.voice_search);
        voiceSearchButton.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.common_general_button_selector));
        voiceSearchButton.setOnClickListener(clickListener);

        Log.d(TAG, "mDataPool.isOnlineEngine(): " + dataPool.getOnlineEngine());
    }

    /**
     * Starts a new thread on each call; LocationResolveTask gets this activity and, per the note
     * in onCreate, reports back through keywordSearchCallback.
     */
    private void loadCurrentCity() {
        Thread searchThread = new Thread(new LocationResolveTask(this));
        searchThread.start();
    }

    /**
     * Handles back only when the keyword box is null or empty; otherwise, or when the index ends
     * up outside 0 to 2, the key goes to super.onKeyUp.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keywordSearch == null || keywordSearch.getText() == null
                    || "".equals(keywordSearch.getText())) {
                // With hasMoreResults false the index steps down first; for example, 1 becomes 0,
                // which restores the history count and consumes the key by returning true.
                if (!hasMoreResults) {
                    backStackIndex--;
                }

                // Each branch puts the category adapter back on the around list and sets
                // resultCount from one cached list: 0 uses history, 1 uses around and 2 uses
                // favorite.
                if (backStackIndex == 0) {
                    aroundListView = (ListView) findViewById(R.id.around_list);
                    if (aroundListView != null) {
                        resultCount = (historyResults == null ? 0 : historyResults.size());
                        aroundListView.setAdapter(poiAdapter);
                        aroundListView.setOnItemClickListener(new NearTypeItemClickListener(this));
                    }

                    hasMoreResults = false;
                    return true;
                } else if (backStackIndex == 1) {
                    aroundListView = (ListView) findViewById(R.id.around_list);
                    if (aroundListView != null) {
                        resultCount = (aroundResults == null ? 0 : aroundResults.size());
                        aroundListView.setAdapter(poiAdapter);
                        aroundListView.setOnItemClickListener(new NearTypeItemClickListener(this));
                    }

                    hasMoreResults = false;
                    return true;
                } else if (backStackIndex == 2) {
                    aroundListView = (ListView) findViewById(R.id.around_list);
                    if (aroundListView != null) {
                        resultCount = (favoriteResults == null ? 0 : favoriteResults.size());
                        aroundListView.setAdapter(poiAdapter);
                        aroundListView.setOnItemClickListener(new NearTypeItemClickListener(this));
                    }

                    hasMoreResults = false;
                    return true;
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing when the current layout has no keyword_list view.
     */
    public void initKeywordList() {
        keywordListView = (ListView) findViewById(R.id.keyword_list);
        if (keywordListView != null) {
            keywordListView.setAdapter(keywordAdapter);
            keywordListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        }
    }

    /**
     * Puts the result adapter on the around list; onKeyUp and onResume switch the same ListView
     * back to poiAdapter with a category click listener.
     */
    public void initAroundList() {
        aroundListView = (ListView) findViewById(R.id.around_list);
        if (aroundListView != null) {
            aroundListView.setAdapter(aroundAdapter);
            aroundListView.setOnItemClickListener(new SearchItemClickListener(this));
        }
    }

    /**
     * Returns the stored controller when there is one; otherwise it builds a new controller that
     * is not stored, so only initTabs keeps the result.
     */
    public TabController getTabManager() {
        return tabManager != null ? tabManager : new TabController(this);
    }

    /**
     * Looks up the fragments by tag so they can be reused after recreation, and creates and adds
     * all three when the history fragment is not found.
     */
    void initTabs() {
        tabManager = getTabManager();

        tabPager = (ViewPager)findViewById(R.id.tab_pager);
        tabPager.setAdapter(new TabFragmentPagerAdapter(this));
        tabPager.setOnPageChangeListener(pageChangeListener);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Try to find existing Fragment instances
        historyFragment = (HistoryFragment) fragmentManager.findFragmentByTag(
                "Tab " + TabState.HISTORY.ordinal());
        aroundFragment = (TabAroundFragment) fragmentManager.findFragmentByTag(
                "Tab " + TabState.AROUND.ordinal());
        favoriteFragment = (FavoriteFragment) fragmentManager.findFragmentByTag(
                "Tab " + TabState.FAVORITE.ordinal());

        if (historyFragment == null) {
            historyFragment = new HistoryFragment(this);
            aroundFragment = new TabAroundFragment(this);
            favoriteFragment = new FavoriteFragment(this);

            ft.add(R.id.tab_pager, historyFragment, "Tab " + TabState.HISTORY.ordinal());
            ft.add(R.id.tab_pager, aroundFragment, "Tab " + TabState.AROUND.ordinal());
            ft.add(R.id.tab_pager, favoriteFragment, "Tab " + TabState.FAVORITE.ordinal());
        }

        // Hides all three fragments in the same transaction; tab listeners decide which one
        // becomes visible.
        ft.hide(historyFragment);
        ft.hide(aroundFragment);
        ft.hide(favoriteFragment);
        ft.commit();

        // Tabs are added in HISTORY, AROUND, FAVORITE order, so each tab's index equals its
        // state's ordinal, which switchTab depends on when it calls getTab(index).
        tabManager.addTab(tabManager.createTab()
                .setTextResource(R.string.history).setTag(TabState.HISTORY)
                .setTabListener(new TabChangeListener4(this, historyFragment)));
        tabManager.addTab(tabManager.createTab()
                .setTextResource(R.string.around).setTag(TabState.AROUND)
                .setTabListener(new TabChangeListener4(this, aroundFragment)));
        tabManager.addTab(tabManager.createTab()
                .setTextResource(R.string.favorite).setTag(TabState.FAVORITE)
                .setTabListener(new TabChangeListener4(this, favoriteFragment)));

        switchTab(DEFAULT_TAB, true);
    }

    /**
     * Always uses smooth mode, so the pager is moved with animation.
     */
    public void switchTab(TabState state) {
        switchTab(state, true);
    }

    /**
     * Calls setCurrentItem only when the pager is not already on the tab's page, so a repeated
     * switch does not restart the page change.
     */
    public void syncPagerToTab() {
        int index = currentTab.ordinal();
        if (tabPager.getCurrentItem() != index)
            tabPager.setCurrentItem(index, true);
    }

    /**
     * A null tab throws NullPointerException before any state changes.
     */
    public void switchTab(TabState tab, boolean smooth) {
        if (tab == null)
            throw new NullPointerException();

        // currentTab is updated before the tab is selected, so a tab listener that fires during
        // the selection already sees the new value.
        if (tab != currentTab) {
            currentTab = tab;

            int index = currentTab.ordinal();
            tabManager.selectTab(tabManager.getTab(index));
            if (smooth) {
                syncPagerToTab();
            } else {
                switch (tab) {
                case HISTORY:
                    break;
                case AROUND:
                    break;
                case FAVORITE:
                    break;
                }
            }
        }
    }
}
