/*
 * Shows the offline-map download screen. It has a panel for the city being downloaded, with a
 * progress bar and pause, start and delete buttons, and a list of provinces already downloaded.
 * onCreateView inflates the layout and builds the two section headers, either from a reflectively
 * loaded group view class or by styling plain text views. It wires every button to one shared
 * click listener and fills the shared state with downloaded province names, the provincial name
 * table, names found under mytemp/ and an update flag. The list adapter and item listener read
 * dataStore and downloadedCount from this fragment, and refreshDownloadedList recomputes both.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.controls.CooldroidProgressBar;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.CityIndex;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The package-private fields are read by the adapter and listeners in this package, mainly
 * dataStore, downloadedCount and the views assigned in onCreateView.
 */
public class MapDownloadFragment2 extends Fragment {
    /**
     * 调试TAG
     */
    private final String TAG = "CP_Coolmap";
    /**
     * 内存数据接口
     */
    MapState dataStore = CoolmapApplication.getInstance().getSettings();
    /**
     * This is set by either constructor only when the download activity already exists; otherwise
     * it stays null.
     */
    private MapDownloadHelper mapManager = null;
    private CityIndex helper = null;
    /**
     * 下载城市个数
     */
    int downloadedCount = 0;
    private String selectedName = null;
    private String selectedPath = null;
    /**
     * 省级行政区名称
     */
    private String[] cityNames = {"北京市", "上海市", "天津市", "重庆市", "广东省", "浙江省",
            "安徽省", "福建省", "甘肃省", "广西壮族自治区", "贵州省", "海南省", "河北省", "黑龙江省",
            "河南省", "湖北省", "湖南省", "江苏省", "江西省", "吉林省", "辽宁省", "内蒙古自治区",
            "宁夏回族自治区", "青海省", "陕西省", "山东省", "山西省", "四川省", "新疆维吾尔自治区",
            "西藏自治区", "云南省", "香港特别行政区", "澳门特别行政区"};
    /**
     * 已下载栏显示正在下载城市的TextView
     */
    TextView downloadingCityText = null;
    /**
     * 已下载栏显示已下载城市的TextView
     */
    TextView downloadCityText = null;
    /**
     * 已下载城市或正在下载城市
     */
    String cityTitle = null;
    /**
     * 正在下载城市或已下载城市的第一列TextView
     */
    TextView firstNameText = null;
    /**
     * 正在下载城市或已下载城市的第二列TextView
     */
    TextView secondText = null;
    /**
     * 正在下载城市或已下载城市的第三列TextView
     */
    TextView dateText = null;
    /**
     * 正在下载城市名称的TextView
     */
    TextView condNameText = null;
    /**
     * 暂停下载的ImageView
     */
    ImageButton pauseButton = null;
    /**
     * 开始下载的ImageView
     */
    ImageButton startButton = null;
    /**
     * 删除下载的ImageView
     */
    ImageButton deleteButton = null;
    /**
     * 管理已下载列表的Button
     */
    Button selectButton = null;
    /**
     * 下载进度条的ProgressBar
     */
    CooldroidProgressBar progressBar = null;
    /**
     * 已下载列表的ListView
     */
    ListView downloadedList = null;
    /**
     * 正在下载栏布局
     */
    LinearLayout downloadingContainer = null;
    /**
     * 已下载栏布局
     */
    LinearLayout downloadContainer = null;
    /**
     * 按钮点击时的回调
     */
    View.OnClickListener clickListener = new MapDownloadClickListener(this);

    /**
     * Fragment类instance
     */
    private static MapDownloadFragment2 instance = null;

    /**
     * 构造函数
     */
    public MapDownloadFragment2() {
        // Unlike the Context constructor, this one does not set the static instance.
        if (MapDownloadActivity.getInstance() != null) {
            // mapManager stays null when no download activity has been created yet.
            mapManager = MapDownloadActivity.getInstance().getBaseMapChecker();
        }
    }

    /**
     * 构造函数
     *
     * @param context 当前上下文
     */
    public MapDownloadFragment2(Context context) {
        // Each construction with a Context replaces the static instance, so getInstance returns
        // the most recently built one, until it is destroyed.
        instance = this;
        // This is the same lookup as in the no-argument constructor. The Context argument itself
        // is not stored.
        if (MapDownloadActivity.getInstance() != null) {
            mapManager = MapDownloadActivity.getInstance().getBaseMapChecker();
        }
    }

    /**
     * 返回当前Fragment类的instance
     *
     * @return 当前Fragment类的instance
     */
    public static MapDownloadFragment2 getInstance() {
        // This returns null until the Context constructor has run, and again once that
        // fragment is destroyed.
        return instance;
    }

    /**
     * 保存UI状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the default fragment state is saved. None of this class's fields is written to
        // outState, so they are rebuilt in onCreateView.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer fragment, registered by a later Context constructor,
        // from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 创建Fragment的时候调用该方法，显示Fragment布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        View view = inflater.inflate(R.layout.tab_downloadcity, container, false);
        downloadingContainer = (LinearLayout) view.findViewById(R.id.layout_mddownloadcity);
        downloadContainer = (LinearLayout) view.findViewById(R.id.layout_mddownloadcity1);
        downloadingCityText = (TextView) view.findViewById(R.id.text_mddownloadcity);
        downloadCityText = (TextView) view.findViewById(R.id.text_mddownloadcity1);
        // clazz stays null when the class cannot be loaded, and that selects the plain text-header
        // branch below.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.zenlalio.android.view.CooldroidGroupView");
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found " + e.toString());
            e.printStackTrace();
        }
        if (clazz == null) {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView not found ");
            downloadingCityText.setTextColor(Color.BLACK);
            downloadingCityText.setText(R.string.mddownloadingcity);
            downloadingCityText.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.common_background_list_group_angle));
            // This resource color replaces the black set a few lines earlier, and it is the one
            // that stays.
            downloadingCityText.setTextColor(getResources().getColor(R.color.font_color_I));
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            downloadingCityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.BASIC_FONT_SIZE_FIXED_D));

            downloadCityText.setTextColor(Color.BLACK);
            downloadCityText.setText(R.string.mddownloadcity);
            downloadCityText.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.common_background_list_group_angle));
            downloadCityText.setTextColor(getResources().getColor(R.color.font_color_I));
            downloadCityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.BASIC_FONT_SIZE_FIXED_D));
        } else {
            Log.d(TAG, "com.zenlalio.android.view. CooldroidGroupView is found ");
            // With the group view class available, the plain header text views are hidden and a
            // group view is added into each container instead.
            downloadingCityText.setVisibility(View.GONE);
            downloadCityText.setVisibility(View.GONE);
            try {
                // The class must have a public constructor taking Context. It must also itself
                // declare setLeftText(CharSequence) and setLeftTextSize(int, float), because
                // getDeclaredMethod does not find inherited methods.
                Constructor constructor = clazz.getConstructor(Context.class);
                // Each header is built with the download activity's instance as its Context.
                Object downloadingHeader = constructor.newInstance(MapDownloadActivity.getInstance());
                Method setLeftText = clazz.getDeclaredMethod("setLeftText", CharSequence.class);
                setLeftText.invoke(downloadingHeader, getString(R.string.mddownloadingcity));
                Method setLeftTextSize = clazz.getDeclaredMethod("setLeftTextSize", int.class, float.class);
                setLeftTextSize.invoke(downloadingHeader, 2, 14.0f);
                LinearLayout.LayoutParams downloadingHeaderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // addView appends, so the header goes after any children the container already has
                // from the layout.
                this.downloadingContainer.addView((View) downloadingHeader, downloadingHeaderParams);

                // A second instance is built because one View can have only one parent.
                Object downloadHeader = constructor.newInstance(MapDownloadActivity.getInstance());
                setLeftText = clazz.getDeclaredMethod("setLeftText", CharSequence.class);
                setLeftText.invoke(downloadHeader, getString(R.string.mddownloadcity));
                setLeftTextSize = clazz.getDeclaredMethod("setLeftTextSize", int.class, float.class);
                setLeftTextSize.invoke(downloadHeader, 2, 14.0f);

                LinearLayout.LayoutParams downloadHeaderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.downloadContainer.addView((View) downloadHeader, downloadHeaderParams);
            } catch (Exception e) {
                // Any reflection failure is only logged. Headers added before the failure stay in
                // place, and the hidden text views remain hidden.
                Log.d(TAG, e.toString());
                e.printStackTrace();
            }
        }

        progressBar = (CooldroidProgressBar) view.findViewById(R.id.mapdownload_bar);
        // Progress is measured on a 0 to 100 scale.
        progressBar.setMax(100);
        pauseButton = (ImageButton) view.findViewById(R.id.ibtn_mdpause);
        pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
        // All four buttons share one listener, which branches on the view id.
        pauseButton.setOnClickListener(clickListener);
        startButton = (ImageButton) view.findViewById(R.id.ibtn_mdstart);
        startButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
        startButton.setOnClickListener(clickListener);
        deleteButton = (ImageButton) view.findViewById(R.id.ibtn_mddelete);
        deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_general_button_selector));
        deleteButton.setOnClickListener(clickListener);
        selectButton = (Button) view.findViewById(R.id.btn_mdselect);
        selectButton.setOnClickListener(clickListener);

        firstNameText = (TextView) view.findViewById(R.id.text_mddowntext1);
        firstNameText.setTextColor(Color.BLACK);
        // Shows the district name from the shared state. A null name leaves the text empty.
        firstNameText.setText(dataStore.getDistrictName());
        secondText = (TextView) view.findViewById(R.id.text_mddowntext2);
        dateText = (TextView) view.findViewById(R.id.text_mddowntext3);
        // From here on, the download activity instance must exist, because these calls do not
        // check it for null as the constructors do.
        dateText.setText(MapDownloadActivity.getInstance().getBaseMapChecker().getDate());
        condNameText = (TextView) view.findViewById(R.id.text_mdcondownloadname);

        // Downloaded provinces are listed from the cn/ subfolder of the path held as the address
        // text.
        dataStore.setRouteNames(MapDownloadActivity.getInstance().getBaseMapChecker().listAvailableDatProvinces(dataStore.getAddressText() + "cn/"));
        // When the listing is null, downloadedCount keeps its current value, which is 0 on first
        // creation. refreshDownloadedList resets it to 0 instead.
        if (dataStore.getRouteNames() != null) {
            downloadedCount = dataStore.getRouteNames().length;
        }
        downloadedList = (ListView) view.findViewById(R.id.mapdownload_downloaded_list);
        // The adapter reads downloadedCount when the list lays out its rows, so the count must be
        // set before this.
        downloadedList.setAdapter(new DownloadedListAdapter(this));
        downloadedList.setOnItemClickListener(new DownloadedItemClickListener(this));

        // Publishes the fixed table of provincial-level names to the shared state as path names.
        dataStore.setPathNames(cityNames);

        // Names found under the mytemp/ subfolder are stored separately as step names.
        dataStore.setStepNames(MapDownloadActivity.getInstance().getBaseMapChecker().listAvailablePvfProvinces(
                dataStore.getAddressText() + "mytemp/"));

        // The result of isMapUpdateAvailable is stored through the satellite-enabled setter.
        dataStore.setSatelliteEnabled(MapDownloadActivity.getInstance().getBaseMapChecker().isMapUpdateAvailable());
        return view;
    }

    /**
     * 更新已下载列表
     */
    public void refreshDownloadedList() {
        // This must only be called after onCreateView, because downloadedList is assigned there.
        // The count is recomputed before a new adapter is built; with no map folder left it is 0.
        dataStore.setRouteNames(MapDownloadActivity.getInstance().getBaseMapChecker().listAvailableDatProvinces(dataStore.getAddressText() + "cn/"));
        if (dataStore.getRouteNames() != null) {
            downloadedCount = dataStore.getRouteNames().length;
        } else {
            downloadedCount = 0;
        }
        // Setting a new adapter makes the list discard its rows and rebuild them from the
        // recomputed count.
        downloadedList.setAdapter(new DownloadedListAdapter(this));
        downloadedList.setOnItemClickListener(new DownloadedItemClickListener(this));
    }
}
