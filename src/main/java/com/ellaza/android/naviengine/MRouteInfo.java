/*
 * Holds one computed route: total distance (kilometres per its field note) and time (seconds),
 * display bounds and zoom, a polyline of map points, the original route POIs, and per-segment and
 * per-action guidance kept in two nested static classes. Every setter stores the reference it is
 * given, and every getter returns the stored object itself, so a caller that changes a returned
 * list changes this route. The three TMC collections start empty. Every other reference field
 * starts null until its setter runs, so readers must check for null before iterating segments,
 * actions or the path.
 */
package com.ellaza.android.naviengine;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.naviengine.online.MPlayPointInfo;
import com.ellaza.android.naviengine.online.WayPointInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 路线信息对象
 */
public class MRouteInfo {
	/**
	 * Null until setSegInfos is called; Vector is synchronized per call, but iterating it while
	 * another thread edits it still needs outside locking.
	 */
	public Vector<RouteSegInfo> mSegInfos;// 搜索结果中给出的路段信息
	public double mDis;// 距离 单位：千米
	public int mTime;// 时间 单位：秒
	public int mZoomLevel;// 路线显示的缩放级别
	/**
	 * Only the reference is kept, so later edits to this Rect by the caller also change the
	 * route's bounds.
	 */
	public Rect mRect;// xy值指的是路线显示区域的中心点图元坐标
	/**
	 * Stored as an int; no unit conversion is done anywhere in this class, so callers must agree
	 * on the scale themselves.
	 */
	public int mLat;// 弧度坐标
	public int mLon;// 弧度坐标
	public int mRoadNum;// 路线编号
	/**
	 * The TMC road keys, fragment keys and download map are created empty per instance, so callers
	 * can add to them without a null check unless a setter has replaced them with null.
	 */
	public ArrayList<String> mTmcRoadKeys = new ArrayList<String>();
	public ArrayList<Integer> mTmcFragmentKeys = new ArrayList<Integer>();
	/**
	 * A Hashtable throws NullPointerException on a null key or a null value, so every road key and
	 * every index list put here must be non-null.
	 */
	public Hashtable<String, ArrayList<Integer>> mHt_TmcDownInfos = new Hashtable<String, ArrayList<Integer>>();
	public ArrayList<Point> mLinePath;// 路线图元值
	public MRoutePoisInfo mRoutePoisInfo;// 路线搜索的原始POI信息
	/**
	 * Null until setActionInfos is called; this list is separate from mSegInfos, and nothing here
	 * keeps the two in step.
	 */
	public Vector<MActionInfo> mActionInfos;

	/**
	 * 获取路线的分段信息
	 */
	public Vector<RouteSegInfo> getSegInfos() {
		return mSegInfos;
	}

	/**
	 * 设置路线的分段信息
	 * 
	 * @param segInfos
	 */
	public void setSegInfos(Vector<RouteSegInfo> segInfos) {
		// Keeps the caller's Vector rather than a copy; later changes the caller makes to it show
		// up through getSegInfos.
		this.mSegInfos = segInfos;
	}

	/**
	 * 获取路线的公里数
	 */
	public double getDis() {
		return mDis;
	}

	/**
	 * 设置路线的公里数
	 */
	public void setDis(double dis) {
		this.mDis = dis;
	}

	/**
	 * 获取路线的里程时间
	 */
	public int getTime() {
		return mTime;
	}

	/**
	 * 设置路线的里程时间
	 */
	public void setTime(int time) {
		this.mTime = time;
	}

	/**
	 * 获取路线的显示等级
	 */
	public int getZoomLevel() {
		return mZoomLevel;
	}

	/**
	 * 设置路线的显示等级
	 * 
	 * @param zoomLevel
	 */
	public void setZoomLevel(int zoomLevel) {
		this.mZoomLevel = zoomLevel;
	}

	/**
	 * 获取路线最大矩形,xy值指的是路线显示区域的中心点图元坐标
	 */
	public Rect getRect() {
		return mRect;
	}

	/**
	 * 设置路线最大矩形,xy值指的是路线显示区域的中心点图元坐标
	 * 
	 * @param rect
	 */
	public void setRect(Rect rect) {
		this.mRect = rect;
	}

	public int getLat() {
		return mLat;
	}

	public void setLat(int mLat) {
		this.mLat = mLat;
	}

	public int getLon() {
		return mLon;
	}

	public void setLon(int mLon) {
		this.mLon = mLon;
	}

	/**
	 * 获取路线的编号
	 */
	public int getRoadNum() {
		return mRoadNum;
	}

	/**
	 * 设置路线的编号
	 * 
	 * @param roadNum
	 */
	public void setRoadNum(int roadNum) {
		this.mRoadNum = roadNum;
	}

	/**
	 * 获取路线的绘制线路
	 */
	public ArrayList<Point> getLinePath() {
		return mLinePath;
	}

	/**
	 * 设置路线的绘制线路
	 * 
	 * @param linePath
	 */
	public void setLinePath(ArrayList<Point> linePath) {

		// The same list object is kept, so the caller and this route share one path list.
		this.mLinePath = linePath;
	}

	/**
	 * 获取路线的POI信息
	 */
	public MRoutePoisInfo getRoutePoisInfo() {
		return mRoutePoisInfo;
	}

	/**
	 * 设置路线的POI信息
	 * 
	 * @param routePoisInfo
	 */
	public void setRoutePoisInfo(MRoutePoisInfo routePoisInfo) {
		this.mRoutePoisInfo = routePoisInfo;
	}

	public Vector<MActionInfo> getActionInfos() {
		return this.mActionInfos;
	}

	public void setActionInfos(Vector<MActionInfo> actionInfos) {
		this.mActionInfos = actionInfos;
	}

	public ArrayList<String> getTmcRoadKeys() {
		return mTmcRoadKeys;
	}

	public void setTmcRoadKeys(ArrayList<String> tmcRoadKeys) {
		// Passing null here replaces the empty default, and getTmcRoadKeys will then return null.
		this.mTmcRoadKeys = tmcRoadKeys;
	}

	public ArrayList<Integer> getTmcFragmentKeys() {
		return mTmcFragmentKeys;
	}

	public void setTmcFragmentKeys(ArrayList<Integer> tmcFragmentKeys) {
		this.mTmcFragmentKeys = tmcFragmentKeys;
	}

	public Hashtable<String, ArrayList<Integer>> getHt_TmcDownInfos() {
		return mHt_TmcDownInfos;
	}

	public void setHt_TmcDownInfos(Hashtable<String, ArrayList<Integer>> ht_TmcDownInfos) {
		// Replaces the whole map object; entries in the old map are not carried over.
		this.mHt_TmcDownInfos = ht_TmcDownInfos;
	}

	/**
	 * One guidance action along the route. Its only constructor sets all six fields, so each
	 * instance is fully filled from its arguments.
	 */
	public static class MActionInfo {
		public String mInfo;// 路段语音名称
		public int mDis;// 距离下一路段的距离
		public Point mActPoint;// 转弯点的偏移量
		public int mAction;// 行动代码 导航图标显示
		/**
		 * The -1 initializer runs first, but the constructor always overwrites it with the
		 * arrowPosition argument.
		 */
		public int mArrowPosition = -1;
		public float mCarAngle;// 车标显示角度

		/**
		 * 
		 * @param info
		 * @param dis
		 * @param actPt
		 * @param action
		 * @param arrowPosition
		 *            不会导致路口放大图的broadcast的索引
		 * @param carAngle
		 */
		public MActionInfo(String info, int dis, Point actPt, int action, int arrowPosition,
				float carAngle) {
			mInfo = info;
			mDis = dis;
			mActPoint = actPt;
			mAction = action;
			mArrowPosition = arrowPosition;
			mCarAngle = carAngle;
		}

		public String getInfo() {
			return mInfo;
		}

		public void setInfo(String info) {
			this.mInfo = info;
		}

		public int getDis() {
			return mDis;
		}

		public void setDis(int dis) {
			this.mDis = dis;
		}

		public Point getActPoint() {
			return mActPoint;
		}

		public void setActPoint(Point actPoint) {
			this.mActPoint = actPoint;
		}

		public int getAction() {
			return mAction;
		}

		public void setAction(int action) {
			this.mAction = action;
		}

		public int getArrowPosition() {
			return mArrowPosition;
		}

		public void setArrowPosition(int arrowPosition) {
			this.mArrowPosition = arrowPosition;
		}

		public float getCarAngle() {
			return mCarAngle;
		}

		public void setCarAngle(float carAngle) {
			this.mCarAngle = carAngle;
		}

	}

	/**
	 * One route segment. Its constructor sets only action and info. Every other int starts at 0,
	 * the strings, points, bounds and POI vectors start null, and mTmcPtIndex starts as an empty
	 * list.
	 */
	public static class RouteSegInfo {
		public String curRoadName;// 当前道路名称
		public String nextRoadName;// 下一道路名称
		public int distance;// 距离下一路段的距离
		public int time;// 下一路段的里程时间
		public int action;// 行动代码
		public String info;// 播报的路段语音名称
		public String mSignRoad;// 路牌播出的路段名称
		public Point actPoint;// 转弯点的偏移量
		/**
		 * Null until setPath is called; the stored list is the caller's own object.
		 */
		public ArrayList<Point> path;// 本路段路径点(west,north,east,south)
		public int leaveDis;// 路线上该路段距离剩余搜索点的距离
		public int maneuverIndex;// 剩余搜索点偏移量
		/**
		 * Independent of maneuverIndex; the two fields are set and read separately.
		 */
		public int ordinalIndex;// 剩余搜索点的偏移量
		public String mKey;

		/**
		 * Created per instance, so segments never share one TMC index list unless setTmcPtIndex
		 * gives them the same one.
		 */
		public ArrayList<Integer> mTmcPtIndex = new ArrayList<Integer>();

		public int mMsgType;
		public int mTurnType;
		public int mPlayLevel;
		public int mRoadType;

		public int mNextPlayIndex;
		public int mStartIndex;
		public int mEndIndex;
		/**
		 * A separate field from maneuverIndex: getManeuverIndex and getManuverIndex read different
		 * values, and setting one leaves the other unchanged.
		 */
		public int mManuverIndex;

		public ArrayList<MPlayPointInfo> mPlayPts;

		public Rect mBounds;

		public Vector<WayPointInfo> mWayPois;

		public Vector<WayPointInfo> mLightPois;

		/**
		 * For example, new RouteSegInfo(2, "x") leaves distance and time at 0 and curRoadName null
		 * until they are set.
		 */
		public RouteSegInfo(int action, String info) {
			this.action = action;
			this.info = info;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public Point getActPoint() {
			return actPoint;
		}

		public void setActPoint(Point actPoint) {
			this.actPoint = actPoint;
		}

		public ArrayList<Point> getPath() {
			return path;
		}

		public void setPath(ArrayList<Point> linePath) {
			this.path = linePath;
		}

		public String getCurRoadName() {
			return curRoadName;
		}

		public void setCurRoadName(String currentRoadName) {
			this.curRoadName = currentRoadName;
		}

		public String getNextRoadName() {
			return nextRoadName;
		}

		public void setNextRoadName(String nextRoadName) {
			this.nextRoadName = nextRoadName;
		}

		public String getmSignRoad() {
			return mSignRoad;
		}

		public void setmSignRoad(String signRoad) {
			this.mSignRoad = signRoad;
		}

		/**
		 * Reads maneuverIndex, not mManuverIndex.
		 */
		public int getManeuverIndex() {
			return maneuverIndex;
		}

		public void setManeuverIndex(int maneuverIndex) {
			this.maneuverIndex = maneuverIndex;
		}

		public int getOrdinalIndex() {
			return ordinalIndex;
		}

		public void setOrdinalIndex(int ordinalIndex) {
			this.ordinalIndex = ordinalIndex;
		}

		public int getLeaveDis() {
			return leaveDis;
		}

		public void setLeaveDis(int leaveDis) {
			this.leaveDis = leaveDis;
		}

		/** 判断路线的一路段信息 */
		public String getKey() {
			// Null until setKey is called, because the constructor does not set it.
			return mKey;
		}

		public void setKey(String key) {
			this.mKey = key;
		}

		/** 每一路段的TMC播报信息 */
		public ArrayList<Integer> getTmcPtIndex() {
			return mTmcPtIndex;
		}

		public void setTmcPtIndex(ArrayList<Integer> tmcPtIndex) {
			this.mTmcPtIndex = tmcPtIndex;
		}

		public int getMsgType() {
			return mMsgType;
		}

		public void setMsgType(int msgType) {
			this.mMsgType = msgType;
		}

		public int getTurnType() {
			return mTurnType;
		}

		public void setTurnType(int turnType) {
			this.mTurnType = turnType;
		}

		public int getPlayLevel() {
			return mPlayLevel;
		}

		public void setPlayLevel(int playLevel) {
			this.mPlayLevel = playLevel;
		}

		public int getRoadType() {
			return mRoadType;
		}

		public void setRoadType(int roadType) {
			this.mRoadType = roadType;
		}

		public int getNextPlayIndex() {
			return mNextPlayIndex;
		}

		public void setNextPlayIndex(int nextPlayIndex) {
			this.mNextPlayIndex = nextPlayIndex;
		}

		public int getStartIndex() {
			return mStartIndex;
		}

		public void setStartIndex(int startIndex) {
			this.mStartIndex = startIndex;
		}

		public int getEndIndex() {
			return mEndIndex;
		}

		public void setEndIndex(int endIndex) {
			this.mEndIndex = endIndex;
		}

		/**
		 * Reads mManuverIndex; it stays 0 unless setManuverIndex is called.
		 */
		public int getManuverIndex() {
			return mManuverIndex;
		}

		public void setManuverIndex(int manuverIndex) {
			this.mManuverIndex = manuverIndex;
		}

		public Rect getBounds() {
			return mBounds;
		}

		public void setBounds(Rect bounds) {
			this.mBounds = bounds;
		}

		public Vector<WayPointInfo> getWayPois() {
			return mWayPois;
		}

		public void setWayPois(Vector<WayPointInfo> wayPois) {
			this.mWayPois = wayPois;
		}

		public Vector<WayPointInfo> getLightPois() {
			return mLightPois;
		}

		public void setLightPois(Vector<WayPointInfo> lightPois) {
			this.mLightPois = lightPois;
		}

		public ArrayList<MPlayPointInfo> getPlayPts() {
			return mPlayPts;
		}

		public void setPlayPts(ArrayList<MPlayPointInfo> playPts) {
			this.mPlayPts = playPts;
		}
	}
}
