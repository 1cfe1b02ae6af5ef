/*
 * Runs the offline map download screen. onCreate picks internal or external storage from which map
 * directories exist and the stored preference, shows that choice in a spinner, seeds the shared
 * map state, and, when a network is available and the auto-locate flag is set, shows a progress
 * dialog and starts a background thread to fetch the map version file. onItemSelected reacts to
 * storage changes by asking for confirmation or reverting the spinner. The static sInstance serves
 * as context for dialogs, toasts and reports and is valid only between onCreate and onDestroy.
 */
package com.zenlalio.android.coolmap;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.CityIndex;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;
import com.zenlalio.android.coolmap.stats.ProgressTracker;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.io.File;
import java.util.Objects;

public class MapDownloadInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private final String TAG = "CP_Coolmap";
    /**
     * Set at the start of onCreate and cleared in onDestroy, so getInstance returns null outside
     * that window.
     */
    static MapDownloadInfoActivity sInstance = null;
    MapState config;
    public MapDownloadHandler2 controller;
    AppSettings storagePrefs;
    MapDownloadHelper sdCardHelper = null;
    private CityIndex mapFileTask = null;
    /**
     * 下载项目管理器。
     */
    ProgressTracker versionDownloader = null;
    TelephonyManager mTelephonyManager = null;
    public int pendingCount = 0;
    public int pendingIndex = 0;
    public boolean externalSdExists = false;
    public int downloadStatus = 0;
    Button selectCityButton = null;
    Spinner sdSpinner = null;
    TextView infoText1 = null;
    TextView infoText2 = null;
    TextView infoTipText = null;
    TextView infoText3 = null;
    TextView infoText4 = null;
    TextView infoText5 = null;
    TextView infoText6 = null;
    ProgressDialog2 progressDialog = null;
    String remoteVersionPath = null;
    String localVersionPath = null;
    View.OnClickListener selectCityListener = new CitySelectClickListener(this);

    /**
     * Runs before onCreate, so config and storagePrefs come from the application object and the
     * handler is bound to this activity before any view exists.
     */
    public MapDownloadInfoActivity() {
        this.config = CoolmapApplication.getInstance().getSettings();
        this.controller = new MapDownloadHandler2(this);
        this.storagePrefs = CoolmapApplication.getInstance().getDataManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyLayout(R.layout.mapdownloadinfo);
        // Assigned before the code below uses sInstance as the context for the listener, progress
        // dialog, reports and toasts.
        sInstance = this;

        setActionBarTitleStyle(ActionBarTitleStyle.ACTION_BAR_NORMAL_TITLE_STYLE);
        setActionBarTitle(getString(R.string.lixianditu));
        this.setActionBarDisplayHomeAsUpEnabled(true);

        // SD卡操作类
        this.sdCardHelper = new MapDownloadHelper(this);

        // 电话管理，用于获取设备ID
        this.mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // 选择城市
        this.selectCityButton = (Button) this.findViewById(R.id.btn_xuanzechengshi);
        this.selectCityButton.setOnClickListener(this.selectCityListener);

        // 判断是否有外置SD卡
        try {
            // Each probe is wrapped separately so a storage error is printed and the screen still
            // finishes building.
            if (this.sdCardHelper != null) {
                this.externalSdExists = MapDownloadHelper.isExternalStoragePresent();
                Log.d(TAG, ("ExternalSDExist = " + this.externalSdExists));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 处理SD卡路径
        try {
            if (this.sdCardHelper != null) {
                // Runs before the storage preference is chosen below.
                this.sdCardHelper.initSdPath();
                this.sdCardHelper.initStorageVolumes(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 存储位置
        this.sdSpinner = (Spinner) this.findViewById(R.id.SD_spinner);
        // The preference maps to spinner positions: true is position 0 and false is position 1, as
        // set further down.
        ArrayAdapter<CharSequence> sdAdapter = ArrayAdapter.createFromResource(this, R.array.sd_array,
                android.R.layout.simple_spinner_item);
        sdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sdSpinner.setAdapter(sdAdapter);

        // 根据已有的地图目录确定存储位置
        if (storagePrefs != null) {
            // Without an external card the preference is true. Otherwise each pair of directories
            // is checked in turn, and a pair decides only when exactly one side exists; for
            // example, if /sdcard/mapbar/cn/ exists and /sdcard/external_sd/mapbar/cn/ does not,
            // the result is true. If no pair decides, the stored preference is written back as it
            // is.
            if (!this.externalSdExists) {
                storagePrefs.setMapPath(true);
            } else if (new File("/sdcard/mapbar/cn/").exists()
                    && !new File("/sdcard/external_sd/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(true);
            } else if (new File("/sdcard/external_sd/mapbar/cn/").exists()
                    && !new File("/sdcard/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(false);
            } else if (new File("/storage/sdcard0/mapbar/cn/").exists()
                    && !new File("/storage/sdcard1/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(true);
            } else if (new File("/storage/sdcard1/mapbar/cn/").exists()
                    && !new File("/storage/sdcard0/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(false);
            } else if (new File("/storage/emulated/0/mapbar/cn/").exists()
                    && !new File("/storage/sdcard1/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(true);
            } else if (new File("/storage/sdcard1/mapbar/cn/").exists()
                    && !new File("/storage/emulated/0/mapbar/cn/").exists()) {
                storagePrefs.setMapPath(false);
            } else if (storagePrefs.isMapPath()) {
                storagePrefs.setMapPath(true);
            } else if (!storagePrefs.isMapPath()) {
                storagePrefs.setMapPath(false);
            } else {
                storagePrefs.setMapPath(true);
            }
        }

        if (storagePrefs != null) {
            // The address text set here is the base of the local version file path built later in
            // onCreate.
            if (storagePrefs.isMapPath()) {
                this.sdSpinner.setSelection(0);
                this.config.setAddressText(this.config.getPostalCode());
            } else {
                this.sdSpinner.setSelection(1);
                this.config.setAddressText(this.config.getPhoneNumber());
            }
        }

        // A Spinner also reports its first selection to this listener; that position matches the
        // preference, so position 0 with true does nothing, and position 1 with false only acts if
        // the external card is missing.
        this.sdSpinner.setOnItemSelectedListener(sInstance);

        // 初始化URL
        if (this.config != null) {
            try {
                // The remote version file path is built by appending "/mapversion.txt" to this
                // base.
                this.config.setWebsiteUrl("http://downloads.example/maps/mapbar2013");
                Log.d(TAG, "setURLPath succeed");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setURLPath fail");
            }
        }

        // 初始化状态
        if (this.config != null) {
            try {
                // Reset to 0 every time the screen is created.
                this.config.setPageCount(0);
                Log.d(TAG, "setDownloadStatus (0)");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "setDownloadStatus (0)");
            }
        }

        // 初始化Index
        if (this.config != null) {
            try {
                this.config.setPageIndex(43291680);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化ZoomRatio
        if (this.config != null) {
            try {
                this.config.setZoomRatio(41.2D);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 界面
        this.infoText1 = (TextView) findViewById(R.id.text_mapdownloadinfo1);
        this.infoText1.setTextColor(Color.BLACK);
        this.infoText1.setText(R.string.lixianditu1);
        this.infoText2 = (TextView) findViewById(R.id.text_mapdownloadinfo2);
        this.infoText2.setTextColor(Color.GRAY);
        this.infoText2.setText(R.string.lixianditu2);
        this.infoTipText = (TextView) findViewById(R.id.text_mapdownloadinfo2_tip);
        this.infoTipText.setTextColor(Color.DKGRAY);
        this.infoTipText.setText(R.string.lixianditu2_tip);
        this.infoText3 = (TextView) findViewById(R.id.text_mapdownloadinfo3);
        this.infoText3.setTextColor(Color.BLACK);
        this.infoText3.setText(R.string.lixianditu3);
        this.infoText4 = (TextView) findViewById(R.id.text_mapdownloadinfo4);
        this.infoText4.setTextColor(Color.GRAY);
        this.infoText4.setText(R.string.lixianditu4);
        this.infoText5 = (TextView) findViewById(R.id.text_mapdownloadinfo5);
        this.infoText5.setTextColor(Color.BLACK);
        this.infoText5.setText(R.string.lixianditu5);
        this.infoText6 = (TextView) findViewById(R.id.text_mapdownloadinfo6);
        this.infoText6.setTextColor(Color.GRAY);
        this.infoText6.setText(R.string.lixianditu6);

        // Shown when the version download starts and cancelled in onDestroy if still showing.
        this.progressDialog = new ProgressDialog2(sInstance);

        BehaviorReporter.reportBehavior(sInstance, "CoolMap MapDownloadInfoActivity", "create",
                null);

        // 判断网络与WIFI
        if ((DeviceUtils.isNetworkConnected(sInstance))
                && ((DeviceUtils.isMobileDataEnabled(sInstance)) || (DeviceUtils
                        .isWifiConnected(sInstance)))) {
            Log.d(TAG, "MapDownloadInfoActivity.onCreate: Network or Wifi OK");
            // Works as a one-shot flag: it is cleared once the thread starts, so later creations
            // of this screen skip the download until something sets it again.
            if (this.config.getAutoLocate()) {
                // 异步下载更新文件
                this.remoteVersionPath = (this.config.getWebsiteUrl() + "/mapversion.txt");
                // Plain concatenation, so the address text must end with a separator; for example
                // "/sdcard/mapbar/" gives "/sdcard/mapbar/mytemp/mapversion.txt".
                this.localVersionPath = (this.config.getAddressText() + "mytemp/mapversion.txt");

                // requireNonNull throws NullPointerException here if the helper is null, rather
                // than passing null on.
                this.versionDownloader = new ProgressTracker(Objects.requireNonNull(this.sdCardHelper),
                        remoteVersionPath, localVersionPath);

                BehaviorReporter.reportBehavior(sInstance, this.mTelephonyManager.getDeviceId(),
                        "CoolMap MapDownloadActivity start download mapversion", null);
                Toast.makeText(sInstance, R.string.mapdownload_init, Toast.LENGTH_LONG).show();

                this.progressDialog.show();
                // The dialog is shown before the thread starts, and the runnable receives this
                // activity.
                new Thread(new MapVersionDownloadRunnable2(this)).start();

                this.config.setAutoLocate(false);
            }
        } else {
            Log.d(TAG, "MapDownloadInfoActivity.onCreate: Network and Wifi fail");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the dialog does not stay attached after the activity window goes away.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.cancel();
        }

        BehaviorReporter.reportBehavior(sInstance, "CoolMap MapDownloadInfoActivity", "destroy",
                null);
        // Cleared before super.onDestroy so getInstance stops returning this destroyed activity.
        sInstance = null;
        super.onDestroy();
    }

    public static MapDownloadInfoActivity getInstance() {
        return sInstance;
    }

    private void refreshSdSpinner() {
        this.sdSpinner = (Spinner) findViewById(R.id.SD_spinner);
        if ((storagePrefs != null) && (storagePrefs.isMapPath())) {
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

        // Branches on the current preference, not the previous spinner position. Internal to
        // position 1 asks before moving if an external card is present, otherwise shows a toast
        // and reverts. External to position 0 asks if the card is present, otherwise switches to
        // internal directly. External with position 1 and no card falls back to internal.
        if (this.storagePrefs.isMapPath()) {
            if (0 == position) {
            } else if (1 == position) {
                // 检查外置SD卡是否存在
                if (this.sdCardHelper != null) {
                    if (MapDownloadHelper.isExternalStoragePresent()) {
                        showCopySdToOutDialog();
                    } else {
                        Toast.makeText(sInstance, R.string.mapdownloadexternalsdnotexist,
                                Toast.LENGTH_SHORT).show();
                        // The reselection calls back with position 0 while the preference is still
                        // true, which does nothing.
                        sdSpinner.setSelection(0);
                    }
                }
            }
        } else {
            if (0 == position) {
                // 检查外置SD卡是否存在
                if (this.sdCardHelper != null) {
                    if (MapDownloadHelper.isExternalStoragePresent()) {
                        showCopyOutToSdDialog();
                    } else {
                        this.storagePrefs.setMapPath(true);
                        this.config.setAddressText(this.config.getPostalCode());
                    }
                }
            } else if (1 == position) {
                if (!MapDownloadHelper.isExternalStoragePresent()) {
                    Toast.makeText(sInstance, R.string.mapdownloadexternalsdnotexist,
                            Toast.LENGTH_SHORT).show();
                    // The preference is also set to true, so the repeat callback for position 0
                    // lands in the internal branch and does nothing.
                    sdSpinner.setSelection(0);
                    this.storagePrefs.setMapPath(true);
                    this.config.setAddressText(this.config.getPostalCode());
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    private void showCopySdToOutDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(sInstance, 3);
        ab.setTitle(sInstance.getString(R.string.prompt));
        ab.setMessage(sInstance.getString(R.string.mapdownloadcopysdtoout));
        ab.setPositiveButton(sInstance.getString(R.string.noice_ensure),
                new FirstDialogConfirmListener(this));
        ab.setNegativeButton(sInstance.getString(R.string.dialogCancel),
                new FirstDialogCancelListener(this));
        ab.create().show();
    }

    private void showCopyOutToSdDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(sInstance, 3);
        ab.setTitle(sInstance.getString(R.string.prompt));
        ab.setMessage(sInstance.getString(R.string.mapdownloadcopyouttosd));
        ab.setPositiveButton(sInstance.getString(R.string.noice_ensure),
                new SecondDialogConfirmListener(this));
        ab.setNegativeButton(sInstance.getString(R.string.dialogCancel),
                new SecondDialogCancelListener(this));
        ab.create().show();
    }

    /**
     * Builds a two-button dialog whose settings and cancel buttons each get a listener holding
     * this activity.
     */
    final void showNoWifiDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(sInstance, 3);
        ab.setTitle(sInstance.getString(R.string.noWifiWorkDialogTitle));
        ab.setMessage(sInstance.getString(R.string.noWifiWork));
        ab.setPositiveButton(sInstance.getString(R.string.setWifi),
                new WifiSettingsDialogListener(this));
        ab.setNegativeButton(sInstance.getString(R.string.dialogCancel),
                new MapDownloadDialogListener(this));
        ab.create().show();
    }
}
