/*
 * Bridges the native navigation engine and Java model objects. Loading the class loads the
 * NativeNavi library and creates one shared NaviData. getRouteInfo and getRouteInfoByID allocate
 * fresh MRouteInfo and MRoutePoisInfo holders and then call the native plan and route queries. The
 * static update methods write into those holders and into mNaviData, so updateSegmentInfo,
 * updateBaseRoute and updateRoutePlan need a holder allocated first, because they dereference it
 * without a null check. Native process events and router errors go through processEventCallback
 * and reach the controller's listener.
 */
package com.ellaza.android.naviengine.offline;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;

import java.util.ArrayList;
import java.util.Vector;

public final class MNativeNaviApi {
	/**
	 * A single instance is shared by every update and reset call, and the instance is reused
	 * rather than replaced.
	 */
	static NaviData mNaviData;
	static {
		// The library must be loaded before any native method below runs. The static block
		// guarantees this on first use of the class.
		System.loadLibrary("NativeNavi");
		mNaviData = new NaviData();
	}

	/**
	 * Copied into the maneuverIndex of each segment that updateSegmentInfo builds.
	 */
	static int routeSegmentID = 0;
	static int[] mPixelData;
	private static MRouteInfo mRouteInfo;
	private static MRoutePoisInfo mRoutePoi;
	/**
	 * Holds the latest error message, or null before any error has been reported.
	 */
	private static String m_errorString;

	static void processError(String errorinfo, int lasterror)
	{
		// Only the message is kept, and it overwrites the earlier one; the lasterror code is not
		// stored.
		m_errorString = errorinfo;
	}

	public static String getErrorInfo()
	{
		return m_errorString;
	}

	// Maps native process events and router errors to listener event/error codes
	static void processEventCallback(int eventInfo) {

		// Both codes start at 0, so a pure event is reported with error 0.
		int event = 0;
		int error = 0;

		// Example: a native ERouterError_SetDestFailed (203) becomes event 2 with error 13, and
		// RouteComplete (2) becomes event 5 with error 0.
		switch (eventInfo) {
		case EProcessEvent.ENaviProcessEvent_RouteStarted:
			event = 3;
			break;

		case EProcessEvent.ENaviProcessEvent_RerouteStarted:
			event = 4;
			break;

		case EProcessEvent.ENaviProcessEvent_RouteComplete:
			event = 5;
			break;

		case EProcessEvent.ENaviProcessEvent_RerouteComplete:
			event = 6;
			break;

		case EProcessEvent.ENaviProcessEvent_RouteFailed:
			event = 2;
			break;

		case EProcessEvent.ENaviProcessEvent_DestArrived:
			event = 0;
			// Dropping the cached route and POIs means any update callback that dereferences them
			// needs a new getRouteInfo call first.
			mRouteInfo = null;
			mRoutePoi = null;
			break;

		case EProcessEvent.ENaviProcessEvent_NeedsReroute:
			event = 9;
			break;

		case EProcessEvent.ERouterError_None:
			event = 2;
			break;

		case EProcessEvent.ERouterError_OriDestTooNear:
			event = 2;
			error = 1;
			break;

		case EProcessEvent.ERouterError_SetOriFailed:
			event = 2;
			error = 12;
			break;

		case EProcessEvent.ERouterError_SetDestFailed:
			event = 2;
			error = 13;
			break;

		case EProcessEvent.ERouterError_ComputeFailed:
			event = 2;
			error = 14;
			break;

		case EProcessEvent.ERouterError_MissingSubfiles:
			event = 2;
			error = 15;
			break;

		case EProcessEvent.ERouterError_NotEnoughMemory:
			event = 2;
			error = 16;
			break;

		case EProcessEvent.ENaviProcessEvent_NeedsCancelReroute:
			event = 10;
			break;

		// RerouteFailed, Tracking, Routing, both cancellations, NewRouteIsTaken, UnuseMessage and
		// FileException land here and return without notifying anyone.
		default:
			return;

		}

		MNativeNaviController.getInternalInstance().onListener(event, error);

	}

	/**
	 * The boolean from getRoutePlanByID does not affect the outcome; only getRouteByID decides
	 * whether the filled holder is returned.
	 */
	static MRouteInfo getRouteInfoByID(int routeID) {

		mRouteInfo = new MRouteInfo();
		mRoutePoi = new MRoutePoisInfo();

		getRoutePlanByID(routeID);

		if (getRouteByID(routeID)) {
			mRouteInfo.mRoutePoisInfo = mRoutePoi;
			return mRouteInfo;
		}
		// On failure both references are cleared, so no partially filled route is left behind.
		mRouteInfo = null;
		mRoutePoi = null;
		return null;
	}

	/**
	 * Same flow as getRouteInfoByID, but for the engine's current route.
	 */
	static MRouteInfo getRouteInfo() {

		mRouteInfo = new MRouteInfo();
		mRoutePoi = new MRoutePoisInfo();

		getRoutePlan();

		if (getRoute()) {
			mRouteInfo.mRoutePoisInfo = mRoutePoi;

			return mRouteInfo;
		}
		mRouteInfo = null;
		mRoutePoi = null;
		return null;
	}

	// ////////////////////////////////////////////////////////////////////////

	static void updateHighwayGuideInfo(int distance, int absDistance, int type,
			String info) {

		// Each call appends one entry. The list keeps growing until resetNaviData clears it.
		NaviData.HighwayGuideInfo highwayGuideInfo = new NaviData.HighwayGuideInfo();
		highwayGuideInfo.absDistance = absDistance;
		highwayGuideInfo.distance = distance;
		highwayGuideInfo.type = type;
		highwayGuideInfo.info = info;
		if (mNaviData.mHighwayGuideInfo == null) {
			mNaviData.mHighwayGuideInfo = new Vector<NaviData.HighwayGuideInfo>();
		}
		mNaviData.mHighwayGuideInfo.add(highwayGuideInfo);
	}

	static void updateMoniterInfo(int factDist, int type, int camerax,
			int cameray, int speedLimit) {
		// Only one camera is kept: each call replaces the previous one. A non-drifting
		// updateNaviData call also clears it.
		NaviData.MMonitorInfo monitorinfo = new NaviData.MMonitorInfo();
		monitorinfo.distance = factDist;
		monitorinfo.type = type;
		monitorinfo.pos = new Point();
		monitorinfo.pos.x = camerax;
		monitorinfo.pos.y = cameray;
		monitorinfo.speedLimit = speedLimit;
		mNaviData.mMonitorInfo = null;
		mNaviData.mMonitorInfo = monitorinfo;
	}

	/**
	 * paths is a flat x,y array, so its length must be even or paths[i + 1] throws. Each pair is
	 * appended to both the segment path and the route-wide mLinePath, so mStartIndex and mEndIndex
	 * index into mLinePath. Example: with 10 points already stored and paths of length 6, the
	 * segment adds 3 points, with start 10 and end 12.
	 */
	static void updateSegmentInfo(int lon, int lat, int Length,int TurnGuideID,int maneuverPattern,int turn, int tailTurnAngle, int headTurnAngle, int angleType,int crossName,int totalCrossNum,int actionID,String segname,
				int maneuverValid,int crossGraphicType,int[] paths,String segname2) {

		MRouteInfo.RouteSegInfo segmentinfo = new MRouteInfo.RouteSegInfo(
				TurnGuideID, segname);
		segmentinfo.action= 0;
		segmentinfo.actPoint = new Point(lon, lat);
		segmentinfo.curRoadName = segname;
		segmentinfo.distance = Length;
		segmentinfo.info = segname2;
		segmentinfo.leaveDis = 0;
		segmentinfo.maneuverIndex = routeSegmentID;
		segmentinfo.action = actionID;
		// Integer division: a Length of 125 gives a time of 12.
		segmentinfo.time = Length / 10;
		if (mRouteInfo.mLinePath != null) {
			segmentinfo.mStartIndex = mRouteInfo.mLinePath.size();
		} else {
			segmentinfo.mStartIndex = 0;
		}

		segmentinfo.path = new ArrayList<Point>();

		// The extremes are seeded so that the first point sets both bounds. Empty paths leave an
		// inverted Rect built from the seed values.
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int points = paths.length;

		if (mRouteInfo.mLinePath == null) {
			mRouteInfo.mLinePath = new ArrayList<Point>();
		}
		for (int i = 0; i < points; i += 2) {
			Point pt = new Point();
			pt.x = paths[i];
			pt.y = paths[i + 1];
			segmentinfo.path.add(pt);
			mRouteInfo.mLinePath.add(pt);
			// Records the last mLinePath index whose point equals (lon, lat). If no point matches,
			// the field is not assigned here.
			if (pt.x == lon && pt.y == lat) {
				segmentinfo.mManuverIndex = mRouteInfo.mLinePath.size() -1;
			}
			minX = Math.min(minX, pt.x);
			maxX = Math.max(maxX, pt.x);
			minY = Math.min(minY, pt.y);
			maxY = Math.max(maxY, pt.y);

		}

		segmentinfo.mBounds = new Rect(minX, minY, maxX, maxY);

		segmentinfo.mEndIndex = mRouteInfo.mLinePath.size() - 1;
		// With empty paths, the start equals the old size and the end equals size − 1. Example: 10
		// stored points give start 10 and end 9, and the decrement makes both 9.
		if(segmentinfo.mStartIndex>segmentinfo.mEndIndex)
		{
			segmentinfo.mStartIndex--;
		}
		if (mRouteInfo.mSegInfos == null) {
			mRouteInfo.mSegInfos = new Vector<MRouteInfo.RouteSegInfo>();
		}
		mRouteInfo.mSegInfos.add(segmentinfo);

	}

	static void updateBaseRoute(int length, int remainTime, int minX, int maxX,
			int minY, int maxY) {
		mRouteInfo.mDis = length;
		// The centre is the integer mean of the extremes, for example minX 100 and maxX 301 give
		// 200.
		mRouteInfo.mLon = (minX + maxX) / 2;
		mRouteInfo.mLat = (minY + maxY) / 2;
		mRouteInfo.mTime = remainTime;
		// Min and max are applied again, so the Rect stays well formed even when a minimum
		// argument exceeds its maximum.
		mRouteInfo.mRect = new Rect(Math.min(minX, maxX), Math.min(minY, maxY),
				Math.max(minX, maxX), Math.max(minY, maxY));
	}

	static void updateNaviData(int rgcx, int rgcy, int headAngle, int speed,
			int avgSpeed, String segName, String nextRoadName, int routeRemain,
			int navLength, int turnRemain, int driftFlag, int imageID,
			int imageRemain) {
		// Drifting is decided again on every update, and imageID 0 forces it below. While
		// drifting, only the car position and heading change, and the route figures keep their
		// last values.
		if (driftFlag != 0)
			mNaviData.mCarDrifting = true;
		else
			mNaviData.mCarDrifting = false;// 是否偏航

		mNaviData.mCarPoint = null;
		mNaviData.mCarPoint = new Point();
		mNaviData.mCarPoint.x = rgcx;
		mNaviData.mCarPoint.y = rgcy;
		mNaviData.mCarRotate = headAngle;

		if (imageID == 0) {
			mNaviData.mCarDrifting = true;
		}

		if (!mNaviData.mCarDrifting) {
			mNaviData.mCurrentRoadName = segName;// 当前道路的名称
			// Example: routeRemain 5000 and navLength 1200 give 3800 to the end, while
			// mTotalDistance stores the 5000.
			mNaviData.mDistanceToEnd = routeRemain - navLength;// 到终点的距离
			mNaviData.mDistanceToNextTurn = imageRemain;// 下一个转向的距离
			mNaviData.mHasGoneDistance = navLength;// 已行驶的距离
			mNaviData.mNextRoadName = nextRoadName;// 下一段路名
			mNaviData.mTurnImgIndex = imageID;
			// A camera set by updateMoniterInfo survives only until the next non-drifting update,
			// unless it is set again after that update.
			mNaviData.mMonitorInfo = null;
			mNaviData.mTotalDistance = routeRemain;
			mNaviData.mRemainTime = turnRemain;// 还剩余多少时间
		}
	}

	static void updateRoutePlan(int x, int y, String name, int index) {

		MWayPointPoi poiobject = new MWayPointPoi();

		poiobject.setLon(x);
		poiobject.setLat(y);
		poiobject.setName(name);

		// Index 0 sets the start and 99 sets the end. Any other index is appended to the via list
		// in call order, whatever its value.
		if (index == 0) {
			mRoutePoi.setStartPoi(poiobject);
		} else if (index == 99) {
			mRoutePoi.setEndPoi(poiobject);
		} else {
			if (mRoutePoi.mViaPois == null) {
				mRoutePoi.mViaPois = new Vector<MPoiObject>();
			}
			mRoutePoi.mViaPois.add(poiobject);
		}
	}

	/**
	 * Same figures as updateBaseRoute, except that mRect is left unchanged.
	 */
	static void udpateRouteBaseInfo(int length, int remainTime, int minX,
			int maxX, int minY, int maxY) {
		mRouteInfo.mDis = length;
		mRouteInfo.mLon = (minX + maxX) / 2;
		mRouteInfo.mLat = (minY + maxY) / 2;
		mRouteInfo.mTime = remainTime;
	}

	static void resetNaviData() {
		// Only the highway list is emptied; every other NaviData field keeps its value.
		if (mNaviData.mHighwayGuideInfo != null)
			mNaviData.mHighwayGuideInfo.clear();
	}

	static void resetRouteInfo() {
		// The lists are cleared in place, so the same objects are reused. When no route is held,
		// nothing happens.
		if (mRouteInfo != null) {
			if (mRouteInfo.mSegInfos != null)
				mRouteInfo.mSegInfos.clear();

			if (mRouteInfo.mLinePath != null)
				mRouteInfo.mLinePath.clear();
		}
	}

	// ///////////////////////////////////////////////////////////////////////

	static native void startRoute(int sx, int sy);

	static native void setStartWayPoint(int mx, int my, String name);

	static native void addViaWayPoint(int mx, int my, String name);

	static native void setEndWayPoint(int mx, int my, String name);

	static native void enablePlayRoad(boolean flag);

	static native boolean isRouting();

	static native int getCurManeuverIndex(int segindex);

	static native void concelRoute();

	static native int startSimulation();

	static native int stopSimulation();

	static native void enableDebug(boolean flag);

	static native int rePlaySimulation();

	static native int pauseSimulation();

	static native void putSimulationSpeed(int speed);

	static native int updateSimulate();

	static native int updateTimer();

	public static native int initTTS(String path);

	static native String getNaviSoundText(int segindex);

	public static native byte[] text2Sound(String info);

	public static native void closeTTS();

	static native void updateGPS(int x, int y, int direction, int speed,
			int height, int time);

	static native int init(String path);

	static native void detachRoute(int nIndex);

	static native void removeRoute();
	
	static native int attachRoute(int nIndex);	

	static native boolean takeRoute(int nIndex);

	static native int  checkBaseData();	

	static native void render();
	
	static	native void getNaviData();
	

	/**
	 * Called by getRouteInfoByID and getRouteInfo, which allocate the holders these fill before
	 * making the calls.
	 */
	static native boolean getRoutePlanByID(int nIndex);

	static native boolean getRoutePlan();

	static native boolean getRouteByID(int nIndex);

	static native boolean getRoute();

	static native String getPlayText();

	static native String getEngineVersion();

	static native void reRoute();

	static native void destroy();

	static native void initExpandView(int width, int height, int[] pixelData);

	static native void resetExpandViewSize(int width, int height,
			int[] pixelDataArray);

	static native void enableExpandView(boolean flag);

	static native void closeCurExpandView();

	static native boolean isShowExpandView();

	static native boolean loadRoutePlan(String appToken);

	static native boolean saveRoutePlan(String appToken);

	static native boolean saveRoutePlanByID(String appToken, int nIndex);

	static native void cleanExpandView();

	static native boolean isEnableExpandView();

}
