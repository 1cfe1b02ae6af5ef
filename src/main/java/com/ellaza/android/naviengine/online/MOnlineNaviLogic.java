/*
 * Matches GPS fixes onto a loaded route's shape polyline and moves the car marker along it, either
 * by short real-time path animations or by one full-route simulated animation. Each step fills the
 * shared NaviData with road names, distances, remaining time, the next camera or monitor point and
 * speech bytes, then posts it to the controller through a Handler. A route must be loaded first
 * with initRouteFromFile or initRouteWithIndex, which unpacks broadcast points into per-road
 * tables and resets all indices. Shape points are in 1e-5 degree units, while mCarPoint and
 * animation points are ten times larger (1e-6 degrees).
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRouteInfo.RouteSegInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.online.MRouteExpandInfo.PlayObject;
import com.ellaza.android.naviengine.online.net.MyHttpHandler;
import com.ellaza.android.net.HttpHandler;
import com.ellaza.android.tools.ByteArrayUtil;
import com.ellaza.android.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 导航逻辑
 * 包含位移分析、车标位移、广播数据生成、参数设置
 * */
public final class MOnlineNaviLogic {
	public static boolean isDebug = false;
	
	private MMyController mMyController;
	private MPlayPointManager mPlayPointManager;
	private MSpeakerManager mSpeakerManager;
	private PathAnimation mPathAnimation;
	/**
	 * Guards replacing, stopping and ticking mPathAnimation; setPoint2Road, the simulation
	 * controls and each animation-thread tick all synchronize on it.
	 */
	private final Object mAnimationLock = new Object();
	
	/**
	 * Heading in degrees within 0..360; -99 means no heading yet, which setHeading and isErrorGps
	 * both test for.
	 */
	private int mHeading = -99;				//航向角
	/**
	 * Stored in 1e-6 degree units (x = longitude, y = latitude), i.e. shape points times ten; it
	 * is divided by 10 before going to NaviData or the speaker.
	 */
	private Point mCarPoint;				//路线轨迹换算成车标的坐标
	/**
	 * Uses the MOnlineUtils.toAngle convention; raw GPS bearings are shifted by -90 to match it.
	 */
	private float mCarRotate = -90f;		//车标Icon旋转角度
	
	private NaviData mNaviData;
	
	/**
	 * Index into mRouteInfo.getSegInfos(); iSegPtIndex below is an index into the whole
	 * getLinePath(), not into one road.
	 */
	private int iSegIndex = 0;				//当前路段
	private int iSegPtIndex = 0;			//当前路段当前的坐标点的索引
	/**
	 * Keyed by road index; analysisPlayPoint fills both tables, putting play type 1 here and every
	 * other type in mHt_WayPois.
	 */
	private Hashtable<Integer, Vector<WayPointInfo>> mHt_LightPois;	//亮屏播报点
	private Hashtable<Integer, Vector<WayPointInfo>> mHt_WayPois;	//播报点
	/**
	 * Road name to downloaded audio; entries arrive asynchronously, so a name may be requested but
	 * not yet present.
	 */
	private Hashtable<String, byte[]> ht_RoadNameSounds = new Hashtable<String, byte[]>();
	/**
	 * Names already requested (value unused), so each name is fetched at most once per route; both
	 * tables are cleared in initRouteParams.
	 */
	private Hashtable<String, Integer> ht_RoadNameReqs = new Hashtable<String, Integer>();
	private MRouteInfo mRouteInfo;
	private WayPointInfo mCurrentWptInfo;//当前播报点
	
	private Hashtable<Integer, ArrayList<MPlayPointInfo>> mPlayPtsContariner;
	private Context mContext;
	/**
	 * Base simulated speed in route distance units per second; mCurrentSpeed = iEnaviDist *
	 * simSpeedPosition, e.g. 15 * 2.0 = 30.
	 */
	private int iEnaviDist = 15;			//模拟导航车速
	private float simSpeedPosition = 1.0f;	//模拟导航速度因子
	/**
	 * Set only by the simulation paths and used as the speaking speed while simulating.
	 */
	private float mCurrentSpeed;			//当前速度，这个速度用于计算播报计算
	private float mRealSpeed;			//真实车速
	private boolean isSimulating = false;
	private boolean isPauseSimulation = false;
	private MRouteExpandInfo mRouteExpandInfo;	//播报点数据等信息
	private boolean isRealNaving = false;
	
	/**
	 * Last non-null speech bytes; setCurPathAnimation reuses them when more than 1000 ms pass
	 * without new speech, and the Handler clears them once speech has been delivered.
	 */
	private byte[] beforeBytes = null;	//保留少量时间上一次广播数据
	private long beforePlayTime = 0;
	/**
	 * True from initRouteParams until the first setCurPathAnimation pass fills NaviData; that pass
	 * skips timing stamps and the Handler post and preloads road names instead.
	 */
	private boolean isInitRoute = false;
	
	/**
	 * Match tolerance: 50 above speed 5, else 100 (setErrorDistance); used by isErrorGps,
	 * setPoint2Road and getPointForSameAngle.
	 */
	private int mGpsErrDistance = 100;	//gps错位距离偏差
	/**
	 * Recent accepted fixes, newest last; collectGps keeps at most six.
	 */
	private ArrayList<Location> mGpsContainers = new ArrayList<Location>();
	/**
	 * Counts rejected fixes consistent with the previous rejected fix; when it reaches 10,
	 * isErrorGps accepts the fix and resets.
	 */
	private int mGpsErrorNum = 0;		//偏差大于设定值累积的次数（<10）
	private ArrayList<Location> mGpsErrors = new ArrayList<Location>();
	/**
	 * Time of the last fix matched to the route; 0 means none since init.
	 */
	private long mGpsAvailTime = 0;	//gps有效定位点时间，单位毫秒
	/**
	 * Whether the car is matched to the route; while false, setPoint2Road first tries heading
	 * matching and does not limit its search distance.
	 */
	private boolean isStartReal = false;
	/**
	 * Start index of the last matched segment; matching only scans forward from here.
	 */
	private int nRealPtIndex = 0;	//偏离路线的偏移点索引，真实导航，重定位后置为0
	/**
	 * Last matched projection in 1e-6 units, start point of the next animation; null makes
	 * matching start from shape point nRealPtIndex.
	 */
	private Point mRemainStartPt;
	/**
	 * iReset counts fixes between 1x and 2x the tolerance, iResetMax those beyond 2x; only a
	 * successful match resets them.
	 */
	private int iReset = 0;		//偏移点大于误差值时累积的次数，如小于3，显示原来的点
	private int iResetMax = 0;	//当偏移大于误差值两倍时累计的次数，如小于2，显示原来的点
	/**
	 * Forces the next speaking step to build the full current-status speech instead of waypoint
	 * speech.
	 */
	private boolean mustPlayCurrent = false;
	private long roadStartTime = 0;//开始新的路段的时间
	private long nowTime = 0;//当前时间
	
	//在主线程通知导航数据变化
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that built this object, so
		// what 6, posted from setCurPathAnimation, is delivered there rather than on the animation
		// thread. beforeBytes is dropped when the posted data carries speech, so the 1-second
		// fallback does not repeat it.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 6:
					if (mNaviData.mSpeakForBytes != null) {
						beforeBytes = null;
					}
					synchronized (mNaviData) {
						mMyController.onNaviDataChange(mNaviData);
					}
					break;
			
				default:
					break;
			}
		}
	};
	
	/**
	 * Key of the animation whose thread may keep running; each runForAnimation loop exits once
	 * this changes.
	 */
	private String mCurPathAnimName = "";
	/**
	 * Latest flag from onLocationChanged; while true, setCurPathAnimation builds no speech.
	 */
	private boolean isPlaying = false;

	/**
	 * mPathAnimation is created here so it is non-null before any route is loaded.
	 */
	MOnlineNaviLogic(Context context, MMyController controller) {
		mMyController = controller;
		mPlayPointManager = new MPlayPointManager(context, this);
		mSpeakerManager = new MSpeakerManager(context, this);
		mPathAnimation = new PathAnimation(iEnaviDist);
		mNaviData = new NaviData();
		mContext = context;
	}

	MRouteInfo getRouteInfo() {
		return mRouteInfo;
	}
	
	/**
	 * Afterwards onLocationChanged shows raw fixes and setCurPathAnimation returns at once, so
	 * running animation threads stop updating NaviData.
	 */
	void removeRouteInfo() {
		mRouteInfo = null;
		this.mNaviData.mSpeakForBytes = null;
	}
	
	/**
	 * Returns null when no list is stored for index.
	 */
	ArrayList<MPlayPointInfo> getPlayPts(int index) {
		return mPlayPtsContariner.containsKey(index) ? mPlayPtsContariner.get(index) : null;
	}
	
	//获取亮屏播报点
	Vector<WayPointInfo> getLightPoints(int index) {
		return mHt_LightPois.containsKey(index) ? mHt_LightPois.get(index) : null;
	}
	
	Vector<WayPointInfo> getWayPoints(int index) {
		return mHt_WayPois.containsKey(index) ? mHt_WayPois.get(index) : null;
	}
	
	WayPointInfo getCurrentWptInfo() {
		return mCurrentWptInfo;
	}
	
	/**
	 * Returns cached audio from getRoadNameSound; null for an empty name or one whose download has
	 * not stored a buffer.
	 */
	byte[] getRoadNameBuffer(String roadName) {
		return (!TextUtils.isEmpty(roadName) && ht_RoadNameSounds.containsKey(roadName)) ? ht_RoadNameSounds.get(roadName) : null;
	}
	
	/**
	 * Unlike initRouteWithIndex, this path does not reset the speaker manager before
	 * initRouteParams.
	 */
	int initRouteFromFile(String file) {
		mRouteExpandInfo = new MRouteExpandInfo();
	    MRouteInfo routeInfo = mMyController.getRouteInfoFromFile(file, mRouteExpandInfo);
	    if (routeInfo == null) {
	    	return ProcessEvent.FLAG_FAILED;
	    } else {
	    	mRouteInfo = routeInfo;
	    	initRouteParams();
	    	return ProcessEvent.FLAG_SUCCEED;
	    }
	}
	
	int initRouteWithIndex(int index) {
		mRouteExpandInfo = new MRouteExpandInfo();
		MRouteInfo routeInfo = mMyController.getRouteInfoWithIndex(index, mRouteExpandInfo);
		if (routeInfo == null) {
	    	return ProcessEvent.FLAG_FAILED;
	    } else {
	    	mRouteInfo = routeInfo;
	    	mSpeakerManager.reset();
	    	initRouteParams();
	    	return ProcessEvent.FLAG_SUCCEED;
	    }
	}
	
	/**
	 * analysisPlayPoint runs first because it reads the new mRouteInfo and mRouteExpandInfo. The
	 * car is placed at the start POI, turned along the first segment, all match state is reset,
	 * and a zero-speed GuideAnimation is pushed once so NaviData is filled before any fix arrives.
	 */
	private void initRouteParams() {
		analysisPlayPoint();
	    MPoiObject sPoi = mRouteInfo.mRoutePoisInfo.getStartPoi();
	    // Scales the start POI by ten into the 1e-6 units of mCarPoint.
	    mCarPoint = new Point(sPoi.getLon() * 10, sPoi.getLat() * 10);
	    float tmpAngle = 0;
	    ArrayList<Point> linePaths = mRouteInfo.getLinePath();
		if (linePaths != null && !linePaths.isEmpty()) {
		    int size = linePaths.size();
		    float angle = -90;
		    // Only i == 0 runs before the break, so this takes the first segment's angle; a
		    // one-point path leaves -90, and a null or empty path leaves 0.
		    for (int i = 0; i < size - 1; i++) {
		        Point pt = linePaths.get(i);
		        if (i == 0) {
		        	Point sPt = pt;
		        	Point dPt = linePaths.get(i+1);
		        	angle = MOnlineUtils.toAngle(sPt.x, sPt.y, dPt.x, dPt.y);
		            break;
		        }
		    }
		    tmpAngle = angle;
		}
		mCarRotate = tmpAngle;
		mPlayPtsContariner = new Hashtable<Integer, ArrayList<MPlayPointInfo>>();
		mPlayPointManager.setPlayPointInfo(mRouteInfo, mPlayPtsContariner);
		// Clearing these lets the new route's road names be requested and preloaded again.
		hm_HavedLoadRoadSeg.clear();
		ht_RoadNameSounds.clear();
		ht_RoadNameReqs.clear();
		mPathAnimation.stop();
		iSegIndex = 0;
		iSegPtIndex = 0;
		mGpsAvailTime = 0;
		nRealPtIndex = 0;
		mRemainStartPt = null;
		mustPlayCurrent = true;
		// Marks the car as already on the route, so early fixes use the distance-limited forward
		// scan from shape point 0 and stationary fixes are skipped.
		isStartReal = true;
		iReset = 0;
		iResetMax = 0;
		
		//创建一个不走动的动画，作为初始化之用
		GuideAnimation guideAnimation = new GuideAnimation();
		guideAnimation.mGuidePoint = new Point(mCarPoint.x, mCarPoint.y);
		guideAnimation.mGuideIndex = iSegPtIndex;
		guideAnimation.mSpeed = 0;
		guideAnimation.mGuideAngle = mCarRotate;
		
		isInitRoute = true;
		// playing is true here, so no speech is built and mustPlayCurrent stays set for the next
		// step.
		setCurPathAnimation(guideAnimation, true);
	}
	
	//gps丢失，可能在隧道或其它原因信号丢失
	void resetLogic() {
		// Makes the next match restart from shape point 0, try heading matching first and scan
		// without a distance limit.
		isStartReal = false;
		nRealPtIndex = 0;
		mRemainStartPt = null;
	}
	
	/**
	 * 解析播报点
	 * */
	private void analysisPlayPoint() {
		// Both tables are rebuilt for each route and stay empty when there are no play objects.
		// Each PlayObject fills the entries of its mRoadIndex, so a later object for the same road
		// replaces an earlier one.
		mHt_WayPois = new Hashtable<Integer, Vector<WayPointInfo>>();
		mHt_LightPois = new Hashtable<Integer, Vector<WayPointInfo>>();
		if (mRouteExpandInfo.mPlayObjs == null || mRouteExpandInfo.mPlayObjs.isEmpty()) {
			return;
		}
		int size = mRouteExpandInfo.mPlayObjs.size();
		Vector<RouteSegInfo> vRsis = mRouteInfo.getSegInfos();
		for (int i = 0; i < size; i++) {
			PlayObject playObj = mRouteExpandInfo.mPlayObjs.get(i);
			RouteSegInfo rsi = vRsis.get(playObj.mRoadIndex);
			Vector<WayPointInfo> mLightPois = new Vector<WayPointInfo>();	//分开放置一背的亮屏播报点和电子眼
			Vector<WayPointInfo> mWayPois = setPlayPointData(playObj.mPlayBytes, rsi.getPath(), i, playObj.mRoadIndex, mLightPois);
			if (mWayPois != null) {
				mHt_WayPois.put(playObj.mRoadIndex, mWayPois);
			}
			mHt_LightPois.put(playObj.mRoadIndex, mLightPois);
		}
	}
	
	//mLightPois是输出值
	private Vector<WayPointInfo> setPlayPointData(byte[] buffer, ArrayList<Point> paths, int startIndex, int roadIndex, Vector<WayPointInfo> mLightPois) {
		// Parses packed bytes: a count of play types; per type a type byte and a 2-byte point
		// count; per point a type byte, level byte, 2-byte speed limit, 4-byte longitude, 4-byte
		// latitude, 2-byte road-local path index, a count byte of 2-byte distances, then a 2-byte
		// length and UTF-8 text. Single bytes are read as signed Java bytes. A point with two
		// distances and 6 text bytes takes 1+1+2+4+4+2+1+4+2+6 = 27 bytes.
		try {
			byte[] tmp2Bytes = new byte[2];
			byte[] tmp4Bytes = new byte[4];
			int offset = 0;
			int playTypeNum = buffer[offset];
			offset ++;
			
			Vector<WayPointInfo> vector = new Vector<WayPointInfo>();
			StringBuffer sbWays = new StringBuffer();
			int pathStartIndex = mRouteInfo.getSegInfos().get(roadIndex).getStartIndex();
			for (int i = 0; i < playTypeNum; i++) {
				int playType = buffer[offset];
				offset ++;
				
				System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
				offset += 2;
				int playPointNum = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
				for (int j = 0; j < playPointNum; j++) {
					WayPointInfo wPi = new WayPointInfo();
					wPi.mParentType = playType;
					//single point
					int pointType = buffer[offset];
					offset++;
					wPi.mType = pointType;
					
					int playLevel = buffer[offset];
					offset ++;
					wPi.mPlayLevel = playLevel;
					
					System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
					offset += 2;
					int speed = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
					wPi.mSpeed = speed;
					
					System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
					offset += 4;
					int lng = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
					wPi.mLng = lng;
					
					System.arraycopy(buffer, offset, tmp4Bytes, 0, 4);
					offset += 4;
					int lat = ByteArrayUtil.toInt(tmp4Bytes, 0, 4);
					wPi.mLat = lat;
					
					System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
					offset += 2;
					int onRoadIndex = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
					// paths.get also bounds-checks the road-local index: an index past this road's
					// path throws, and the catch below drops the whole road's list.
					sbWays.append(paths.get(onRoadIndex).toString());
					// Converts to a whole-route path index; a road starting at 120 with local
					// index 7 gives 127.
					onRoadIndex += pathStartIndex;
					wPi.mOnRoadIndex = onRoadIndex;
					
					int playDisNum = buffer[offset];
					offset ++;
					wPi.mPlayDisNum = playDisNum;
					wPi.mPlayDisArrs = new int[playDisNum];
					for (int k = 0; k < playDisNum; k++) {
						System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
						offset += 2;
						int playDis = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
						wPi.mPlayDisArrs[k] = playDis;
					}
					
					System.arraycopy(buffer, offset, tmp2Bytes, 0, 2);
					offset += 2;
					int playTxtSize = ByteArrayUtil.toInt(tmp2Bytes, 0, 2);
					byte[] playTxtBytes = new byte[playTxtSize];
					System.arraycopy(buffer, offset, playTxtBytes, 0, playTxtSize);
					offset += playTxtSize;
					
					String playTxt = new String(playTxtBytes, "utf-8");
					wPi.mPlayText = playTxt;
					
					if (playType == 1) {//亮屏播报点
						mLightPois.add(wPi);
					} else {
						vector.add(wPi);
					}
				}
				
			}
			return vector;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Always returns null; results go out through NaviData. Without a route the raw fix is shown
	 * straight away, and while simulating fixes only update accuracy. The tolerance is set from
	 * speed before the jump filter, rejected fixes are never collected, and collectGps runs before
	 * setHeading so the heading uses this fix.
	 */
	NaviData onLocationChanged(Location loc, int type, boolean isPlaying) {
		if (loc == null) {
			return null;
		}
		if (loc.hasAccuracy()) {
			mNaviData.mLocAccuracy = (int) loc.getAccuracy();
		}
		if (mRouteInfo == null) {
			mNaviData.mCarDrifting = false;
			mNaviData.mCarRotate = loc.getBearing() - 90;
			mNaviData.mCarPoint = new Point((int) (loc.getLongitude() * 100000), (int) (loc.getLatitude() * 100000));
			mMyController.onNaviDataChange(mNaviData);
			return null;
		}
		if (isSimulating) {
			return null;
		}
		
		setErrorDistance(loc.getSpeed());
		if (isErrorGps(loc)) {
			return null;
		}
		collectGps(loc);
		setHeading(loc.getSpeed());
		
		this.isPlaying = isPlaying;
		mRealSpeed = loc.getSpeed();
		setPoint2Road(loc, loc.getSpeed());
		return null;
	}
	
	/**
	 * && binds tighter than ||, so the heading updates when speed > 3, when none is set yet, or
	 * when fewer than five fixes exist and speed is nonzero; otherwise a slow car keeps its
	 * previous heading.
	 */
	private void setHeading(float speed) {
		int angleSize = mGpsContainers.size();
		if ((speed > 3 || mHeading == -99 || angleSize < 5 && speed != 0) && angleSize > 0) {
			Location loc = mGpsContainers.get(angleSize - 1);
			float gpsAngle = loc.getBearing();
			if (gpsAngle < 0) {
				gpsAngle += 360;
			}
			if (gpsAngle > 360) {
				gpsAngle -= 360;
			}
			mHeading = Math.round(gpsAngle);
		}
	}
	
	private void setErrorDistance(float speed) {
		if (speed > 5) {
			mGpsErrDistance = 50;
		} else {
			mGpsErrDistance = 100;
		}
	}
	
	/**
	 * Removing before adding once size exceeds 5 caps the list at six fixes.
	 */
	private void collectGps(Location loc) {
		if (mGpsContainers.size() > 5) {
			mGpsContainers.remove(0);
		}
		mGpsContainers.add(loc);
	}
	
	/**
	 * Returns true to reject a fix. The first fix, and any within mGpsErrDistance of the car, are
	 * accepted. Otherwise the last accepted fix is projected forward by its speed and heading for
	 * the elapsed time; a fix too far from that prediction is rejected, unless ten rejected fixes
	 * in a row agree with each other.
	 */
	private boolean isErrorGps(Location loc) {
		if (mGpsContainers.isEmpty()) {
			return false;
		}
		if (mRouteInfo != null) {
			int lat = (int) Math.round(loc.getLatitude() * 1E6);
			int lng = (int) Math.round(loc.getLongitude() * 1E6);
			GeoPoint myGp = new GeoPoint(mCarPoint.y, mCarPoint.x);
			GeoPoint targetGp = new GeoPoint(lat, lng);
			int disGpsToCar = myGp.distance(targetGp);
			if (disGpsToCar <= mGpsErrDistance) {
				mGpsErrorNum = 0;
				mGpsErrors.clear();
				return false;
			}
		}
		
		//这里有点多余，如果mGpsContainers.isEmpty()，是不会运行这儿的
		if (!mGpsContainers.isEmpty()) {
			//如果连续两秒的gps偏离度之差（偏离gps与实际gps进行比较），如果超出gps的累计误差则不响应改点gps
			//做法，使用连续秒中的第一点，求取合理距离，再与两处gps线段进行求点，就可以判断合理度
			int size = mGpsContainers.size();
			Location source = mGpsContainers.get(size - 1);
			double x1 = source.getLongitude() * 100000;
			double y1 = source.getLatitude() * 100000;
			double tmpSpeed = source.getSpeed();
			double tmpAngle = mHeading;
			// The fix's own bearing replaces mHeading when no heading exists or the fix is faster
			// than 3.
			if (tmpAngle == -99 || tmpSpeed > 3) {
				float gpsAngle = source.getBearing();
				if (gpsAngle < 0) {
					gpsAngle += 360;
				}
				if (gpsAngle > 360) {
					gpsAngle -= 360;
				}
				tmpAngle = Math.round(gpsAngle);
				if (tmpAngle < 0) {
					tmpAngle += 360;
				}
			}
			// Degrees to radians; since bearings run clockwise from north, sin gives the east
			// offset and cos the north offset.
			tmpAngle = Math.PI * tmpAngle / 180;
			long time = loc.getTime() - source.getTime();
			//sinx为横坐标，cosx为纵坐标
			double x = x1 + Math.sin(tmpAngle) * tmpSpeed * time / 1000;
			double y = y1 + Math.cos(tmpAngle) * tmpSpeed * time / 1000;
			// Times ten turns the 1e-5 based prediction into the 1e-6 units GeoPoint takes.
			Point segGpsPt = new Point((int)Math.round(x * 10), (int)Math.round(y * 10));
			if (!compareLocation(source, loc, segGpsPt, mHeading)) {
				if (!mGpsErrors.isEmpty()) {
					int tmpSize = mGpsErrors.size();
					Location tmpLoc = mGpsErrors.get(tmpSize - 1);
					//否则需要对相邻两点进行比较，如果相差不超出两地可行区域
					if (compareLocation(tmpLoc, loc, null, mHeading)) {
						mGpsErrorNum++;
					}
				}
				mGpsErrors.add(loc);
				// Counted as rejected until ten chained rejections; the tenth falls through and is
				// accepted.
				if (mGpsErrorNum < 10) {
					return true;
				}
			}
		}
		mGpsErrorNum = 0;
		mGpsErrors.clear();
		return false;
	}
	
	//target为再次gps获取到的点，segPt为上一点Gps的相同时间段的线段的预测点
	//两者进行距离误差比较，偏差超过设定值则返回false
	private boolean compareLocation(Location source, Location target, Point segPt, double heading) {
		long time = target.getTime() - source.getTime();
		if (time <= 0) {
			return true;
		}
		float tmpAcc = target.getAccuracy();
		float acc = source.getAccuracy();
		float compareDis;
		if (segPt != null) {
			int lat = (int) Math.round(target.getLatitude() * 1E6);
			int lng = (int) Math.round(target.getLongitude() * 1E6);
			GeoPoint myGp = new GeoPoint(segPt.y, segPt.x);
			GeoPoint targetGp = new GeoPoint(lat, lng);
			compareDis = myGp.distance(targetGp);
			// Long division truncates, so 1500 ms counts as 1 second.
			double tmpTime = time / 1000;
			if (tmpTime < 1) {
				tmpTime = 1;
			}
			acc *= tmpTime;
		} else {
			float speed = target.getSpeed();
			int tmpLat = (int) Math.round(source.getLatitude() * 1E6);
			int tmpLng = (int) Math.round(source.getLongitude() * 1E6);
			int lat = (int) Math.round(target.getLatitude() * 1E6);
			int lng = (int) Math.round(target.getLongitude() * 1E6);
			GeoPoint myGp = new GeoPoint(tmpLat, tmpLng);
			GeoPoint targetGp = new GeoPoint(lat, lng);
			int dis = myGp.distance(targetGp);
			float realDis = time * speed / 1000;
			compareDis = dis - realDis;
		}
		if (compareDis > acc + tmpAcc) {
			return false;
		}
		return true;
	}
	
	//将gps点匹配到导航路线上
	private synchronized boolean setPoint2Road(Location loc, float speed) {
		if (mRouteInfo == null) {
			return false;
		}
		// A stationary car already on the route is left where it is and reported as matched.
		if (isStartReal && speed == 0) {
			return true;
		}
		int lat = (int) Math.round(loc.getLatitude() * 1E6);
		int lon = (int) Math.round(loc.getLongitude() * 1E6);
		Point _ptFrom = new Point(lon, lat);
		int iResetDis = 9999999, iDiff = 0;
		Point rPt = new Point(), pSeg = null;
		if (mRemainStartPt != null) {
			pSeg = new Point(mRemainStartPt.x, mRemainStartPt.y);
		}
		int startIndex = nRealPtIndex, endIndex = -1, frontIndex = nRealPtIndex;
		
		ArrayList<Point> shapPts = mRouteInfo.getLinePath();
		
		int size = shapPts.size();
		
		//计算偏移误差距离值
		int limitDis = (int)(4 * speed + 0.5);
		if (limitDis > 100){ //最大100米
			limitDis = 100;
		}
		
		boolean isFirstGet = false;
		// With no previous projection, the search starts at shape point nRealPtIndex scaled into
		// 1e-6 units.
		if (pSeg == null) {
			Point pt = shapPts.get(nRealPtIndex);
			pSeg = new Point(pt.x * 10, pt.y * 10);
			isFirstGet = true;
		}
		
		Point startPt = new Point(pSeg.x, pSeg.y);
		//未开始真实导航时，按gps航向角度匹配路线线段
		int theIndex = -1;
		if (!isStartReal) {
			theIndex = getPointForSameAngle(rPt, nRealPtIndex, startPt, _ptFrom);
		}
		if (theIndex != -1) {
			frontIndex = theIndex;
			endIndex = theIndex + 1;
		} else {
			int timeNum = 1;//可能时间间隔：0-1无变化、1-2/ 2-3/ 3-4/
			
			// Budget multiplier is the whole seconds since the last match when over 1; 3 seconds
			// at limit 49 allow 147.
			if (mGpsAvailTime != 0) {
				long dTime = (loc.getTime() - mGpsAvailTime) / 1000;
				if (dTime > 1) {
					timeNum = (int) (dTime);
				}
			}
			
			// Scans forward segments, keeping the projection closest to the fix; <= lets a later
			// tie win. iDiff adds start-to-projection and projection-to-vertex, which is the
			// along-path distance when the projection lies on the segment.
			for (int i = nRealPtIndex + 1; i < size; i++) {
				boolean isOk = false;
				Point PtNext = shapPts.get(i);
				Point PtNext1 = new Point(PtNext.x * 10, PtNext.y * 10);
				Point Pt = MOnlineUtils.ptSegProj(pSeg, PtNext1, _ptFrom);
				iDiff += MOnlineUtils.distance(pSeg, Pt, true);
				int iReDis = MOnlineUtils.distance(Pt, _ptFrom, true);
				pSeg = PtNext1;
				if (iReDis <= iResetDis) {
					iResetDis = iReDis;
					frontIndex = i - 1;
					endIndex = i;
					rPt = new Point(Pt.x, Pt.y);
				}
				
				//超出限制,获取当前点坐与其两边低的路径偏移点坐标
				if (isStartReal && (iDiff > timeNum * limitDis)){ 
					break;
				}
				
				iDiff += MOnlineUtils.distance(Pt, PtNext1, true);
				if (isOk) {
					break;
				}
			}
		}

		// If no segment was scanned, rPt stays at (0, 0), so the distance is far beyond tolerance
		// and the drift branch runs.
		int iSegDist = MOnlineUtils.distance(rPt, _ptFrom, true);
		
		if (iSegDist <= mGpsErrDistance) {
			mNaviData.mCarDrifting = false;
			isStartReal = true;
			iReset = 0;
			iResetMax = 0;
			
			// On the first match after a reset, the animation starts from the matched segment
			// rather than from index 0.
			if (isFirstGet) {
				startIndex = frontIndex;
			}
			
			Point sPt = mRemainStartPt;
			Point ePt = new Point(rPt.x, rPt.y);
			// With a previous match less than 5 seconds old, the car animates from it to the new
			// projection over about 980 ms on a background thread; otherwise it jumps.
			if (sPt != null && loc.getTime() - mGpsAvailTime <= 5000) {
				synchronized (mAnimationLock) {
					// A simulation started meanwhile wins; the fix is dropped without updating
					// match state.
					if (isSimulating) {
						return false;
					}
					mPathAnimation.stop();
					// The new animation gets a new key, which ends the previous animation's thread
					// loop.
					mPathAnimation = new PathAnimation(speed);
					mPathAnimation.setShapPts(shapPts);
					mPathAnimation.setDuration(1000 - 20);//除去一些延迟时间
					mPathAnimation.setChangeAngleDis(10);//这里是角度变化的距离，并不是播放时使用的动画特效平均时间
					mPathAnimation.startNow(sPt, ePt, startIndex, endIndex);
					mCurPathAnimName = mPathAnimation.mKey;
					runForAnimation();
				}
			} else {
				// Jump: the car is placed at the projection, turned along the matched segment and
				// marked to speak full status.
				sPt = ePt;
				Point pt1 = shapPts.get(frontIndex);
				Point pt2 = shapPts.get(frontIndex + 1);
				mCarRotate = MOnlineUtils.toAngle(pt1.x, pt1.y, pt2.x, pt2.y);
				mCarPoint = sPt;
				mustPlayCurrent = true;
				GuideAnimation guideAnimation = new GuideAnimation();
				guideAnimation.mGuidePoint = new Point(mCarPoint.x, mCarPoint.y);
				guideAnimation.mGuideIndex = frontIndex;
				guideAnimation.mSpeed = speed;
				guideAnimation.mGuideAngle = mCarRotate;
				setCurPathAnimation(guideAnimation, isPlaying);
			}
			mGpsAvailTime = loc.getTime();
			nRealPtIndex = frontIndex;
			mRemainStartPt = new Point(ePt.x, ePt.y);
			
			return true;
		} else {
			// Between 1x and 2x tolerance the raw fix is shown from the fourth such fix; beyond 2x
			// from the second, or at once when only one fix is collected.
			if (mGpsErrDistance < iSegDist && mGpsErrDistance * 2 >= iSegDist) {
				mNaviData.mCarDrifting = false;
				++iReset;
				if (3 < iReset) {//如果连续三秒大于误差值，返回原始gps轨迹
					mNaviData.mCarDrifting = true;
					mNaviData.mCarRotate = loc.getBearing() - 90;
					mNaviData.mCarPoint = new Point((int) (loc.getLongitude() * 100000), (int) (loc.getLatitude() * 100000));
				}
			} else {
				mNaviData.mCarDrifting = false;
				++iResetMax;
				if (1 < iResetMax || mGpsContainers.size() == 1) {//如果大于两倍误差值，两秒后返回原始gps轨迹
					mNaviData.mCarDrifting = true;
					mNaviData.mCarRotate = loc.getBearing() - 90;
					mNaviData.mCarPoint = new Point((int) (loc.getLongitude() * 100000), (int) (loc.getLatitude() * 100000));
				}
			}
			// Notifies on the caller's thread directly, not through mHandler.
			mMyController.onNaviDataChange(mNaviData);
			return false;
		}
	}
	
	/**
	 * Uses the given speed, unlike the single-argument overload below, which picks real or
	 * simulated speed.
	 */
	private byte[] getPlayCurrent(boolean isPlayFrontTurn, float speed) {
		Point carPt = new Point((int) mCarPoint.x / 10, (int) mCarPoint.y / 10);
		byte[] playBytes = mSpeakerManager.setCurrentSpeek(carPt, speed, iSegIndex, iSegPtIndex, isPlayFrontTurn);
		return playBytes;
	}
	
	/**
	 * Applies one car position: finds its road, records indices, then, when the controller has a
	 * listener, fills NaviData with names, distances, time, monitor point and speech, and posts
	 * what 6. Called by route init, jumps and each animation tick.
	 */
	private void setCurPathAnimation(GuideAnimation guideAnimation, boolean playing) {
		if (mRouteInfo == null) {
			return;
		}
		// Searches from the current road first, then from road 0; -1 leaves state untouched.
		int roadIndex = getRoadIndex(guideAnimation.mGuideIndex, mRouteInfo, iSegIndex);
		if (!isInitRoute) {
			nowTime = System.currentTimeMillis();
			if (guideAnimation.mGuideIndex == 0) {
				roadStartTime = System.currentTimeMillis();
			}
		}
		if (roadIndex == -1) {
			return;
		}
		
		// Entering a new road preloads road-name audio from it before iSegIndex changes.
		if (iSegIndex != roadIndex) {
			if (!isInitRoute) {
				roadStartTime = System.currentTimeMillis();
			}
			getMoreRoadNameSound(roadIndex);
			iSegIndex = roadIndex;
		}
		iSegPtIndex = guideAnimation.mGuideIndex;
		mCarPoint = guideAnimation.mGuidePoint;
		mCarRotate = guideAnimation.mGuideAngle;
		
		Point carPt = new Point((int) guideAnimation.mGuidePoint.x / 10, (int) guideAnimation.mGuidePoint.y / 10);
		if (mRouteInfo == null) {
			return;
		}
		
		Vector<RouteSegInfo> mRsis = mRouteInfo.getSegInfos();
		RouteSegInfo rsi = mRsis.get(roadIndex);
		// rrs holds remaining distance, remaining time and distance to the next turn.
		int[] rrs = getRemainRouting(carPt, roadIndex, guideAnimation.mGuideIndex);
		int goDis = 0;
		if (mMyController.haveListener()) {
			String curRoadName = rsi.getCurRoadName();
			int frontDis = 0;
			int startIndex = rsi.mStartIndex;
			// Roads with the same mNextPlayIndex form one announced stretch: frontDis sums the
			// preceding roads of that stretch, and rsi switches to the target road for the next
			// name and turn action.
			if (rsi.mNextPlayIndex != -1) {
				int tmpNextIndex = rsi.mNextPlayIndex;
				for (int i = roadIndex - 1; i >= 0; i--) {
					RouteSegInfo tmpRsi = mRsis.get(i);
					if (tmpRsi.mNextPlayIndex != tmpNextIndex) {
						break;
					}
					frontDis += tmpRsi.getDistance();
				}
				rsi = mRsis.get(rsi.mNextPlayIndex);
			}
			
			String nextRoadName = rsi.getNextRoadName();
			if (!TextUtils.isEmpty(rsi.mSignRoad)) {
				nextRoadName = rsi.mSignRoad;
			}
			
			if (mRouteInfo != null) {
				ArrayList<Point> shapPts = mRouteInfo.getLinePath();
				// startIndex was taken before rsi switched, so this measures from the current
				// road's first shape point to the car, then adds frontDis.
				for (int i = startIndex; i < guideAnimation.mGuideIndex; i++) {
					Point pt1 = shapPts.get(i);
					Point pt2 = shapPts.get(i+1);
					goDis += MOnlineUtils.distance(pt1, pt2, false);
				}
				goDis += MOnlineUtils.distance(shapPts.get(guideAnimation.mGuideIndex), carPt, false);
				goDis += frontDis;
				
				int turnType = rsi.getAction();
				
				float speedPos = 1;
				if (isSimulating()) {
					speedPos = simSpeedPosition;
				}
				// Speed tiers by remaining distance: over 50000 uses 28, over 10000 uses 20, else
				// 14; 30000 remaining at factor 2.0 gives 30000 / 40 = 750.
				int speed = rrs[0] > 50000 ? 28 : rrs[0] > 10000 ? 20 : 14;
				
				int reTime = Math.round(rrs[0] / (speed * speedPos));
				synchronized (mNaviData) {
					mNaviData.mCurRoadIndex = iSegIndex;
					mNaviData.mCarRotate = guideAnimation.mGuideAngle;
					mNaviData.mCarPoint = new Point(mCarPoint.x / 10, mCarPoint.y / 10);
					mNaviData.mCurrentRoadName = curRoadName;
					mNaviData.mNextRoadName = nextRoadName;
					mNaviData.mPoisitionForDetail = iSegIndex + 2;

					if (mRouteInfo == null) {
						return;
					}
					mNaviData.mTotalDistance = (int) mRouteInfo.getDis();
					mNaviData.mHasGoneDistance = goDis;
					mNaviData.mDistanceToEnd = rrs[0];
					mNaviData.mDistanceToNextTurn = rrs[2];
					mNaviData.mRemainTime = reTime;
					mNaviData.mTurnImgIndex = turnType;
					mNaviData.mShowExpandView = false;

					if (mRouteInfo == null) {
						return;
					}
					// Upcoming way point beyond the car's shape index, read under the NaviData
					// lock with the other fields.
					WayPointInfo wPi = getTheWayPt(mRouteInfo, roadIndex, guideAnimation.mGuideIndex);
					WayPointInfo lastWpi = mCurrentWptInfo;
					mCurrentWptInfo = wPi;
					
					byte[] playBytes = null;
					if (!playing) {
						// A changed way point stops the camera alert scan of the previous one.
						if (lastWpi != null && wPi != null && lastWpi.mOnRoadIndex != wPi.mOnRoadIndex) {
							//如果两次不一致，关闭计时器
							mSpeakerManager.stopScaningCameraAlert();
						}
						float carSpeed = guideAnimation.mSpeed;
						if (isSimulating()) {
							carSpeed = mCurrentSpeed;
						}
						// The full-status speech uses the animation's speed, not carSpeed.
						if (mustPlayCurrent) {
							mustPlayCurrent = false;
							playBytes = getPlayCurrent(true, guideAnimation.mSpeed);
						} else {
							//播报点播报
							playBytes = mSpeakerManager.setSpeakInfo(carPt, mCurrentWptInfo, carSpeed, roadIndex, guideAnimation.mGuideIndex, isPlaying);
						}
					}
					mNaviData.mMonitorInfo = null;
					if (wPi != null) {
						mNaviData.mMonitorInfo = new NaviData.MMonitorInfo();
						mNaviData.mMonitorInfo.type = wPi.mType;
						mNaviData.mMonitorInfo.pos = new Point(wPi.mLng, wPi.mLat);
						int dis = MOnlineUtils.distance(carPt, mNaviData.mMonitorInfo.pos, false);
						mNaviData.mMonitorInfo.distance = dis;
						mNaviData.mMonitorInfo.speedLimit = wPi.mSpeed;
					}
					mNaviData.mSpeakForBytes = null;
					// New bytes are remembered; with none, beforeBytes is reused only after 1000
					// ms, and only if the Handler has not cleared it.
					if(playBytes != null) {
						beforeBytes = playBytes;
						beforePlayTime = System.currentTimeMillis();
					} else { //如果超过一秒没有新的播报数据，沿用上一次的播报数据
						if(playBytes == null && System.currentTimeMillis() - beforePlayTime > 1000) {
							playBytes = beforeBytes;
						}
					}
					mNaviData.mSpeakForBytes = playBytes;
					// The initial pass preloads road names and skips the post; later passes post
					// to the Handler.
					if (isInitRoute) {
						getMoreRoadNameSound(iSegIndex);
						isInitRoute = false;
					} else {
						mHandler.sendEmptyMessage(6);
					}
				}
			}
			
		}
	}
	
	boolean isSimulating() {
		return isSimulating;
	}
	
	private PathAnimation getPathAnimation() {
		return mPathAnimation;
	}
	
	/**
	 * Starts a thread ticking the current animation every 100 ms under mAnimationLock. The loop
	 * re-reads mPathAnimation each time and exits when the animation ends or mCurPathAnimName no
	 * longer equals the key captured at start.
	 */
	private void runForAnimation() {
		if (getPathAnimation() != null) {
			final String pathAnimName = getPathAnimation().mKey;
			new Thread(new Runnable() {
				public void run() {
					while (pathAnimName.equals(mCurPathAnimName) && !getPathAnimation().hasEnded()) {
						GuideAnimation mGuideAnimation;
						synchronized (mAnimationLock) {
							mGuideAnimation = new GuideAnimation();
							boolean haveMore;
							long time = System.currentTimeMillis();
							haveMore = getPathAnimation().getTransformation(time, mGuideAnimation);
							if (haveMore) {
								setCurPathAnimation(mGuideAnimation, isPlaying);
							}
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Checks roads from segIndex through its mNextPlayIndex target; in the first road with a point
	 * beyond segPtIndex, returns the nearest such point, e.g. points at 40, 55 and 48 with the car
	 * at 45 give 48. Returns null if none.
	 */
	private WayPointInfo getTheWayPt(MRouteInfo info, int segIndex, int segPtIndex) {
		RouteSegInfo rsi = info.getSegInfos().get(segIndex);
		int index = segIndex;
		int index2 = segIndex;
		if (rsi.mNextPlayIndex != -1) {
			index2 = rsi.mNextPlayIndex;
		}
		//注意这里的轨迹点索引是这段连续路的
		for (int j = index, n = index2; j <= n; j++) {
			RouteSegInfo info1 = info.getSegInfos().get(j);
			Vector<WayPointInfo> mWayPts = mHt_WayPois.get(j);
			if(mWayPts == null || mWayPts.isEmpty()) {
				continue;
			}
			int size = mWayPts.size();
			WayPointInfo wPi;
			int ptIndex = -1, tmpOnRoadIndex = -1;
			for (int i = 0; i < size; i++) {
				wPi = mWayPts.get(i);
				int onRoadIndex = wPi.mOnRoadIndex;
				//注意这里是因为关于播报点的那个hashTable取的全是这段连续路里的对应点
				if (onRoadIndex > segPtIndex) {
					if (tmpOnRoadIndex != -1) {
						if (onRoadIndex < tmpOnRoadIndex) {
							tmpOnRoadIndex = onRoadIndex;
							ptIndex = i;
						}
					} else {
						tmpOnRoadIndex = onRoadIndex;
						ptIndex = i;
					}
				}
			}
			if (tmpOnRoadIndex != -1) {
				ArrayList<Point> paths = info.getLinePath();
				if (tmpOnRoadIndex < paths.size()) {
					return mWayPts.get(ptIndex);
				}
			}
		}
		return null;
	}

	//在与gps航向角度相近的路线线段中查找距离gps点最近的投影点，outPt为输出值
	private int getPointForSameAngle(Point outPt, int startIndex, Point startPt, Point gpsPt) {
		ArrayList<Point> shapPts = mRouteInfo.getLinePath();
		int size = shapPts.size();
		//根据轨迹点的方向获取当前的点
		int iResetDis = 9999999;
		float gpsAngle;
		Point pSeg = new Point(startPt.x, startPt.y);
		int nRe = -1;
		
		int angleSize = mGpsContainers.size();
		if(angleSize >= 5) {
			Location loc = mGpsContainers.get(angleSize - 1);
			gpsAngle = loc.getBearing() - 90; //将gps航向化成从x轴正向为0度，且逆时针增大为正
			if(gpsAngle < 0) {
				gpsAngle += 360;
			}
		} else {
			return -1;
		}
		for (int i = startIndex + 1; i < size; i++) {
			Point sPt = shapPts.get(i-1);
			Point ePt = shapPts.get(i);
			float startAngle = MOnlineUtils.toAngle(sPt.x, sPt.y, ePt.x, ePt.y);
			if(Math.abs(startAngle - gpsAngle) > 10) {
				continue;
			}
			
			// The first segment starts from startPt, the previous projection, instead of its
			// vertex.
			if (i != startIndex+1) {
				pSeg = new Point(sPt.x * 10, sPt.y * 10);
			}
			Point ptNext = new Point(ePt.x * 10, ePt.y * 10);
			Point pt = MOnlineUtils.ptSegProj(pSeg, ptNext, gpsPt);
			int iReDis = MOnlineUtils.distance(pt, gpsPt, true);
			if (iReDis <= iResetDis) {
				nRe = i - 1;//记录最近线段起点的索引
				iResetDis = iReDis;
				outPt.x = pt.x;
				outPt.y = pt.y;
			}
		}
		int iSegDist = MOnlineUtils.distance(outPt, gpsPt, true);
		if (iSegDist <= mGpsErrDistance) {//最近投影点与gps的距离在误差范围内则定位成功
			return nRe;
		}
		return -1;
	}
	
	/**
	 * Returns the road whose range covers the segment onPathIndex to onPathIndex + 1; with roads
	 * 0..10 and 10..25, index 10 needs an end of at least 11, giving the second road. Searches
	 * from curRoadIndex, then once more from 0, then returns -1.
	 */
	int getRoadIndex(int onPathIndex, MRouteInfo info, int curRoadIndex) {
		if (info != null) {
			int startIndex = onPathIndex;
			int endIndex = onPathIndex + 1;
			Vector<RouteSegInfo> mRsis = info.getSegInfos();
			int size = mRsis.size();
			int i = curRoadIndex;
			for (; i < size; i++) {
				RouteSegInfo rsi = mRsis.get(i);
				if (rsi.mStartIndex <= startIndex && rsi.mEndIndex >= endIndex) {
					return i;
				}
			}
			
			if (curRoadIndex != 0) {
				i = getRoadIndex(onPathIndex, info, 0);
				return i;
			}
		}
		return -1;
	}
	
	//roadIndex为路线的该段的路段索引，onPathIndex为该段的路线轨迹点的索引
	private int[] getRemainRouting(Point carPt, int roadIndex, int onPathIndex) {
		Vector<RouteSegInfo> vSegInfos = mRouteInfo.getSegInfos();
		RouteSegInfo segInfo = vSegInfos.get(roadIndex);
		ArrayList<Point> paths = mRouteInfo.getLinePath();
		Point tmpPt = new Point(carPt.x, carPt.y);
		int disToNextTurn = 0;
		int remainRoadDis = 0, remainRoadTime = 0;
		int startIndex = roadIndex + 1;
		
		int i;
		if (segInfo.mNextPlayIndex != -1) {
			startIndex = segInfo.mNextPlayIndex + 1;
			for (i = onPathIndex + 1; i < segInfo.mEndIndex + 1; i++) {
				Point pt = paths.get(i);
				disToNextTurn += MOnlineUtils.distance(tmpPt, pt, false);
				tmpPt = pt;
			}
			remainRoadTime = remainRoadTime + (segInfo.getTime() * disToNextTurn / segInfo.getDistance());
			remainRoadDis = remainRoadDis + disToNextTurn;
			
			for (i = roadIndex + 1; i < segInfo.mNextPlayIndex; i++) {
				RouteSegInfo tmpSegInfo = vSegInfos.get(i);
				remainRoadDis += tmpSegInfo.getDistance();
				remainRoadTime += tmpSegInfo.getTime();
				disToNextTurn += tmpSegInfo.getDistance();
			}
			
			RouteSegInfo tmpSegInfo = vSegInfos.get(segInfo.mNextPlayIndex);
			remainRoadDis += tmpSegInfo.getDistance();
			remainRoadTime += tmpSegInfo.getTime();
			int disToTurn = tmpSegInfo.getDistance() - tmpSegInfo.leaveDis;
			disToNextTurn += disToTurn;
		} else {
			for (i = onPathIndex + 1; i < segInfo.mManuverIndex + 1; i++) {
				Point pt = paths.get(i);
				disToNextTurn += MOnlineUtils.distance(tmpPt, pt, false);
				tmpPt = pt;
			}
			remainRoadDis = remainRoadDis + (segInfo.leaveDis + disToNextTurn);
			remainRoadTime = remainRoadTime + ((segInfo.leaveDis + disToNextTurn) * segInfo.getTime() / segInfo.getDistance());
		}

		for (i = startIndex; i < mRouteInfo.getRoadNum(); i++) {
			RouteSegInfo tmpSegInfo = vSegInfos.get(i);
			remainRoadDis += tmpSegInfo.getDistance();
			remainRoadTime += tmpSegInfo.getTime();
		}
		
		return new int[] {remainRoadDis, remainRoadTime, disToNextTurn};
	}
	
	/**
	 * Ignored while already simulating or without a route. isStartReal is cleared, so real
	 * matching later restarts from shape point 0 with heading matching.
	 */
	void startSimulation() {
		synchronized (mAnimationLock) {
			if (isSimulating || mRouteInfo == null) {
				return;
			}
			if (mPathAnimation != null) {
				mPathAnimation.stop();
			}
			iSegIndex = 0;
			iSegPtIndex = 0;
			isStartReal = false;
			nRealPtIndex = 0;
			mRemainStartPt = null;
			mCurrentWptInfo = null;
			mustPlayCurrent = true;
			mSpeakerManager.reset();
			isSimulating = true;
			startPathAnimation();
		}
	}
	
	/**
	 * Duration is route distance * 1000 / speed in ms; 4500 at speed 15 gives 300000 ms from the
	 * first to the last shape point.
	 */
	private void startPathAnimation() {
		mCurrentSpeed = iEnaviDist * simSpeedPosition;
		ArrayList<Point> shapPts = mRouteInfo.getLinePath();
		if (shapPts == null || shapPts.isEmpty()) {
			return;
		}
		int size = shapPts.size();
		long time = (long) (mRouteInfo.getDis() * 1000.0 / mCurrentSpeed);
		mPathAnimation = new PathAnimation(mCurrentSpeed);
		mPathAnimation.setShapPts(shapPts);
		mPathAnimation.setDuration(time);
		Point pt = shapPts.get(0);
		Point startPt = new Point(pt.x * 10, pt.y * 10);
		pt = shapPts.get(size - 1);
		Point endPt = new Point(pt.x * 10, pt.y * 10);
		
		//设置变换角度的距离
		mPathAnimation.setChangeAngleDis(15);
		mPathAnimation.startNow(startPt, endPt, 0, size - 1);
		mCurPathAnimName = mPathAnimation.mKey;
		runForAnimation();
	}
	
	/**
	 * Pauses only a running, unpaused simulation.
	 */
	void pauseSimulation() {
		synchronized (mAnimationLock) {
			if (isSimulating && !isPauseSimulation) {
				isPauseSimulation = true;
				mPathAnimation.pause();
			}
		}
	}
	
	boolean isPauseSimulation() {
		return isPauseSimulation;
	}
	
	/**
	 * Appending the time to the key ends any thread tied to the old key, and runForAnimation
	 * starts a fresh one.
	 */
	void rePlaySimulation() {
		synchronized (mAnimationLock) {
			if (isPauseSimulation) {
				isPauseSimulation = false;
				mPathAnimation.reStart();
				mPathAnimation.mKey += System.currentTimeMillis();
				mCurPathAnimName = mPathAnimation.mKey;
				runForAnimation();
			}
		}
	}
	
	/**
	 * Clears simulation state; NaviData is not refreshed, so the marker stays put until the next
	 * update.
	 */
	void stopSimulation() {
		synchronized (mAnimationLock) {
			if (mPathAnimation != null) {
				mPathAnimation.stop();
			}
			isSimulating = false;
			isPauseSimulation = false;
			iSegIndex = 0;
			iSegPtIndex = 0;
			mSpeakerManager.reset();
		}
	}
	
	/**
	 * Stores the factor even when not simulating; e.g. 2.0 gives mCurrentSpeed 15 * 2.0 = 30.
	 * While simulating, the running animation is retimed and its ticking thread replaced.
	 */
	void setSimulationSpeed(float speed) {
		synchronized (mAnimationLock) {
			simSpeedPosition = speed;
			mCurrentSpeed = iEnaviDist * simSpeedPosition;
			if (isSimulating()) {
				mPathAnimation.setSpeed(mCurrentSpeed);
				mPathAnimation.mKey += System.currentTimeMillis();
				mCurPathAnimName = mPathAnimation.mKey;
				runForAnimation();
			}
		}
	}
	
	/**
	 * Builds the full current-status speech now and notifies the controller on the caller's
	 * thread.
	 */
	public void playCurrent() {
		if (mNaviData != null) {
			byte[] playBytes = getPlayCurrent(true);
			mNaviData.mSpeakForBytes = playBytes;
			mMyController.onNaviDataChange(mNaviData);
		}
	}
	
	private byte[] getPlayCurrent(boolean isPlayFrontTurn) {
		Point carPt = new Point((int) mCarPoint.x / 10, (int) mCarPoint.y / 10);
		if (isRealNaving && mRemainStartPt != null) {
			carPt = new Point(mRemainStartPt.x / 10, mRemainStartPt.y / 10);
		}
		float speed = mRealSpeed;
		if (isSimulating) {
			speed = mCurrentSpeed;
		}
		byte[] playBytes = mSpeakerManager.setCurrentSpeek(carPt, speed, iSegIndex, iSegPtIndex, isPlayFrontTurn);
		return playBytes;
	}

	//请求路名的语音数据并缓存
	private void getRoadNameSound(final String name) {
		if(!TextUtils.isEmpty(name)) {
			if(ht_RoadNameReqs.containsKey(name)) {
				return;
			}
			ht_RoadNameReqs.put(name, 0);
			String url = "http://tts-service.example/tts/?text=" + Utils.encodeUTF8(name);
			MyHttpHandler http = new MyHttpHandler(mContext);
			http.setCache(true, HttpHandler.CacheType.ONE_DAY);
			http.setRequest(url, HttpHandler.HttpRequestType.GET);
			http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
				public void onResponse(int responseCode, String responseStatusLine,
						byte[] buffer) {
					if(buffer != null && buffer.length > 100) {
						ht_RoadNameSounds.put(name, buffer);
						if(isDebug) {
						}
					}
				}
			});
			http.execute();
		}
	}
	
	//预加载后面的路名提示
	private HashMap<Integer, Integer> hm_HavedLoadRoadSeg = new HashMap<Integer, Integer>();
	/**
	 * Preloads road-name audio from a road onward, once per starting road, after moving the start
	 * to its mNextPlayIndex target. The walk jumps to each target, prefers mSignRoad over the next
	 * road name, and stops after seven requests. Disabled when isPlayRoad is false or the speak
	 * mode is 2.
	 */
	private void getMoreRoadNameSound(int start) {
		if (!isPlayRoad || mSpeakerManager.getSpeakMode() == 2) {
			return;
		}
		if(mRouteInfo != null) {
			Vector<RouteSegInfo> vSegInfos = mRouteInfo.getSegInfos();
			RouteSegInfo tmpRsi = vSegInfos.get(start);
			int startIndex = start;
			if(tmpRsi.mNextPlayIndex != -1) {
				startIndex = tmpRsi.mNextPlayIndex;
			}
			if(!hm_HavedLoadRoadSeg.containsKey(startIndex)) {
				hm_HavedLoadRoadSeg.put(startIndex, 0);
				int size = vSegInfos.size();
				int getNum = 0;
				for(int i = startIndex; i < size; i++) {
					RouteSegInfo rsi = vSegInfos.get(i);
					if(rsi.mNextPlayIndex != -1) {
						i = rsi.mNextPlayIndex;
						rsi = vSegInfos.get(rsi.mNextPlayIndex);
					}
					String name = rsi.getNextRoadName();
					String sign = rsi.mSignRoad;
					if(!TextUtils.isEmpty(sign)) {
						getRoadNameSound(sign);
						getNum ++;
					} else if(!TextUtils.isEmpty(name)) {
						getRoadNameSound(name);
						getNum ++;
					}
					if(getNum > 6) {
						return;
					}
				}
			}
		}
	}
	
	private boolean isPlayRoad = true;
	/**
	 * Disabling stops later preloads but leaves buffers already fetched.
	 */
	public void setPlayRoad(boolean enable) {
		isPlayRoad = enable;
		//预加载当前段之后的路名声音
		getMoreRoadNameSound(iSegIndex);
	}
}
