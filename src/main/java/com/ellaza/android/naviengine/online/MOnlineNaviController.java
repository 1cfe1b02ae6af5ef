/*
 * Exposes the online engine through the MNaviEngineBase interface as a lazily created single
 * instance. Almost every call is passed straight to one MMyController, which in turn splits the
 * work between route management and navigation logic. The Context from the first getInstance call
 * is used to build that controller. Contexts passed in later calls are ignored.
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.location.Location;

import com.ellaza.android.naviengine.MNaviEngineBase;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;

public class MOnlineNaviController implements MNaviEngineBase {
	/**
	 * Holds the only instance, created on the first getInstance call and then reused for the life
	 * of the process.
	 */
	private static MOnlineNaviController mOnlineNaviController;
	private MMyController mMyController;
	
	/**
	 * 获取MOnlineNaviController单例对象.
	 * @param context	上下文
	 * @return 单例对象
	 */
	public static MOnlineNaviController getInstance(Context context){
		// The check and the assignment are not synchronized, so the first creation should happen
		// from a single thread.
		if (mOnlineNaviController == null) {
			mOnlineNaviController = new MOnlineNaviController(context);
		}
		return mOnlineNaviController;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private MOnlineNaviController(Context context){
		mMyController = new MMyController(context);
	}
	
	@Override
	public MRouteInfo getRouteInfo() {
		return mMyController.getRouteInfo();
	}

	@Override
	public MRouteInfo getRouteInfoFromFile(String fullFileName) {
		// Uses the overload that passes no expand info.
		return mMyController.getRouteInfoFromFile(fullFileName);
	}

	@Override
	public MRouteInfo getRouteInfoWithIndex(int routeIndex) {
		return mMyController.getRouteInfoWithIndex(routeIndex);
	}

	@Override
	public int init(String sdCardPath) {
		// Only records the SD card path and always reports success.
		return mMyController.init(sdCardPath);
	}

	@Override
	public int initRouteFromFile(String fullFileName) {
		return mMyController.initRouteFromFile(fullFileName);
	}

	@Override
	public int initRouteWithIndex(int routeIndex) {
		return mMyController.initRouteWithIndex(routeIndex);
	}

	@Override
	public NaviData onLocationChanged(Location navLoc, int locType,
			boolean playTTSEnable) {
		// Location updates go to the navigation logic, and the NaviData it computes is returned
		// directly to the caller.
		return mMyController.onLocationChanged(navLoc, locType, playTTSEnable);
	}

	@Override
	public NaviData onSimulationUpdate(boolean playTTSEnable) {
		return null;
	}

	@Override
	public int rePlaySimulation() {
		return mMyController.rePlaySimulation();
	}

	@Override
	public int removeNavigationListener(String listenerID) {
		// Returns FLAG_FAILED when the ID was never registered or has already been removed.
		return mMyController.removeNavigationListener(listenerID);
	}

	@Override
	public int saveRouteToFile(int routeIndex, String fullFileName) {
		return mMyController.saveRouteToFile(routeIndex, fullFileName);
	}

	@Override
	public String setNavigationListener(NavigationListener naviListener) {
		// The returned ID is the listener's toString() value; a null listener returns null and
		// registers nothing.
		return mMyController.setNavigationListener(naviListener);
	}

	@Override
	public void setSimulationSpeed(float simulationSpeed) {
		mMyController.setSimulationSpeed(simulationSpeed);
	}

	@Override
	public void startRoute(MRoutePoisInfo poisInfo, int turnType, int routeType) {
		mMyController.startRoute(poisInfo, turnType, routeType);
	}

	@Override
	public void startRoute(MRoutePoisInfo poisInfo, int turnType, int routeType,int screenWidth, int screenHeight) {
		mMyController.startRoute(poisInfo, turnType, routeType, screenWidth, screenHeight);
	}

	@Override
	public int startSimulation() {
		// Reports FLAG_SUCCEED regardless of the logic's outcome; pause, replay and stop behave
		// the same way.
		return mMyController.startSimulation();
	}

	@Override
	public boolean isSimulating() {
		return mMyController.isSimulating();
	}
	
	@Override
	public int pauseSimulation() {
		return mMyController.pauseSimulation();
	}
	
	@Override
	public boolean isPauseSimulation() {
		return mMyController.isPauseSimulation();
	}
	
	@Override
	public int stopSimulation() {
		return mMyController.stopSimulation();
	}

	@Override
	public void setDebugMode(boolean debugMode) {
		// The debug flag is static in MMyController, so this changes it process-wide.
		mMyController.setDebugMode(debugMode);
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void resetLogic() {
		mMyController.resetLogic();
	}

	@Override
	public void initExpandView(int width, int height) {

	}

	@Override
	public void resizeExpandView(int width, int height) {

	}

	@Override
	public void enableExpandView(boolean enable) {

	}
	
	@Override
	public void cancelRouting() {
		// Cancelling goes to the route manager rather than to the navigation logic.
		mMyController.cancelRouting();
	}

	@Override
	public String getEngineVersion() {
		return null;
	}

	@Override
	public void removeRouteInfo() {
		mMyController.removeRouteInfo();
	}

	@Override
	public void playCurrent() {
		mMyController.playCurrent();
	}

	@Override
	public void setPlayRoad(boolean isPlayRoad) {
		mMyController.setPlayRoad(isPlayRoad);
	}

}
