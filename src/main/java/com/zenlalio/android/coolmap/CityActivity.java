/*
 * Lets the user pick a city, either from a detected current city or from a province list with a
 * search box. onCreate sets the stored map level from the launching intent's action, and initUi
 * reads that level back to decide which list to show. If no start city is stored, a Timer
 * repeatedly runs CityUpdateTask until stopLocateTimer cancels it; otherwise the stored city is
 * shown and can be tapped. Province data comes from a PoiSearcher whose results go to
 * PoiArrayCallback. The static instance is set in onCreate and cleared in onDestroy, so other
 * classes can reach the live screen through getInstance.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.location.LocationCenter;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.view.CoolmapSearch;
import com.zenlalio.android.coolmap.view.TextChangeListener;

import java.util.Timer;
import java.util.TimerTask;

public class CityActivity extends BaseActivity {
    public final String TAG = "CP_Coolmap";
    /**
     * Non-null only between onCreate and onDestroy.
     */
    static CityActivity instance = null;
    Bundle savedState;
    String pendingAction;
    int pendingState;
    Context mContext = null;
    PoiSearcher provinceManager = null;
    CoolmapSearch searchView = null;
    TextView localCityText = null;
    LinearLayout localCityLayout = null;
    ListView cityListView = null;
    String searchText = "";
    LocationCenter cityCallbackHelper = CoolmapApplication.getInstance().getCoolmapManager();
    MapState cityStore = CoolmapApplication.getInstance().getSettings();
    /**
     * 0 means the province list is shown; onKeyUp treats 1 as one step deeper and goes back to the
     * provinces.
     */
    int navLevel = 0;
    String[] provinceNames;
    CityInfo[] cityInfos;
    PoiObject[] poiObjects;

    public LocateHandler locationListener = new LocateHandler(this);
    boolean visible = false;
    private Timer mTimer = null;
    private TimerTask locateTask = null;
    int mCount = 0;
    SearchResultHandler provinceCallback;
    private TextChangeListener searchTextListener;

    /**
     * The callbacks are built here with this activity so they exist before onCreate wires them to
     * the searcher and the search box.
     */
    public CityActivity() {
        provinceCallback = new PoiArrayCallback(this);
        searchTextListener = new CitySearchTextListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBodyLayout(R.layout.city_main);
        setupActionBar();
        instance = this;
        mContext = this;
        // Network location is stopped before the searcher is set up and restarted once the intent
        // is handled, so the locate cycle starts again fresh on this screen.
        cityCallbackHelper.stopNetworkLocation();
        provinceManager = new PoiSearcher(mContext);
        provinceManager.setResultHandler(provinceCallback);
        String action = getIntent().getAction();
        // A view action leaves the stored map level as it was; only the two custom actions set it,
        // to 32 or 48.
        if(Intent.ACTION_VIEW.equals(action));
        else if ("yulong.intent.action.CITY_ALL".equals(action)) {
            cityStore.setMapLevel(32);
        } else if("yulong.intent.action.CITY_MAP".equals(action)) {
            cityStore.setMapLevel(48);
        }
        cityCallbackHelper.startNetworkLocation();
        initUi();
        BehaviorReporter.reportBehavior(mContext, "CoolMap CityActivity", "Created", null);
    }

    @Override
    protected void onDestroy() {
        stopLocateTimer();
        BehaviorReporter.reportBehavior(mContext, "CoolMap CityActivity", "Destroy", null);
        instance = null;
        super.onDestroy();
    }

    public static CityActivity getInstance() {
        return instance;
    }

    public boolean isVisible() {
        // Locks on the activity so a read from the timer or locate threads sees the latest value.
        synchronized(this) {
            return visible;
        }
    }

    private void setupActionBar() {
        this.setActionBarDisplayShowHomeEnabled(true);
        this.setActionBarDisplayHomeAsUpEnabled(false);
        this.setActionBarTitleStyle(BaseActivity.ActionBarTitleStyle.ACTION_BAR_CUSTOM_TITLE_STYLE);
        this.setActionBarTitle(getString(R.string.city));
    }
    
    final void locateInBackground() {
        new Thread(new LocateCurrentPoiTask(this)).start();
    }

    /**
     * First run 100 ms after scheduling, then every 1500 ms. A cancelled TimerTask cannot be
     * scheduled again, which is why stopLocateTimer nulls both objects so that the next start
     * builds new ones.
     */
    private void startLocateTimer() {
        if(mTimer == null)
            mTimer = new Timer();
        if(locateTask == null)
            locateTask = new CityUpdateTask(this);
        if(mTimer!=null&&locateTask!=null)
        {
            mCount = 0;
            mTimer.schedule(locateTask,100,1500);
        }
    }

    /**
     * Safe to call when no timer is running; it cancels the task and the timer, logs mCount and
     * resets it to 0.
     */
    final void stopLocateTimer() {
        if (locateTask!= null) {
            locateTask.cancel();
            locateTask = null;
        }
        if(mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        } 
        Log.d(TAG, "Locate City TimeTick: " + mCount);
        mCount = 0;
    }
    private void initUi() {
        searchText = "";
        searchView = (CoolmapSearch)findViewById(R.id.city_search);
        searchView.setSearchHint(getString(R.string.writeCity));
        searchView.getSearchEditText().setOnClickListener(new CityInputFocusListener(this));
        localCityLayout = (LinearLayout) findViewById(R.id.local_city_linearlayer);
        localCityText = (TextView) findViewById(R.id.text_localcityname);
        // An empty stored start city means the location is still unknown. The GPS toast is only a
        // hint: the timer starts either way.
        if("".equals(cityStore.getStartCity())) {
            if(!Settings.Secure.isLocationProviderEnabled(this.getContentResolver(), LocationManager.GPS_PROVIDER)) {
                Toast.makeText(mContext, R.string.noOpenGPS, Toast.LENGTH_LONG).show();
                Log.d(TAG, "CityActivity: not open GPS Serve");
            }
            startLocateTimer();
        } else {
            findViewById(R.id.get_cityname_progress).setVisibility(View.GONE);
            localCityText.setTextColor(Color.BLACK);
            localCityText.setText(cityStore.getStartCity());
            // Only a known city becomes tappable; while locating, the row has no click listener.
            localCityLayout.setOnClickListener(new LocalCityClickListener(this));
        }
        cityListView = (ListView) findViewById(R.id.cityList);
        if(cityStore.getMapLevel() == 2)
        {
            Log.d(TAG, "CityActivity, initUI, getCityState STATE_SCH_NAME");
            showCitySearch();
        }
        // Bit 0x20 is set in both 32 and 48, the levels that the two city actions set.
        if((cityStore.getMapLevel() & 0x20) != 0)
            showProvinceList();
        if(cityStore.getMapLevel() == 64 || cityStore.getMapLevel() == 48)
            showProvinceList();
    }
    
    private void showProvinceList() {
        provinceNames = provinceManager.getAllProvinceNames();
        Log.d(TAG, "CityActivity, invalidateProvinceLayout, province.length = " + provinceNames.length);
        // The search box is wired up together with the province list, and searchText is reset so
        // filtering starts from the full list.
        searchView.setOnTextChangedListener(searchTextListener);
        searchText = "";
        cityListView.setAdapter(new ProvinceNameAdapter(this, mContext));
        cityListView.setOnItemClickListener(new ProvinceListClickListener(this));
    }

    private void showCitySearch() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            break;
        // Back at level 1 returns to the province list and consumes the key. At level 0 with map
        // level 32, it opens the search screen and then still passes the key on to the superclass.
        case KeyEvent.KEYCODE_BACK:
            if (1 == navLevel) {
                navLevel--;
                showProvinceList();
                return true;
            }
            else if (navLevel == 0 && cityStore.getMapLevel() == 32) {
                Intent intent = new Intent("yulong.intent.action.SEARCH");
                startActivity(intent);
            }
            break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
