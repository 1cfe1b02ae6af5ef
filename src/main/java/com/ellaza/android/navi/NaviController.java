/*
 * Wraps two collaborators. Routing, guidance, simulation, speech and listener calls go to an
 * MNaviController fetched in the constructor. Zoom, centre, rotation, lock, operation mode and
 * navigation type go to the NaviMapView or its UI controller. A few methods touch both sides, such
 * as removeRouteInfo, setOrigPoint, startSimulation and noPlayStartRoute, which change the view
 * before or after the engine call. init stores its three paths so that reset can destroy the
 * engine and run init again with them.
 */
package com.ellaza.android.navi;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.framework.navi.MConfigs;
import com.ellaza.android.framework.navi.MNaviController;
import com.ellaza.android.framework.navi.MPlaySoundManager;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

import java.io.File;

/**
 * 导航控制类，将调用转发给MNaviController和NaviMapView。
 */
public class NaviController {

    /**
     * Engine-side controller, obtained once from MNaviController.getInstance with the context and
     * this map view; every engine call in this class goes through it.
     */
    private MNaviController mNaviController;
    /**
     * The map view this controller was built for; view-side calls and the UI controller are
     * reached through it.
     */
    private NaviMapView mNaviMapView;

    /**
     * 北线朝上
     */
    public final static int NAVITYPE_NORTH_UP = 0;
    /**
     *线朝上2D模式
     */
    public final static int NAVITYPE_FRONT_UP = 1;
    /**
     *线朝上3D模式
     */
    public final static int NAVITYPE_FRONT_UP_3D = 2;

    /** 导航引擎路线类型:0-最快路线 */
    public static final int ROUTE_TYPE_FASTEST = 0;
    /** 导航引擎路线类型:1-最短路线 */
    public static final int ROUTE_TYPE_SHORTEST = 1;
    /** 导航引擎路线类型:2-不走高速 */
    public static final int ROUTE_TYPE_AVOIDHWY = 2;

    /** 导航引擎路线类型:4-推荐路线 */
    public static final int ROUTE_TYPE_BEST = 4;

    /** 导航引擎路线类型:5-费用最低路线 */
    public static final int ROUTE_TYPE_CHEAPEST = 5;

    /** 导航播报模式:0-保留 */
    public static final int SPEAK_MODE_RESERVED = 0;
    /** 导航播报模式:1-有提示时播报,避免重复 */
    public static final int SPEAK_MODE_NAGGINH = 1;
    /** 导航播报模式:2-静音 */
    public static final int SPEAK_MODE_MUTE = 2;

    /**
     * 在线引擎标识 {@link #setEngineType(int) }
     */
    public static final int ONLINE_ENGINE = 0;
    /**
     * 离线引擎标识 {@link #setEngineType(int) }
     */
    public static final int OFFLINE_ENGINE = 1;

    /**
     * This flag and the two below are public static, so a value set anywhere applies to every
     * NaviController in the process.
     */
    public static boolean isGpsDebug = false;

    public static boolean isCatchLog = false;

    public static boolean isReadGps = false;

    /**
     * Copies of the last arguments passed to init, read only by reset; they stay null until init
     * has been called.
     */
    private String tempInitPath;
    private String tempSaveRouteFilename;
    private String tempTtsFilePath;

	/**
	 * Wires the engine controller to this map view and passes it the width and height the map
	 * reports at construction time.
	 */
	public NaviController(Context context, NaviMapView naviMapView) {
        mNaviController = MNaviController.getInstance(context, naviMapView);
        mNaviMapView = naviMapView;
        mNaviController.setMapWH(mNaviMapView.getMapWidth(), mNaviMapView.getMapHeight());
    }

    public MNaviController getNaviController() {
        return mNaviController;
    }

    /**
     * Expects ONLINE_ENGINE or OFFLINE_ENGINE; the value is passed to the engine controller with
     * no range check.
     */
    public void setEngineType(int enigine) {
        this.mNaviController.setEngineType(enigine);
    }

    /**
     * 初始化一些信息，参数会被保存以便reset时重新初始化。
     * @param initPath
     * @param saveRouteFilename
     * @param ttsFilePath
     */
    public int init(String initPath, String saveRouteFilename, String ttsFilePath) {
        // The paths are stored before the engine call, so reset will repeat them whatever this
        // call returns.
        tempInitPath=initPath;
        tempSaveRouteFilename=saveRouteFilename;
        tempTtsFilePath=ttsFilePath;
    	return mNaviController.init(initPath, saveRouteFilename, ttsFilePath);
    }

    /**
     * 把控件大小变成全屏的大小。
     * @param width
     * @param height
     */
    public void initExpandView(int width, int height) {
        mNaviController.initExpandView(width, height);
    }

    /**
     * 把控件大小变成非全屏的大小。
     * @param w
     * @param h
     */
    public void resizeExpandView(int w, int h) {
        mNaviController.resizeExpandView(w, h);
    }

    /**
     * 设置监听接口，每当导航类中的回调被触发时，就会通知进来。
     * @param navigationListener
     * @return 用于移除该监听的key
     */
    public String setNavigationListener(NavigationListener navigationListener) {
        // Keep the returned key, because removeNavigationListener takes it to unregister this
        // listener.
        return mNaviController.setNavigationListener(navigationListener);
    }

    /**
     * 取消算路。
     */
    public void cancelRouting() {
        mNaviController.cancelRouting();
    }

    public int saveRouteToFile(int result, String path) {
        return mNaviController.saveRouteToFile(result, path);
    }

    public void onNaviProcessEvent(int result, ProcessEvent process) {
        mNaviController.onNaviProcessEvent(result, process);
    }

    public boolean removeNavigationListener(String key) {
        return mNaviController.removeNavigationListener(key);
    }

    /**
     * 返回是否是真实导航状态
     * @return true表示目前是真实导航状态
     */
    public boolean isRealNaving() {
        return mNaviController.isRealNaving();
    }

    public void initRoute() {
        mNaviController.initRoute();
    }

    public void setCenter(GeoPoint center) {
        mNaviMapView.setCenter(center);
    }

    public void zoomTo(int zoomLevel) {
        mNaviMapView.zoomTo(zoomLevel);
    }

    public void zoomIn() {
        mNaviMapView.zoomIn();
    }

    public void zoomOut() {
        mNaviMapView.zoomOut();
    }

    /**
     * 获取路线信息实体。
     * @return 路线信息实体。
     */
    public MRouteInfo getRouteInfo() {
        return mNaviController.getRouteInfo();
    }

    /**
     * NaviMapView casts the heading to int, so fractions are dropped: 89.9 becomes 89 and -0.5
     * becomes 0.
     */
    public void setRotate(float heading) {
        mNaviMapView.setRotate(heading);
    }

    public void doLockMap(boolean isLock) {
        mNaviMapView.doLockMap(isLock);
    }

    /**
     * 设置移动地图的类型
     * @param MapOperationType  0为导航模式,1为看图模式
     */
    public void setMapOperationType(int MapOperationType){
    	mNaviMapView.setMapOperationType(MapOperationType);
    }

    public int getMapOperationType(){
    	return mNaviMapView.getMapOperationType();
    }

    /**
     * Both this and isLockMap read state from the view's UI controller rather than from the engine
     * controller.
     */
    public Point getCarPoint() {
        return mNaviMapView.getUiController().getCarPoint();
    }

    public boolean isLockMap() {
        return mNaviMapView.getUiController().isLockMap();
    }

    /**
     * 看图模式下显示箭头
     */
    public void showArrow(int btnId){
        // Acts only in view mode (MAPOPERATION_VIEW); in navigation mode the call does nothing.
        if(mNaviMapView.getMapOperationType() == NaviMapView.MAPOPERATION_VIEW)
            setArrow(btnId);
    }

    /**
     * 显示箭头
     */
    private void setArrow(int btnId){
        mNaviMapView.getUiController().setArrow(btnId);
    }

    /**
     * 删除保存的路线文件，并从当前地图视图中删除路线信息
     */
    public void removeRouteInfo() {
    	// Each path is MConfigs.SDCARD_PATH plus a route file name, the same names that
    	// getOnlineFile and getOfflineFile return without the prefix.
    	File Route1 = new File(MConfigs.SDCARD_PATH + MConfigs.ONLINE_ROUTE_FILE);
    	File Route2 = new File(MConfigs.SDCARD_PATH + MConfigs.OFFLINE_ROUTE_FILE);
    	// A file is deleted only if it exists and is a regular file; a directory at that path is
    	// left in place.
    	if(Route1.exists() && Route1.isFile()){
	    	Route1.delete();
    	}
    	if(Route2.exists() && Route2.isFile()){
    		Route2.delete();
    	}
        // After the files are removed, the drawn route is removed from the UI controller. The view
        // is then invalidated and refreshed before the engine drops its own route data.
        mNaviMapView.getUiController().removeRoute();
        mNaviMapView.invalidate();
        mNaviMapView.refresh();
        mNaviController.removeRouteInfo();
    }
	/**
	 * 设置播报模式
	 * @param mode 3个播报模式之一
	 * @see SPEAK_MODE_RESERVED
	 * @see SPEAK_MODE_NAGGINH
	 * @see SPEAK_MODE_MUTE
	 */
	public void setSpeakMode(int mode) {
		mNaviController.setSpeakMode(mode);
	}
	/**
	 * 当位置改变时调用。
	 * @param location   最新的定位
	 * @param cellLoc    是否为基站定位
	 */
    public void onLocationChanged(Location location, boolean cellLoc) {
        mNaviController.onLocationChanged(location, cellLoc);
    }
    /**
     *
     * @return 当前的导航类型
     * @see NAVITYPE_NORTH_UP
     * @see NAVITYPE_FRONT_UP
     * @see NAVITYPE_FRONT_UP_3D
     */
    public int getNaviType() {
        // MNaviImageButton reads this value to decide whether to rotate; it comes from the UI
        // controller, not the engine.
        return mNaviMapView.getUiController().getNaviType();
    }
    /**
     * 修改导航类型
     * @param naviType
     * @see NAVITYPE_NORTH_UP
     * @see NAVITYPE_FRONT_UP
     * @see NAVITYPE_FRONT_UP_3D
     */
    public void setNaviType(int naviType){
        // Sets the UI controller's type with no check that it is one of the three NAVITYPE values.
        mNaviMapView.getUiController().setNaviType(naviType);
    }

    /**
     * 开始模拟导航，切换到导航模式并缩放到13级后，调用getNaviController().startSimulation()进行模拟导航。
     */
    public void startSimulation() {
    	this.mNaviMapView.setMapOperationType(NaviMapView.MAPOPERATION_NAVIGATION);
    	this.mNaviMapView.zoomTo(13);
        mNaviController.startSimulation();
    }
    /**
     * 模拟引擎是否运行中
     */
    public boolean isSimulating() {
        return mNaviController.isSimulating();
    }

    /**
     * 暂停模拟导航
     */
    public void pauseSimulation(){
        mNaviController.pauseSimulation();
    }

    /**
     * 是否暂停模拟导航
     */
    public boolean isPauseSimulation(){
        return mNaviController.isPauseSimulation();
    }

    /**
     * 重放模拟导航
     */
    public void rePlaySimulation(){
        mNaviController.rePlaySimulation();
    }

    /**
     * 设置模拟导航的速度
     * @param progress  模拟速度条的进度
     */
    public void setSimulationSpeed(float progress){
        mNaviController.setSimulationSpeed(progress);
    }

    /**
     * 获得模拟滑竿的位置
     */
    public float getSimSpeedPosition(){
        return mNaviController.getSimSpeedPosition();
	}

    /**
     * 结束模拟引擎。
     */
    public void stopSimulation() {
        mNaviController.stopSimulation();
    }

    public void setOrigPoint(MPoiObject mPoiObject) {
    	// A null POI is ignored completely: neither the engine origin nor the car marker changes.
    	if (mPoiObject !=null) {
			mNaviController.setOrigPoint(mPoiObject);
	        // The car marker gets the POI's latitude and longitude, each multiplied by ten. For
	        // example, 3990714 becomes 39907140, the same scale as the initial centre in
	        // NaviMapView.
	        GeoPoint mStart = new GeoPoint(
	        		mPoiObject.getLat()*10,
	        		mPoiObject.getLon()*10);
	        mNaviMapView.getUiController().setCarPoint(mStart);
		}
    }

    public void setDestPoint(MPoiObject mPoiObject) {
        // Unlike setOrigPoint, there is no null check here and no car marker is placed on the map.
        mNaviController.setDestPoint(mPoiObject);
    }
    /**
     * 导航到指定路线类型
     * @see ROUTE_TYPE_BEST
     * @see ROUTE_TYPE_AVOIDHWY
     * @see ROUTE_TYPE_CHEAPEST
     * @see ROUTE_TYPE_FASTEST
     * @see ROUTE_TYPE_SHORTEST
     */
    public void startRoute(int routeType) {
        // Leaves the map operation type unchanged, unlike noPlayStartRoute.
        mNaviController.startRoute(routeType);
    }

    /**
     * 导航到指定路线类型，不播放
     * @see ROUTE_TYPE_BEST
     * @see ROUTE_TYPE_AVOIDHWY
     * @see ROUTE_TYPE_CHEAPEST
     * @see ROUTE_TYPE_FASTEST
     * @see ROUTE_TYPE_SHORTEST
     */
    public void noPlayStartRoute(int routeType){
    	// Switches to view mode before routing, so showArrow takes effect afterwards.
    	mNaviMapView.setMapOperationType(NaviMapView.MAPOPERATION_VIEW);
        mNaviController.noPlayStartRoute(routeType);
    }

    /**
     * 是否有路线存在
     */
    public boolean isRouteExist() {
        return mNaviController.isRouteExist();
    }
    /**
     * 销毁
     */
    public void destroy() {
        // Only the engine controller is destroyed; the map view and its UI controller are left as
        // they are.
        mNaviController.destroy();
    }

    public void playCurrent() {
        mNaviController.playCurrent();
    }

	public void setCarImage(boolean boo){
		mNaviMapView.getUiController().setCarImage(boo);
	}

    /**
     * 设置是否允许播放道路信息
     * @param boo
     */
    public void setPlayRoad(boolean boo){
    	mNaviController.setPlayRoad(boo);
    }

    /**
     * 获取引擎的版本号
     */
    public String getEngineVersion() {
    	return mNaviController.getEngineVersion();
    }

    /**
     * 获取路径文件的存放路径
     */
	public String getRouteFileName(){
		return mNaviController.getRouteFileName();
	}

    /**
     * 重置，重新初始化
     */
	public void reset(){
		// Destroys the engine first, then runs init again with the paths last given to init, or
		// nulls if init was never called. Engine type and listeners are not set again by this
		// method.
		mNaviController.destroy();
		mNaviController.init(tempInitPath, tempSaveRouteFilename, tempTtsFilePath);
	}

    /**
     * 获取离线路线文件名
     */
	public String getOfflineFile() {
		// Returns the bare file name without MConfigs.SDCARD_PATH, unlike the full paths that
		// removeRouteInfo deletes.
		return MConfigs.OFFLINE_ROUTE_FILE;
	}

    /**
     * 获取在线路线文件名
     */
	public String getOnlineFile() {
		return MConfigs.ONLINE_ROUTE_FILE;
	}

    /**
     * 设置是否开启调试
     */
	public void enableDebug(boolean isShow){
		mNaviController.enableDebug(isShow);
	}

    /**
     * 获取播放管理实例
     */
	public MPlaySoundManager getPlaySoundManager() {
        return mNaviController.getPlaySoundManager();
	}

    /**
     * 获取引擎类型(离线或在线)
     */
	public int getEngineType() {
       return mNaviController.getEngineType();
	}

    /**
     * 是否在地图上绘制GPS位置圆圈
     */
    public void enableLocCircle(boolean isShow) {
        // Passed to the map view, which hands it on to its UI controller; setCircleColer follows
        // the same route.
        mNaviMapView.enableLocCircle(isShow);
    }

    /**
     * 设置圆圈颜色
     * @param color
     */
    public void setCircleColer(int color) {
        mNaviMapView.setCircleColer(color);
    }

}
