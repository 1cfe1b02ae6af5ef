/*
 * Holds the current route request and its results (origin, destination, main and alternative route
 * infos, point lists) behind accessors that lock on this. It also starts route calculation on the
 * NaviController. Field initializers take the settings, the main activity singleton and its
 * controller at construction, so the activity must exist first. A static process listener is
 * shared by all instances and receives events passed to notifyProcessEvent.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.RoutePt;

import java.util.Vector;

public class RouteManager {
	private Context mContext = null;
	/**
	 * Null until set or reset; notifyProcessEvent calls it without a null check, so
	 * setProcessListener or resetProcessListener must run first.
	 */
	private static ProcessEventListener processListener = null;
	
	private MapState dataStore = CoolmapApplication.getInstance().getSettings();
	private MainMapExActivity mainActivity = MainMapExActivity.getInstance();
	/**
	 * Taken once at construction; later calls use this reference rather than asking the activity
	 * again, unlike getRouteInfo2.
	 */
	private NaviController naviController = mainActivity.getNaviController();
	
	MRouteInfo mainRouteInfo = null;
	MRouteInfo altRouteInfo1 = null;
	MRouteInfo altRouteInfo2 = null;
	MRouteInfo altRouteInfo3 = null;
	Vector routePoints = null;
	Vector viaPoints = null;
	Vector stopPoints = null;
	Vector passPoints = null;
	public RoutePt originPoint = null;
	public RoutePt destPoint = null;
	
	public RouteManager(Context context){
		mContext = context;
	}
	
	public static void setProcessListener(ProcessEventListener listener){
		processListener = listener;
	}
	
	public static void resetProcessListener(){
		processListener = new NoOpProcessListener();
	}
	
	public static void notifyProcessEvent(int nWhatEvent, ProcessEvent naviProcessEvent){
		processListener.onProcessEvent(nWhatEvent, naviProcessEvent);
	}

	public void setOriginPoint(RoutePt routePt){
		// Each accessor takes the lock on its own, so origin and destination are never updated
		// together as one step.
		synchronized(this){
			originPoint = routePt;
		}
	}

	public RoutePt getOriginPoint(){
		synchronized(this){
			return originPoint;
		}
	}
	
	public void setDestPoint(RoutePt routePt){
		synchronized(this){
			destPoint = routePt;
		}
	}
	
	public RoutePt getDestPoint(){
		synchronized(this){
			return destPoint;
		}
	}

	
	/**
	 * The parameters shadow the fields of the same name. Null endpoints return at once and leave
	 * the stored points untouched. Otherwise both are stored, given to the controller, and
	 * calculation starts in mode 0, 1, 4 or 5. Any other mode stores the points but starts
	 * nothing.
	 */
	public void startRoute(int routeMode, RoutePt originPoint, RoutePt destPoint){		
		if(originPoint == null || destPoint == null)
			return;
		
		setOriginPoint(originPoint);
		setDestPoint(destPoint);

		switch( routeMode ){
		case 0:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.startRoute(0);
			break;
		case 1:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.startRoute(1);
			break;
		case 4:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.startRoute(4);
			break;
		case 5:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.startRoute(5);
			break;
		default:
			if( naviController.isRealNaving() ) ;
			break;
		}

	}
	
	/**
	 * Same checks and storing as startRoute, but calls noPlayStartRoute for modes 0, 1, 4 and 5.
	 */
	public void startRouteNoPlay(int routeMode, RoutePt originPoint, RoutePt destPoint){		
		if(originPoint == null || destPoint == null)
			return;
		
		setOriginPoint(originPoint);
		setDestPoint(destPoint);

		switch( routeMode ){
		case 0:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.noPlayStartRoute(0);
			break;
		case 1:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.noPlayStartRoute(1);
			break;
		case 4:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.noPlayStartRoute(4);
			break;
		case 5:
			naviController.setOrigPoint(originPoint);
			naviController.setDestPoint(destPoint);
			naviController.noPlayStartRoute(5);
			break;
		default:
			if( naviController.isRealNaving() ) ;
			break;
		}

	}
	
	public void removeRouteInfo() {
		naviController.removeRouteInfo();
	}
	
	public void cancelRoute() {
		naviController.cancelRouting();
	}
	
	public MRouteInfo getRouteInfo2() {
		// Reads the route info through the activity singleton rather than the naviController
		// field.
		return MainMapExActivity.getInstance().getNaviController().getRouteInfo();
	}
	
	public void centerOnRoute( MRouteInfo routeInfo ) {
		// A null route info changes nothing.
		if( routeInfo != null ){
			int x, y;
			// Lat and lon are scaled by 10 into ints, so a latitude of 3,990,000 becomes
			// 39,900,000; values above 214,748,364 overflow.
			y = routeInfo.getLat() * 10;
			x = routeInfo.getLon() * 10;
			
			naviController.setCenter(new GeoPoint(y, x));
			// Zooms to the route's own level after centring, then queues a redraw, which
			// postInvalidate allows from any thread.
			naviController.zoomTo(routeInfo.getZoomLevel());
			
			mainActivity.getNaviMapView().postInvalidate();
		}
	}
	
	public void setMainRouteInfo(MRouteInfo mainRouteInfo){
		synchronized(this){
			this.mainRouteInfo = mainRouteInfo;
		}
	}
	
	public MRouteInfo getMainRouteInfo(){
		synchronized(this){
			return mainRouteInfo;
		}
	}

	public void setAltRouteInfo1(MRouteInfo altRouteInfo1){
		synchronized(this){
			this.altRouteInfo1 = altRouteInfo1;
		}
	}
	
	public MRouteInfo getAltRouteInfo1(){
		synchronized(this){
			return altRouteInfo1;
		}
	}

	public void setAltRouteInfo2(MRouteInfo altRouteInfo2){
		synchronized(this){
			this.altRouteInfo2 = altRouteInfo2;
		}
	}
	
	public MRouteInfo getAltRouteInfo2(){
		synchronized(this){
			return altRouteInfo2;
		}
	}

	public void setAltRouteInfo3(MRouteInfo altRouteInfo3){
		synchronized(this){
			this.altRouteInfo3 = altRouteInfo3;
		}
	}
	
	public MRouteInfo getAltRouteInfo3(){
		synchronized(this){
			return altRouteInfo3;
		}
	}
	
	public void setRoutePoints(Vector routePoints){
		// The lock covers only the swap of the reference; the stored Vector is the caller's own
		// object, not a copy.
		synchronized(this){
			this.routePoints = routePoints;
		}
	}
	
	public Vector getRoutePoints(){
		synchronized(this){
			return routePoints;
		}
	}

	public void setViaPoints(Vector viaPoints){
		synchronized(this){
			this.viaPoints = viaPoints;
		}
	}
	
	public Vector getViaPoints(){
		synchronized(this){
			return viaPoints;
		}
	}

	public void setStopPoints(Vector stopPoints){
		synchronized(this){
			this.stopPoints = stopPoints;
		}
	}
	
	public Vector getStopPoints(){
		synchronized(this){
			return stopPoints;
		}
	}
	
	public void setPassPoints(Vector passPoints){
		synchronized(this){
			this.passPoints = passPoints;
		}
	}
	
	public Vector getPassPoints(){
		synchronized(this){
			return passPoints;
		}
	}

}
