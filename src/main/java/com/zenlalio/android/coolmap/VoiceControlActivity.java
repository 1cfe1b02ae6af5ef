/*
 * Voice search screen: it connects a PoiSearcher and the shared VoiceManager to listener objects
 * constructed with this activity, and shows a result list area, a result text, seven volume images
 * and a rotating progress image. startRouteSearch plans a route through the main map's
 * RouteManager from the car position, posting message 195 to the handler before routing begins. On
 * destroy the list is cleared, the loading dialog is cancelled, and the recognizer's callback is
 * replaced with an empty one so the shared recognizer stops calling into this screen.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;
import com.zenlalio.android.coolmap.stats.VoiceCallback;
import com.zenlalio.android.coolmap.stats.VoiceManager;
import com.zenlalio.android.coolmap.controls.ProgressDialog2;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.ArrayList;

public class VoiceControlActivity extends BaseActivity {

    public final String TAG = "CP_Coolmap";

    /**
     * Built by initAnimation during initViews; showVoiceProgress starts it on progressView and
     * hideVoiceProgress clears it.
     */
    private RotateAnimation rotateAnimation = null;

    /** 上下文 */
    Context mContext = null;

    /** 数据源 */
    MapState dataStore = CoolmapApplication.getInstance().getSettings();
    /**
     * Created during construction, like dataStore and recognizer, which read the application
     * singleton before onCreate runs.
     */
    public VoiceControlHandler handler = new VoiceControlHandler(this);
    /** 语音管理 */
    VoiceManager recognizer = CoolmapApplication.getInstance().getApplicationHelper();

    /** POI搜索 */
    PoiSearcher voiceInput = null;
    /** 路线规划 */
    RouteManager routeSearcher = null;
    /** 加载等待 */
    ProgressDialog2 loadingDialog = null;

    /** 标题文字 */
    String title = "";
    /** 结果数目 */
    int resultCount = 0;
    /** POI命中列表 */
    ArrayList<PoiObject> resultList = null;
    int resultIndex = 0;
    PoiObject[] poiObjects = null;
    int poiCount = 0;

    /** POI搜索结果列表 */
    ListView resultListView = null;
    int listState = 0;
    VoicePoiAdapter resultHelper = null;

    /** 列表区域 */
    LinearLayout listLayout = null;

    /** 语音视图 */
    ImageView voiceInputButton;
    ImageView voiceVolume1;
    ImageView voiceVolume2;
    ImageView voiceVolume3;
    ImageView voiceVolume4;
    ImageView voiceVolume5;
    ImageView voiceVolume6;
    ImageView voiceVolume7;
    private ImageView progressView;
    TextView resultText;
    
    /** 选中的POI */
    PoiObject selectedPoi = null;

    /** 搜索时间 */
    public String searchTime = "";
    /** 识别结果文本 */
    public String lastResultText = "";
    
    /** 路线规划过程监听器 */
    ProcessEventListener recognizeListener = new VoiceRouteEventListener(this);
    
    /** POI搜索事件监听器 */
    SearchResultHandler routeListener = new VoicePoiSearchListener(this);

    /** 语音状态监听器 */
    VoiceCallback stateListener = new VoiceRecognitionListener(this);

    /** 按钮点击消息 */
    View.OnClickListener clickListener = new VoiceInputClickListener(this);
    

    /***************************************************************************
     * Overrides
     **************************************************************************/

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyLayout(R.layout.voice_main);
        setActionBarDisplayHomeAsUpEnabled(true);
        mContext = this;

        // 1 找到所有视图;
        initViews();

        // 2 初始化POI搜索和语音监听;
        voiceInput = new PoiSearcher(mContext);
        // Search results go to routeListener and recognizer events go to stateListener, both
        // constructed with this activity.
        voiceInput.setResultHandler(routeListener);
        recognizer.setCallback(stateListener);

        resultHelper = new VoicePoiAdapter(this);
        resultList = new ArrayList();
        // The upload is requested only when the recognizer reports that its keywords are not yet
        // uploaded.
        if (recognizer != null && !recognizer.isKeysUploaded()) {
            recognizer.uploadKeywords();
        }
        
        BehaviorReporter.reportBehavior(mContext, "CoolMap VoiceControlActivity", "Created", null);
    }

    /**
     * 销毁
     */
    protected void onDestroy() {
        // 释放POI列表
        resultList.clear();

        // 关闭加载框
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Cancels a loading dialog that is still showing so it does not outlive the activity
            // window.
            loadingDialog.cancel();
        }
        if (recognizer != null) {
            // Swaps out this screen's callback on the shared recognizer, which comes from the
            // application.
            recognizer.useEmptyCallback();
        }
        super.onDestroy();
    }

    /***************************************************************************
     * 私有方法
     **************************************************************************/

    /**
     * 初始化控件
     */
    private void initViews() {
        // 标题
        title = dataStore.getCityName();
        // The action bar title is the current city name from MapState.
        setActionBarTitle(title);

        // 语音视图
        voiceInputButton = (ImageView) findViewById(R.id.btn_voice_input);
        voiceInputButton.setOnClickListener(clickListener);
        voiceVolume1 = (ImageView) findViewById(R.id.voice_volume1);
        voiceVolume2 = (ImageView) findViewById(R.id.voice_volume2);
        voiceVolume3 = (ImageView) findViewById(R.id.voice_volume3);
        voiceVolume4 = (ImageView) findViewById(R.id.voice_volume4);
        voiceVolume5 = (ImageView) findViewById(R.id.voice_volume5);
        voiceVolume6 = (ImageView) findViewById(R.id.voice_volume6);
        voiceVolume7 = (ImageView) findViewById(R.id.voice_volume7);
        progressView = (ImageView) findViewById(R.id.voice_input_progress);
        initAnimation();

        // 列表区域
        listLayout = (LinearLayout) findViewById(R.id.voice_list_layout);

        // 结果文本
        resultText = (TextView) findViewById(R.id.text_voice_result);
        resultText.setText("");

        // 加载视图
        loadingDialog = new ProgressDialog2(mContext);
        // Back presses on the loading dialog go to VoiceProgressBackListener.
        loadingDialog.setOnBackClickListener(new VoiceProgressBackListener(this));
    }

    /**
     * 启动路由查询
     * 
     * @param routePoint
     */
    public void startRouteSearch(RoutePt routePoint) {
        // 我的位置
        int myLat = 3990774;
        int myLon = 11639742;
        // The start point defaults to the fixed coordinates above; when the main map and its navi
        // controller exist, the car point replaces them, with y as latitude and x as longitude.
        if (MainMapExActivity.getInstance() != null
                && MainMapExActivity.getInstance().getNaviController() != null) {
            Point currentCar = null;
            currentCar = MainMapExActivity.getInstance().getNaviController().getCarPoint();
            myLat = currentCar.y;
            myLon = currentCar.x;
        }
        String myName = getString(R.string.myLocation);
        RoutePt startRoutePoint = new RoutePt();
        startRoutePoint.setName(myName);
        startRoutePoint.setLat(myLat);
        startRoutePoint.setLon(myLon);

        // 获取主地图的路线规划
        if (MainMapExActivity.getInstance() != null) {
            // A routeSearcher obtained earlier is kept if the main map is gone; the search stops
            // only when none was ever obtained.
            routeSearcher = MainMapExActivity.getInstance().getRouteControllerRef();
        }
        if (routeSearcher == null) {
            return;
        }

        // Removing pending 195 messages before sending one avoids piling them up. The process
        // listener is then set statically on RouteManager before startRoute, and searchTime
        // records the request time formatted by DeviceUtils.
        handler.removeMessages(195);
        Message loading = handler.obtainMessage();
        loading.what = 195;
        handler.sendMessage(loading);

        // 设置过程监听器
        RouteManager.setProcessListener(recognizeListener);
        // 路由规划
        routeSearcher.startRoute(4, startRoutePoint, routePoint);
        // 初始化时间
        searchTime = DeviceUtils.formatTime(System.currentTimeMillis());
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // One full turn around the view's centre every 2000 ms, repeating at constant speed until
        // hideVoiceProgress clears it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // 匀速旋转
        rotateAnimation.setInterpolator(
                VoiceControlActivity.this, android.R.anim.linear_interpolator);
    }

    /**
     * 显示进度
     */
    final void showVoiceProgress() {
        // Both progress methods do nothing until initViews has found progressView.
        if (progressView != null) {
            progressView.setVisibility(ImageView.VISIBLE);
            progressView.startAnimation(rotateAnimation);
        }
    }

    /**
     * 隐藏进度
     */
    final void hideVoiceProgress() {
        if (progressView != null) {
            progressView.clearAnimation();
            progressView.setVisibility(ImageView.GONE);
        }
    }

    /**
     * 是否在播放动画
     * 
     * @return true 播放中 false 停止
     */
    final boolean isAnimating() {
        // Reports the animation's own started state, not whether progressView is visible.
        if (rotateAnimation != null) {
            return rotateAnimation.hasStarted();
        } else {
            return true;
        }
    }
}
