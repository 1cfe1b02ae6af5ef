/*
 * Gives the online engine one facade that splits calls between two collaborators and fans
 * callbacks out to listeners. Route calculation, saving and loading routes, cancelling and the
 * network-wait state go to MRouteManager. Route setup, location updates, simulation control and
 * waypoint queries go to MOnlineNaviLogic. Both collaborators receive this controller when they
 * are built, so they can report back through onNaviProcessEvent and onNaviDataChange. Those two
 * methods forward each event to every listener registered in the map. init only records the SD
 * card path, which later callers read back through getSDcardPath.
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.location.Location;

import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class MMyController {

	/**
	 * Static, so calling setDebugMode on any instance switches the flag for every instance.
	 */
	static boolean isDebug = false; // 在线导航Debug开关

	/**
	 * Keyed by each listener's toString() value, which is also the ID handed back to the caller
	 * for later removal.
	 */
	private HashMap<String, NavigationListener> mArrsListener = null;
	private MRouteManager mRouteManager;
	private MOnlineNaviLogic mOnlineNaviLogic;
	private String mSDcardPath;
	
	public MMyController(Context context) {
		mArrsListener = new HashMap<String, NavigationListener>();
		// The controller passes itself in so the collaborators can raise process and data events
		// through it.
		mRouteManager = new MRouteManager(context,this);
		mOnlineNaviLogic = new MOnlineNaviLogic(context,this);
	}
	
	void setDebugMode(boolean isDebugMode){
		isDebug = isDebugMode;
	}
	
	/**
	 * 监听
	 * @param tyID
	 * @param processEvent
	 */
	void onNaviProcessEvent(int tyID, ProcessEvent processEvent){
		// Delivery order follows HashMap iteration, so listeners should not rely on being called
		// in registration order.
		Collection<NavigationListener> col = mArrsListener.values();
		for (NavigationListener obj : col) {
			obj.onNaviProcessEvent(tyID, processEvent);
		}
	}
	
	/**
	 * 监听
	 * @param naviData
	 */
	void onNaviDataChange(NaviData naviData){
		Collection<NavigationListener> col = mArrsListener.values();
		for (NavigationListener obj : col) {
			obj.onNaviDataChange(naviData);
		}
	}
	
	boolean haveListener(){
		// Also guards against a null map, although the constructor always creates one.
		return (mArrsListener != null && !mArrsListener.isEmpty());
	}
	
	boolean isWaitingForNet(){
		return mRouteManager.isWaitingForNet();
	}
	
	public void cancelRouting(){
		mRouteManager.cancelRouting();
	}
	
	Vector<WayPointInfo> getLightPoints(int routeType) {
		return mOnlineNaviLogic.getLightPoints(routeType);
	}
	
	Vector<WayPointInfo> getWayPoints(int routeType) {
		return mOnlineNaviLogic.getWayPoints(routeType);
	}
	
	WayPointInfo getCurrentWptInfo() {
		return mOnlineNaviLogic.getCurrentWptInfo();
	}
	
	MRouteInfo getRouteInfo(){
		return mOnlineNaviLogic.getRouteInfo();
	}
	
	void removeRouteInfo(){
		mOnlineNaviLogic.removeRouteInfo();
	}
	
	MRouteInfo getRouteInfoFromFile(String fullName){
		// Passes null expand info, which makes this the short form of the two-argument overload
		// below.
		return mRouteManager.getRouteInfoFromFile(fullName, null);
	}
	
	MRouteInfo getRouteInfoWithIndex(int routeIndex){
		return mRouteManager.getRouteInfoWithIndex(routeIndex, null);
	}
	
	MRouteInfo getRouteInfoFromFile(String fullName, MRouteExpandInfo routeExpandInfo){
		return mRouteManager.getRouteInfoFromFile(fullName, routeExpandInfo);
	}
	
	MRouteInfo getRouteInfoWithIndex(int routeIndex, MRouteExpandInfo routeExpandInfo){
		return mRouteManager.getRouteInfoWithIndex(routeIndex, routeExpandInfo);
	}
	
	int init(String sdCardPath){
		// Only stores the path; nothing checks it, so the result is always FLAG_SUCCEED.
		mSDcardPath = sdCardPath;
		return ProcessEvent.FLAG_SUCCEED;
	}
	
	String getSDcardPath(){
		return mSDcardPath;
	}
	
	int initRouteFromFile(String fullName){
		return mOnlineNaviLogic.initRouteFromFile(fullName);
	}
	
	int initRouteWithIndex(int routeIndex){
		return mOnlineNaviLogic.initRouteWithIndex(routeIndex);
	}
	
	NaviData onLocationChanged(Location navLoc, int locType, boolean playTTSEnable){
		return mOnlineNaviLogic.onLocationChanged(navLoc, locType, playTTSEnable);
	}
	
	int removeNavigationListener(String listenerID){
		int flag;
		// An unknown or already removed ID returns FLAG_FAILED and leaves the map unchanged.
		if (mArrsListener.containsKey(listenerID)) {
			mArrsListener.remove(listenerID);
			flag = ProcessEvent.FLAG_SUCCEED;
		}else {
			flag = ProcessEvent.FLAG_FAILED;
		}
		return flag;
	}
	
	int saveRouteToFile(int routeIndex,String fullName){
		return mRouteManager.saveRouteToFile(routeIndex, fullName);
	}
	
	String setNavigationListener(NavigationListener naviListener){
		String tyID = null;
		if (naviListener != null) {
			// A listener whose toString() equals an existing key replaces that entry, so
			// registering the same object twice keeps a single entry. A null listener registers
			// nothing and returns null.
			mArrsListener.put(naviListener.toString(), naviListener);
			tyID = naviListener.toString();
		}
		return tyID;
	}
	
	void startRoute(MRoutePoisInfo poisInfo, int turnType, int routeType){
		mRouteManager.startRoute(poisInfo, turnType, routeType);
	}
	
	void startRoute(MRoutePoisInfo poisInfo,int turnType,int routeType,int screenWidth, int screenHeight){
		mRouteManager.startRoute(poisInfo, turnType, routeType,screenWidth,screenHeight);
	}
	
	int startSimulation(){
		// The result is FLAG_SUCCEED regardless of what the logic did; the pause, replay and stop
		// wrappers below work the same way.
		mOnlineNaviLogic.startSimulation();
		return ProcessEvent.FLAG_SUCCEED;
	}
	
	boolean isSimulating(){
		return mOnlineNaviLogic.isSimulating();
	}
	
	int pauseSimulation(){
		mOnlineNaviLogic.pauseSimulation();
		return ProcessEvent.FLAG_SUCCEED;
	}
	
	boolean isPauseSimulation(){
		return mOnlineNaviLogic.isPauseSimulation();
	}
	
	int rePlaySimulation(){
		mOnlineNaviLogic.rePlaySimulation();
		return ProcessEvent.FLAG_SUCCEED;
	}
	
	void setSimulationSpeed(float speed){
		mOnlineNaviLogic.setSimulationSpeed(speed);
	}
	
	int stopSimulation(){
		mOnlineNaviLogic.stopSimulation();
		return ProcessEvent.FLAG_SUCCEED;
	}
	
	void resetLogic(){
		mOnlineNaviLogic.resetLogic();
	}
	
	public void playCurrent() {
		mOnlineNaviLogic.playCurrent();
	}
	
	public void setPlayRoad(boolean enable) {
		mOnlineNaviLogic.setPlayRoad(enable);
	}
}
