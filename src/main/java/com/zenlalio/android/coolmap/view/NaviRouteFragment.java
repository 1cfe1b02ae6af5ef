/*
 * Fragment screen for choosing a route's start and end points and starting car, bus or walking
 * route searches. onCreate reads the navigation mode from the shared MapState settings.
 * onCreateView inflates the layout, and initViews binds widgets, listeners and controller
 * references. onResume then fills the start/end labels and the history list, so the views must
 * exist before refreshRoutes or refreshHistory run. Helper listener classes receive the fragment
 * itself and work through its package-visible fields, such as the controllers, the history array
 * and naviTypeButton.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearchListener;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.RouteSearchListener;
import com.zenlalio.android.coolmap.stats.RouteSearcher;
import com.zenlalio.android.view.DropListButton;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class NaviRouteFragment extends Fragment
{
    private static final String TAG = "CP_Coolmap";

    private static final int SEARCH = 2;

    private static final int NAVI_TYPE_NONE = 0;

    private static final int NAVI_TYPE_CAR = 1;

    private static final int NAVI_TYPE_WALK = 3;

    private static final int NAVI_TYPE_BUS = 4;

    String[] naviTypeStrings;

    /**
     * Location choices shown by createDialog; initViews loads them from resources.
     */
    String[] dialogItems;

    public Context mContext = null;

    RouteManager routeManager = null;

    /**
     * Default coordinates for createMyLocationPoint; initViews overwrites both when a navigation
     * controller supplies a car point.
     */
    private int carPointY = 3990774;

    private int carPointX = 11639742;

    BusSearcher mapController = null;

    RouteSearcher routeStateController = null;

    /**
     * Button type passed to the most recent createDialog call.
     */
    int dialogType = 0;

    Button startButton = null;

    Button endButton = null;

    TextView startTextView = null;

    TextView endTextView = null;

    LinearLayout startLayout = null;

    LinearLayout endLayout = null;

    ImageButton exchangeButton = null;

    ImageButton voiceButton = null;

    Button spareButton = null;

    ImageButton carRouteButton = null;

    ImageButton busRouteButton = null;

    ImageButton walkRouteButton = null;

    ProgressBar progressBar = null;

    TextView spareTextView = null;

    TextView historyRecordText = null;

    ListView historyList = null;

    LinearLayout historyRecordLayout = null;

    LinearLayout noHistoryLayout = null;

    com.zenlalio.android.view.Button deleteAllHistoryButton = null;

    // 选择导航方法
    DropListButton naviTypeButton = null;

    RelativeLayout naviTypeLayout = null;

    InputDownloadDialog routeInfoView = null;

    /**
     * History POIs from PoiDao, reversed in place by refreshRoutes and refreshHistory; null when
     * the DAO returns no array.
     */
    PoiObject[] historyPois = null;

    PoiObject selectedPoi = null;

    String startAddress = null;

    String endAddress = null;

    PoiObject poiObject = null;

    /**
     * Shared settings object from the application. onCreate checks it for null, but onResume,
     * onDestroy and refreshRoutes dereference it directly.
     */
    public MapState routeData = CoolmapApplication.getInstance().getSettings();

    ProgressDialog2 progressDialog = null;

    RouteMessageHandler uiHelper = new RouteMessageHandler(this);

    public View rootView = null;

    public int selectedIndex = -1;

    /**
     * Stays -1 when routeData was null in onCreate, which leaves initViews in neither the car nor
     * the bus layout.
     */
    public int naviType = -1;// 1-car; 2-bus

    public String startInput = "";

    public String endInput = "";

    /**
     * Header view created by reflection in setupHistoryHeader; null if the header class was not
     * found or construction failed.
     */
    public Object historyView = null;

    /**
     * These listeners are built while the fragment is constructed, so they exist before initViews
     * attaches them.
     */
    AdapterView.OnItemClickListener itemClickListener = new NaviTypeItemClickListener(NaviRouteFragment.this);

    ProcessEventListener routeCallback = new RouteEventHandler(NaviRouteFragment.this);

    BusSearchListener busSearchListener = new BusSearchHandler(NaviRouteFragment.this);

    RouteSearchListener routeSearchListener = new RouteWalkSearchListener(NaviRouteFragment.this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the activity as the context for later dialogs, DAOs, preferences and listeners.
        mContext = getActivity();

        if (routeData != null) {
            naviType = routeData.getPassCount();
            Log.d(TAG, "NaviAcitivity" + " Naviroute onCreate() mNaviType = " + naviType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initViews looks up every widget through rootView, so rootView must be assigned first.
        rootView = inflater.inflate(R.layout.navirouting, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume()
    {
        // Runs on each resume so the labels and history match the current settings and stored
        // history.
        refreshRoutes();
        if (mContext != null) {
            // A new InputDownloadDialog replaces any earlier one on every resume.
            routeInfoView = new InputDownloadDialog(mContext);
        }
        // Pass count 1 reports a car session and 2 a bus session; any other value reports nothing.
        if (routeData.getPassCount() == 1) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviRoute", "car create", null);
        }
        if (routeData.getPassCount() == 2) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviRoute", "bus create", null);
        }
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Detaching routeCallback stops the route manager from calling back into a destroyed
        // fragment.
        if (routeManager != null) {
            routeManager.resetProcessListener();
        }
        if (routeData.getPassCount() == 1) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviRoute", "car destroy", null);
        }
        if (routeData.getPassCount() == 2) {
            BehaviorReporter.reportBehavior(mContext, "CoolMap NaviActivity NaviRoute", "bus destroy", null);
        }
        super.onDestroy();
    }

    /**
     * Although it is declared after the methods, this field is initialized during construction
     * like the others, so it is set before initViews uses it.
     */
    View.OnClickListener clickListener = new RouteClickListener(NaviRouteFragment.this);

    public void refreshRoutes()
    {
        int i = 0;
        RoutePt start = routeData.getStartPt();
        RoutePt end = routeData.getEndPt();

        // A missing start or end point leaves that label's previous text unchanged.
        if (start != null) {
            startTextView.setText(start.getName());
        }

        if (end != null) {
            endTextView.setText(end.getName());
        }

        PoiDao poiDao = new PoiDao(mContext);
        historyPois = poiDao.getHistory();
        if (historyPois != null) {
            // An empty array and a null result both hide the list and the delete button and show
            // the no-history layout.
            if (historyPois.length == 0) {
                deleteAllHistoryButton.setVisibility(View.INVISIBLE);
                historyRecordLayout.setVisibility(View.INVISIBLE);
                noHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                deleteAllHistoryButton.setVisibility(View.VISIBLE);
                historyRecordLayout.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);

                // 历史记录倒序排列
                for (i = 0; i < historyPois.length / 2; i++) {
                    // Swaps element i with its mirror up to length/2. For 5 items, indices 0↔4 and
                    // 1↔3 swap and index 2 stays, so the DAO order is reversed.
                    PoiObject temp = historyPois[i];
                    historyPois[i] = historyPois[historyPois.length - 1 - i];
                    historyPois[historyPois.length - 1 - i] = temp;
                }
            }
        } else {
            deleteAllHistoryButton.setVisibility(View.INVISIBLE);
            historyRecordLayout.setVisibility(View.INVISIBLE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter and item listener are built with the fragment after historyPois has been
        // updated.
        historyList.setAdapter(new RoutePoiAdapter(this));
        historyList.setOnItemClickListener(new RoutePoiItemClickListener(this));
    }

    private static final int NAVI_TYPE_NONE_CODE = 654321;

    private static final int PLACEHOLDER_CODE = 654321;

    public void initViews()
    {
        // Each lookup assumes the navirouting layout contains the id; a null result would throw on
        // the first method call on that widget.
        startButton = (Button)rootView.findViewById(R.id.btn_start);
        endButton = (Button)rootView.findViewById(R.id.btn_end);
        deleteAllHistoryButton = (com.zenlalio.android.view.Button)rootView.findViewById(R.id.deleteAllHistoryButton);
        deleteAllHistoryButton.setTextColor(Color.RED);
        startTextView = (TextView)rootView.findViewById(R.id.tv_start);
        endTextView = (TextView)rootView.findViewById(R.id.tv_end);
        startLayout = (LinearLayout)rootView.findViewById(R.id.start_layout);
        endLayout = (LinearLayout)rootView.findViewById(R.id.end_layout);
        startLayout.setOnClickListener(clickListener);
        endLayout.setOnClickListener(clickListener);
        historyRecordText = (TextView)rootView.findViewById(R.id.historyRecord);
        historyList = (ListView)rootView.findViewById(R.id.historyList);
        historyRecordLayout = (LinearLayout)rootView.findViewById(R.id.historyRecordLayout);
        noHistoryLayout = (LinearLayout)rootView.findViewById(R.id.noHistoryRecordLayout);
        exchangeButton = (ImageButton)rootView.findViewById(R.id.btn_exchange);
        exchangeButton.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.common_general_button_selector));
        voiceButton = (ImageButton)rootView.findViewById(R.id.btn_voice);
        voiceButton.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.common_general_button_selector));
        voiceButton.setVisibility(View.INVISIBLE);
        carRouteButton = (ImageButton)rootView.findViewById(R.id.btn_getCarRoute);
        carRouteButton.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.common_general_button_selector));
        busRouteButton = (ImageButton)rootView.findViewById(R.id.btn_getBusRoute);
        busRouteButton.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.common_general_button_selector));
        walkRouteButton = (ImageButton)rootView.findViewById(R.id.btn_getWalkRoute);
        walkRouteButton.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.common_general_button_selector));
        dialogItems = getResources().getStringArray(R.array.dialogItemStrings);
        naviTypeStrings = getResources().getStringArray(R.array.dialogNaviTypeStrings);
        naviTypeButton = (DropListButton)rootView.findViewById(R.id.tv_naviType);
        naviTypeLayout = (RelativeLayout)rootView.findViewById(R.id.naviTypeLayout);
        // 初始化时设置导航方式
        if (this.naviType == NAVI_TYPE_CAR) {
            // The same preference file and key are written by NaviTypeItemClickListener when the
            // user picks a route type.
            SharedPreferences naviCarPreference = mContext.getSharedPreferences("NaviCarTypePreference",
                    Context.MODE_PRIVATE);
            // 未设置时默认为 bestNavi，并保存
            int type = naviCarPreference.getInt("naviCarType", -1);
            String naviCarTypeStr = "";
            // A stored value outside -1..3 leaves the suffix empty, so the button shows only the
            // prefix.
            switch (type) {
                case -1:
                    naviCarTypeStr = getString(R.string.bestNavi);
                    SharedPreferences.Editor editor = naviCarPreference.edit();
                    // Saving 0 makes later loads take case 0, which matches index 0 of the
                    // drop-list menu built below.
                    editor.putInt("naviCarType", 0);
                    editor.commit();
                    break;
                case 0:
                    naviCarTypeStr = getString(R.string.bestNavi);
                    break;
                case 1:
                    naviCarTypeStr = getString(R.string.shortestNavi);
                    break;
                case 2:
                    naviCarTypeStr = getString(R.string.fastestNavi);
                    break;
                case 3:
                    naviCarTypeStr = getString(R.string.cheapestNavi);
                    break;
            }
            naviTypeButton.setText(mContext.getString(R.string.naviCarType) + naviCarTypeStr);

        } else if (this.naviType == 2) {
            // Bus mode hides the car route-type selector entirely.
            naviTypeLayout.setVisibility(View.GONE);
        }

        // 设置监听事件
        startButton.setOnClickListener(clickListener);
        endButton.setOnClickListener(clickListener);
        exchangeButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        endLayout.setOnClickListener(clickListener);
        carRouteButton.setOnClickListener(clickListener);
        busRouteButton.setOnClickListener(clickListener);
        walkRouteButton.setOnClickListener(clickListener);

        // Car mode shows only the car search button; bus mode shows the bus and walk buttons;
        // other values keep the layout's defaults.
        if (this.naviType == NAVI_TYPE_CAR) {
            carRouteButton.setVisibility(View.VISIBLE);
            busRouteButton.setVisibility(View.GONE);
            walkRouteButton.setVisibility(View.GONE);
        } else if (this.naviType == 2) {
            carRouteButton.setVisibility(View.GONE);
            busRouteButton.setVisibility(View.VISIBLE);
            walkRouteButton.setVisibility(View.VISIBLE);
        }
        deleteAllHistoryButton.setOnClickListener(clickListener);

        // Removes any plain click listener from the drop button; choices arrive through
        // setOnItemClickListener instead.
        naviTypeButton.setOnClickListener(null);
        naviTypeButton.setGravity(Gravity.CENTER);

        // The order of this menu defines positions 0-3, which NaviTypeItemClickListener stores as
        // naviCarType and the switch above maps back to labels.
        String[] menu = new String[] {
                getString(R.string.bestNavi), getString(R.string.shortestNavi),
                getString(R.string.fastestNavi), getString(R.string.cheapestNavi)
        };
        naviTypeButton.setItems(menu);
        naviTypeButton.setOnItemClickListener(itemClickListener);

        // 获取RouteControl 引用
        if (MainMapExActivity.getInstance() != null) {
            routeManager = MainMapExActivity.getInstance().getRouteControllerRef();
            mapController = MainMapExActivity.getInstance().getSearchManager();
            routeStateController = MainMapExActivity.getInstance().getPoiController();
        }

        if (routeManager != null) {
            // Registering routeCallback here is undone by resetProcessListener in onDestroy and in
            // the back-click handler.
            routeManager.setProcessListener(routeCallback);
        }

        if (mContext != null) {
            progressDialog = new ProgressDialog2(mContext);
            // Pressing back on the progress dialog cancels the pending route through
            // RouteBackClickListener.
            progressDialog.setOnBackClickListener(new RouteBackClickListener(NaviRouteFragment.this));
        }

        setupHistoryHeader();

        // 获得当前车辆位置坐标
        if (MainMapExActivity.getInstance() != null
                && MainMapExActivity.getInstance().getNaviController() != null) {
            // The point's y and x become latitude and longitude in createMyLocationPoint.
            Point carPoint = MainMapExActivity.getInstance().getNaviController().getCarPoint();
            carPointY = carPoint.y;
            carPointX = carPoint.x;
        }
    }

    /**
     * 设置历史记录列表头
     */
    private void setupHistoryHeader()
    {
        // Looks up the optional header class by name, so the header is set up whether or not that
        // class is present at runtime.
        Class<?> cls = null;
        try {
            cls = Class.forName("com.zenlalio.android.view.CooldroidGroupView");
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found " + e.toString());
            e.printStackTrace();
        }

        // Fallback: the plain TextView is styled as the list group header.
        if (cls == null) {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found ");
            String history = getResources().getString(R.string.historyRecord);
            historyRecordText.setText(history);
            historyRecordText.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.common_background_list_group_angle));
            historyRecordText.setTextColor(getResources().getColor(R.color.font_color_I));
            historyRecordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.BASIC_FONT_SIZE_FIXED_D));
        } else {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView is found ");
            // The TextView is hidden and replaced by the reflectively created view, which is added
            // to historyRecordLayout.
            historyRecordText.setVisibility(View.GONE);
            try {
                // 获得CooldroidGroupView构造函数
                Constructor<?> cons = cls.getConstructor(Context.class);
                // Requires a public constructor that takes a single Context.
                historyView = cons.newInstance(mContext);
                // 设置左文本
                Method setLeftText = cls.getDeclaredMethod("setLeftText", CharSequence.class);
                setLeftText.invoke(historyView, getString(R.string.historyRecord));
                // 设置左文本字体大小
                Method setLeftTextSize = cls.getDeclaredMethod("setLeftTextSize", int.class, float.class);
                setLeftTextSize.invoke(historyView, new Integer(2), new Float(14));
                LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                historyRecordLayout.addView((View)historyView, param);

            } catch (Exception ex) {
                Log.d("zhaoyiming", ex.toString());
                ex.printStackTrace();
            }
        }

    }

    Dialog createDialog(int btnType)
    {
        // Records which button opened the dialog in the shared dialogType field before the dialog
        // is built.
        dialogType = btnType;
        Log.d(TAG, "NaviActivity" + " NaviRoute createDialog btn_type = " + dialogType);
        // Falls back to the activity when onCreate did not capture a context.
        if (mContext == null) {
            mContext = getActivity();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.routing_SelectLocation));
        // Item clicks go to NaviDialogListener, which receives the fragment rather than the button
        // type.
        builder.setItems(dialogItems, new NaviDialogListener(NaviRouteFragment.this));

        return builder.create();// 生成最终的AlertDialog实例对象

    }

    /**
     * Builds a named point at the car position, or at the default coordinates if initViews found
     * no navigation controller.
     */
    final RoutePt createMyLocationPoint()
    {
        String name = getString(R.string.myLocation);
        RoutePt myPt = new RoutePt();
        myPt.setName(name);
        // 使用当前车辆位置坐标
        myPt.setLat(carPointY);
        myPt.setLon(carPointX);
        return myPt;
    }

    /**
     * 调用 Geo Services 服务将一个位置实例（其中包括经度和纬度）转换为一个可读的地址
     */
    public Address getAddressFromLocation(double latitude, double longitude)
    {
        Geocoder geocoder;
        Address address = null;
        List<Address> addressList;
        try {
            geocoder = new Geocoder(mContext, Locale.getDefault());
            // 经纬度值反向地理编码
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
            address = addressList.get(0);
        } catch (Exception e) {
            Log.e(TAG, "getAddressFromLocation gets an exception: " + e.getMessage());
            e.printStackTrace();
        }
        return address;
    }

    public void refreshHistory()
    {
        // Same history reload as the second half of refreshRoutes, without touching the start and
        // end labels.
        int i = 0;
        PoiDao poiDao = new PoiDao(mContext);
        historyPois = poiDao.getHistory();
        if (historyPois != null) {
            if (historyPois.length == 0) {
                deleteAllHistoryButton.setVisibility(View.INVISIBLE);
                historyRecordLayout.setVisibility(View.INVISIBLE);
                noHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                deleteAllHistoryButton.setVisibility(View.VISIBLE);
                historyRecordLayout.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);

                // 历史记录倒序排列
                for (i = 0; i < historyPois.length / 2; i++) {
                    PoiObject temp = historyPois[i];
                    historyPois[i] = historyPois[historyPois.length - 1 - i];
                    historyPois[historyPois.length - 1 - i] = temp;
                }
            }
        } else {
            deleteAllHistoryButton.setVisibility(View.INVISIBLE);
            historyRecordLayout.setVisibility(View.INVISIBLE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        }
        historyList.setAdapter(new RoutePoiAdapter(this));
        historyList.setOnItemClickListener(new RoutePoiItemClickListener(this));

    }

    /**
     * 检测网络
     * 
     * @return true为网络连接正常，否则false
     */
    public static boolean isNetworkConnected(Context context)
    {
        // A null NetworkInfo (no active network) and an unconnected network both give false.
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            isConnected = true;
        }
        Log.d(TAG, "VersionUpdate isNetworkConnected is " + isConnected);
        if (isConnected == false) {
            Log.d(TAG, "network not connect");
        }
        return isConnected;
    }
}
