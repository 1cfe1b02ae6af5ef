/*
 * Bridges app code to the navigation map. Static methods forward engine and view events to one
 * shared MapEventListener, while instance methods drive the main activity's NaviController and map
 * view for zoom, centring, route starts, simulation and real guidance. The constructor reads the
 * activity singleton and its route manager, so the activity must exist first. Simulation speed is
 * static, shared by every instance and by setSimulationSpeed2.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.MotionEvent;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.net.DeviceUtils;

public class MapManager{
	private final static String TAG = "CP_Coolmap";
	
	private MainMapExActivity mainActivity;
	private MapState dataStore;
	private AppSettings settings;
	private RouteManager routeManager = null;
		
	// 各缩放级别对应的比例尺
	private static final int[] zoomScales = {1600000, 800000, 320000, 160000, 80000, 32000, 16000, 8000, 3200, 1600, 800, 400, 200, 50, 25};
	/**
	 * Null until setListener runs; every static notify and set method below calls it without a
	 * null check, so it must be set first.
	 */
	private static MapEventListener listener = null;
	/**
	 * Starts at 1.0; speedUp and speedDown step it, and setSimulationSpeed2 overwrites it without
	 * clamping.
	 */
	private static float simulationSpeed=1.0f;
	
	public MapManager(Context context){		
		mainActivity = MainMapExActivity.getInstance();
		dataStore = CoolmapApplication.getInstance().getSettings();
		settings = CoolmapApplication.getInstance().getDataManager();
		routeManager = mainActivity.getRouteControllerRef();		
	}

	public static void setListener(MapEventListener listener){
		MapManager.listener = listener;
	}
	
	public static void setZoomLevel(int zoomLevel){
		// Reports the scale, not the level: level 13 sends zoomScales[13] = 50. Levels outside 0
		// to 14 throw ArrayIndexOutOfBoundsException.
		listener.onZoomChanged(MapManager.zoomScales[zoomLevel]);
	}

	public static void setSimulationSpeed2(float speed){
		listener.onSpeedChanged(speed);
		simulationSpeed=speed;
	}
	public static void setMapLockState(boolean isLock) {
		listener.onMapLockState(isLock);
	}
	
	public static void notifyProcessEvent(int type, ProcessEvent event) {
		listener.onNaviProcessEvent(type, event);
	}
	
	public static void notifyNaviEvent(int type, ProcessEvent event){
		listener.onNaviEvent(type, event);
	}
	
	public static void notifyNaviData(NaviData data){
		listener.onNaviData(data);
	}

	public static void notifyCenterChanged(double latitude, double longitude){
		listener.onCenterChanged(latitude, longitude);
	}
	
	public static void notifyTouchGesture(MotionEvent gevent, MotionEvent mevent, float x, float y){
		listener.onTouchGesture(gevent, mevent, x, y);
	}
		
	public void onLocationChanged(Location location, boolean isGPS){
		
		// Hands the controller a copy, so the caller's Location object is not shared with it.
		Location locn=new Location(location);
		
		mainActivity.getNaviController().onLocationChanged(locn, isGPS);
	}
	
	public void setMapCenter2(double lat, double lng) {
		mainActivity.getNaviMapView().setMapCenter(new GeoPoint(DeviceUtils.toMicroDegrees(lat), DeviceUtils.toMicroDegrees(lng)));
	}
	
	public void setCarPoint2(double lat, double lng) {
		mainActivity.getNaviMapView().getUiController().setCarPoint(new GeoPoint(DeviceUtils.toMicroDegrees(lat), DeviceUtils.toMicroDegrees(lng)));
	}
	
	/**
	 * Same behaviour as onLocationChanged, including the copy.
	 */
	public void updateLocation(Location location, boolean isGPS){
		
		Location locn=new Location(location);
		
		mainActivity.getNaviController().onLocationChanged(locn, isGPS);
	}
		
	public boolean zoomOut() {
		mainActivity.getNaviController().zoomOut();
		return true;		
	}
	
	public boolean zoomIn() {
		mainActivity.getNaviController().zoomIn();
		return true;	
	}
	
	public boolean zoomTo(int level) {
		mainActivity.getNaviController().zoomTo(level);
		return true;	
	}

	public int getZoomScale() {
		// Uses the same table, so the view's level must be within 0 to 14.
		return zoomScales[mainActivity.getNaviMapView().getZoomLevel()];
	}
	
	public void pauseMap() {
		mainActivity.cycleNaviType();
	}

	public void resumeMap() {
		mainActivity.switchNaviTypeWithIcon();
	}
	
	public void destroyMap() {
		mainActivity.refreshFixButtonIcon();
	}
	
	public int getCarHeading() {		
		// Negates the camera heading: a map heading of 30 gives a car heading of -30.
		return (0 - mainActivity.getNaviMapView().getCamera().getHeading()); // 与地图旋转角度相反，地图向左，车标向右
	}

	public boolean isNavigating(){
		// Navigation type 2 is what startSimulation2 and startRealGuide set; the stop methods set
		// 0.
		return (mainActivity.getNaviController().getNaviType()==2);
	}
	
	public void setMapLockAndZoom(boolean lockMap) {
		mainActivity.getNaviController().doLockMap(lockMap);
		// Level 13 is the same level used when simulation or real guidance starts.
		mainActivity.getNaviController().zoomTo(13);
	}

	public void startRouteMode4(){
		// Uses the stored origin and destination; RouteManager.startRoute does nothing if either
		// is null.
		routeManager.startRoute(4, routeManager.getOriginPoint(), routeManager.getDestPoint());
	}
	
	public void startRouteMode1(){
		routeManager.startRoute(1, routeManager.getOriginPoint(), routeManager.getDestPoint());
	}
	
	public void startRouteMode0(){
		routeManager.startRoute(0, routeManager.getOriginPoint(), routeManager.getDestPoint());
	}

	public void startRouteMode5() {
		routeManager.startRoute(5, routeManager.getOriginPoint(), routeManager.getDestPoint());
	}

	public void setMapModeFree() {
		mainActivity.getNaviController().setMapOperationType(0);
	}
	
	public void setMapModeCar() {
		mainActivity.getNaviController().setMapOperationType(1);
	}
	
	/**
	 * Following puts the map in navigation mode and locks it on the car, so it centres on the car
	 * now and on each new car position; not following unlocks it.
	 */
	public void setAutoFollow(boolean follow) {
		// Only following changes the operation type; unfollowing just unlocks and leaves the type
		// as it was.
		if (follow) {
			mainActivity.getNaviController().setMapOperationType(0);
		}
		mainActivity.getNaviController().doLockMap(follow);
	}
	
	public void startSimulation2() {
		mainActivity.getNaviController().startSimulation();
		mainActivity.getNaviController().zoomTo(13);
		mainActivity.getNaviController().setNaviType(2);
		// The wake lock is only taken when the keep-screen-on setting is on.
		if( settings.isKeepScreenOn() == true )settings.setWakeLockEnabled(true);
	}
	
	public void startRealGuide() {
		mainActivity.getNaviController().setMapOperationType(0);
		mainActivity.getNaviController().zoomTo(13);
		mainActivity.getNaviController().setNaviType(2);
		dataStore.setMapState(128);
		if( settings.isKeepScreenOn() == true )settings.setWakeLockEnabled(true);
		
		Location lastLocation = dataStore.getLastLocation();
		// Without a last known location the map keeps its current centre and car point.
		if( lastLocation != null ){
			setMapCenter2(lastLocation.getLatitude(), lastLocation.getLongitude());
			setCarPoint2(lastLocation.getLatitude(), lastLocation.getLongitude());
		}
		
		// Locking comes after centring on the last location, so following starts from there.
		mainActivity.getNaviController().doLockMap(true);
		
		// The manager hears of the start only after the map is set up.
		CoolmapApplication.getInstance().getCoolmapManager().onRealGuideStarted();
		
		Log.d(TAG, "MapManager.startRealGuide()");
	}
	
	public void stopSimulation2() {
		// Undoes startSimulation2: stops the simulation, returns to operation type 1 and
		// navigation type 0, restores the car image, removes the route and releases the wake lock
		// if keep-screen-on is set.
		mainActivity.getNaviController().stopSimulation();
		mainActivity.getNaviController().setMapOperationType(1);
		mainActivity.getNaviController().setCarImage(true);
		mainActivity.getNaviController().removeRouteInfo();
		mainActivity.getNaviController().setNaviType(0);
		if( settings.isKeepScreenOn() == true )settings.setWakeLockEnabled(false);
	}
	
	public void stopRealGuide(){
		// Same teardown as stopSimulation2 but without stopSimulation, and it ends by notifying
		// the manager.
		mainActivity.getNaviController().setMapOperationType(1);
		mainActivity.getNaviController().setCarImage(true);
		mainActivity.getNaviController().removeRouteInfo();
		mainActivity.getNaviController().setNaviType(0);
		if( settings.isKeepScreenOn() == true )settings.setWakeLockEnabled(false);
		
		CoolmapApplication.getInstance().getCoolmapManager().onRealGuideStopped();
		
		Log.d(TAG, "MapManager.stopRealGuide()");
	}
	
	public void clearRouteInfo() {
		mainActivity.getNaviController().removeRouteInfo();
	}
	
	/**
	 * Clears the markers of the map's POI layer.
	 */
	public void clearMapPoint() {
		mainActivity.clearPoiLayer();
	}
	
	/**
	 * Redraws the map at once.
	 */
	public void refreshMap() {
		mainActivity.getNaviMapView().refresh();
	}
	
	/**
	 * Queues a redraw of the map view; it may be called from any thread.
	 */
	public void updateMapView() {
		mainActivity.getNaviMapView().postInvalidate();
	}
	
	/**
	 * Turns the map back to north up (heading 0).
	 */
	public void resetAngle() {
		mainActivity.getNaviController().setRotate(0);
	}
	
	public boolean speedUp() {
		float v=0.0f;
		// Steps up by 1 and clamps to 0..4, then 0 becomes 0.5 and 4 becomes 5. So 1 gives 2, 3
		// gives 5, and 5 stays 5 because 6 is clamped to 4 and bumped back to 5.
		v = simulationSpeed+1.0f;
		if(v<0.0f) v=0.0f;
		if(v>4.0f) v=4.0f;
		if(v==0.0f) v=0.5f;
		if(v==4.0f) v=5.0f;
		simulationSpeed=v;
		
		// The new speed is stored first, then passed to the controller before the replay call.
		mainActivity.getNaviController().setSimulationSpeed(v);
		mainActivity.getNaviController().rePlaySimulation();
		
		return true;	
	}
	
	public boolean speedDown() {
		float v=0.0f;
		// Steps down by 1 with the same clamp, but 4 becomes 3 and 0 becomes 0.5. So 5 gives 3, 1
		// gives 0.5, and 0.5 stays 0.5.
		v = simulationSpeed-1.0f;
		if(v<0.0f) v=0.0f;
		if(v>4.0f) v=4.0f;
        if(v==0.0f) v=0.5f;
        if(v==4.0f) v=3.0f;
        simulationSpeed=v;
		
		mainActivity.getNaviController().setSimulationSpeed(v);
		mainActivity.getNaviController().rePlaySimulation();
		
		return true;
	}
	
	public float getSimulationSpeed(){
		return simulationSpeed;
	}
}
