/*
 * Connects a navigation controller to a map view by drawing the route line, a turn arrow, the car
 * marker and a monitor camera marker as map overlays. The constructor registers this object as the
 * listener of both the map and the navigation controller, builds the paints and then the overlays.
 * Route-changing process events rebuild the route line. Each navigation data update moves the
 * arrow, camera and car and may auto-zoom near a turn. Map events are forwarded to an optional
 * second listener, and a user zoom holds off auto-zoom for a while through a delayed handler
 * message.
 */
package com.ellaza.android.framework.navi.ui;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.framework.navi.MNaviController;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.PolylineItem;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.online.MOnlineUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * <br/>功能简述:导航UI<br/>
 */
public final class MNaviUiController implements MapView.OnMapAttrsChangeListener, NavigationListener {
	
	/**
	 * Handler message that ends the pause on auto-zoom started by a user zoom.
	 */
	private static final int MSG_WAITING_FOR_AUTOZOOM = 100002;

	/**
	 * Delay in milliseconds after a user zoom before auto-zoom may run again.
	 */
	private static final int TIME_AUTOZOOM = 10500;
	/**
	 * Holder 
	 */
	private MapView mMapView;
	/**
	 * Supplies route info and receives map size; it also calls back into this class as its
	 * NavigationListener.
	 */
	private MNaviController mNaviController;
	
	/**
	 * 像素密度 
	 */
	private double dDensity=1;
	/**
	 * 绘制方向箭头的长度 
	 */
	private int arrowHLen=60;
	
	//Car overlay.
	private MCarItemizedOverlay mCarItemizedOverlay;
	
	//Route overlay,include Polyline and Arrow.
	private MRouteItemizedOverlay mRouteItemizedOverlay;
	
	//Monitor camera overlay.
	private MCameraItemizedOverlay mCameraItemizedOverlay;
	
	//Set Route line and Route arrow color.
	private Paint[] mRoutePaints = new Paint[2];
	/**
	 * Index 0 is the inner arrow stroke and index 1 is the wider border stroke.
	 */
	private Paint[] mArrawPaints = new Paint[2];
	
	/**
	 * Heading from the first to the second route point, set each time a route is attached and
	 * given to the car marker at start.
	 */
	private float mStartAngle;
	private GeoPoint mStartGp;
	
	/**
	 * Optional outside listener that receives every map attribute callback after this class has
	 * handled it.
	 */
	private MapView.OnMapAttrsChangeListener mMapListenter;
	
	/**
	 * Set on any map zoom callback and cleared by the delayed handler message; while it is true
	 * setAutoZoom does nothing.
	 */
	private boolean isUserZoom = false;
	/**
	 * Road index of the arrow last requested; onNaviDataChange compares against it so the arrow is
	 * rebuilt only when the road changes.
	 */
	private int mCurRoadIndex = 0;
	/**
	 * Created on the constructing thread's looper, so the auto-zoom timer message runs on that
	 * thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case MSG_WAITING_FOR_AUTOZOOM:
				isUserZoom = false;
				break;
			}
		}
		
	};
	
	public MNaviUiController(MapView mv,MNaviController nc) {
		if(mv == null)
			throw new NullPointerException("MapView is Null.");
		
		if(nc == null)
			throw new NullPointerException("MNaviController is Null.");
		
		// Listener registration comes first, then paints, then overlays: attachedToOverlay in
		// initUI builds polylines with mRoutePaints, so initPaint must run before initUI.
		mMapView = mv;
		mMapView.setOnMapAttrsChangeListener(this);
		
		mNaviController = nc;
		
		mNaviController.setNavigationListener(this);
		
		initPaint();
		initUI();
		
	}
	
	public void setNaviType(int naviType) {
		mCarItemizedOverlay.setNaviType(naviType);
	}
	
	public int getNaviType() {
		return mCarItemizedOverlay.getNaviType();
	}
	
	public void doLockMap(boolean isLockMap) {
		mCarItemizedOverlay.doLockMap(isLockMap);
	}

	public boolean isLockMap() {
		return mCarItemizedOverlay.isLockMap();
	}
	
	private void initUI(){
		// The car overlay doubles as the "initialized" flag, so a second call does not add
		// duplicate overlays.
		if(!isFinishInitUI()){
			initOverlay(mMapView);
			attachedToOverlay(mNaviController.getRouteInfo());
		}
		
	}
	
	private boolean isFinishInitUI(){
		return mCarItemizedOverlay != null;
	}
	
	private void initOverlay(MapView mv){
		// Each image is loaded from the classpath; a missing one stops construction with
		// IllegalArgumentException.
		Drawable cardraw = getResDrawable("/res/cars0.png");
		if(cardraw == null)
			throw new IllegalArgumentException("Not Find Resources \"drawable/cars0\".");
		Drawable hardraw = getResDrawable("/res/ic_car_halos.png");
		if(hardraw == null)
			throw new IllegalArgumentException("Not Find Resources \"drawable/ic_car_halos\".");
		
		Drawable camDraw=getResDrawable("/res/ic_small_eye.png");
		if(camDraw == null)
			throw new IllegalArgumentException("Not Find Resources \"drawable/ic_small_eye\".");
		
		// Car and halo are centred on their point, while the camera icon is anchored at its bottom
		// edge.
		cardraw=boundCenterMiddle(cardraw, 38);
		hardraw=boundCenterMiddle(hardraw,38);
		camDraw=boundCenterBottom(camDraw, 16);
		//Set Overlay
		
		mRouteItemizedOverlay=new MRouteItemizedOverlay();
		// Overlays are appended route first, then car, then camera.
		mv.getOverlays().add(mRouteItemizedOverlay);
		
		mCarItemizedOverlay = new MCarItemizedOverlay( mv, hardraw,cardraw);
		mv.getOverlays().add(mCarItemizedOverlay);
		
		mCameraItemizedOverlay=new MCameraItemizedOverlay(camDraw);
		mv.getOverlays().add(mCameraItemizedOverlay);
	}
	protected Drawable boundCenterMiddle(Drawable balloon,int sourceHalf) {
		// Half size scales with the current dDensity, so at 0.5 a source half of 38 gives bounds
		// -19..19 on both axes.
		int halfWidth = (int) (sourceHalf*dDensity);
		int halfHeight = (int) (sourceHalf*dDensity);
		balloon.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
		return balloon;
	}
	protected Drawable boundCenterBottom(Drawable balloon,int sourceHalf) {
		int halfWidth = (int) (sourceHalf*dDensity);
		int halfHeight = (int) (sourceHalf*dDensity);
		// Bottom anchor: with half 16 and density 1 the bounds are (-16, -31, 16, 1), so the image
		// sits above its geo point.
		balloon.setBounds(-halfWidth, 1-(halfHeight<<1), halfWidth, 1 );

		return balloon;
	}
	
	private Drawable getResDrawable(String uri){
		InputStream is = null;
		try{
			is = getClass().getResourceAsStream(uri);
			// The bitmap is decoded here, before finally closes the stream; any exception is
			// printed and null is returned.
			return new BitmapDrawable(is);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
	
	/**
	 * 
	 * <br/>功能简述:初始化绘制路径<br/>
	 */
	private void initPaint(){
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFFFFFF00);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(4);
		
		// A small triangle pointing along +x; PathDashPathEffect stamps it every 64 pixels,
		// starting 32 in, rotated to follow the line, giving arrow marks along the route.
		Path arraw = new Path();
		arraw.moveTo(8.66F, 0);
		arraw.lineTo(1,-4);
		arraw.lineTo(1,4);
		PathEffect mPathEffect=new PathDashPathEffect(arraw, 64, 32, PathDashPathEffect.Style.ROTATE);
		mPaint.setPathEffect(mPathEffect);

		Paint mBgPaint = new Paint();
		mBgPaint.setAntiAlias(true);
		mBgPaint.setDither(true);
		mBgPaint.setColor(0xFF1192D6);
		mBgPaint.setStyle(Paint.Style.STROKE);
		mBgPaint.setStrokeJoin(Paint.Join.ROUND);
		mBgPaint.setStrokeCap(Paint.Cap.ROUND);
		mBgPaint.setStrokeWidth(6);
		
		Paint mDirectPaint=new Paint();
		mDirectPaint.setAntiAlias(true);
		mDirectPaint.setDither(true);
		mDirectPaint.setColor(0xFFFFFFFF);
		mDirectPaint.setStyle(Paint.Style.STROKE);
		mDirectPaint.setStrokeJoin(Paint.Join.ROUND);
		mDirectPaint.setStrokeCap(Paint.Cap.ROUND);
		mDirectPaint.setStrokeWidth(6);
		
		Paint mDirectBorderPaint=new Paint();
		mDirectBorderPaint.setAntiAlias(true);
		mDirectBorderPaint.setDither(true);
		mDirectBorderPaint.setColor(0xFF000000);
		mDirectBorderPaint.setStyle(Paint.Style.STROKE);
		mDirectBorderPaint.setStrokeJoin(Paint.Join.ROUND);
		mDirectBorderPaint.setStrokeCap(Paint.Cap.ROUND);
		mDirectBorderPaint.setStrokeWidth(7);
		
		// Index 0 is the arrow-dashed top stroke and index 1 is the wider plain background stroke;
		// MRouteItemizedOverlay reads index 1 for the line width.
		mRoutePaints[0]=mPaint;
		mRoutePaints[1] =mBgPaint;
		
		mArrawPaints[0]=mDirectPaint;
		mArrawPaints[1]=mDirectBorderPaint;
		
	}
	
	public void setOnMapAttrsChangeListener(MapView.OnMapAttrsChangeListener l) {
		mMapListenter = l;
	}
	

	private void attachedToOverlay(MRouteInfo mRouteInfo){
		// Does nothing until the overlays exist or when there is no route.
		if(mRouteInfo == null||!isFinishInitUI())
			return;
		
		ArrayList<Point> shapPts = mRouteInfo.getLinePath();
		
		PolylineItem mProItem = null;
		
		//Start angle
		mStartAngle = 0;
		if(shapPts != null && !shapPts.isEmpty()){
			int size = shapPts.size();
			Vector<GeoPoint> linePts = new Vector<GeoPoint>();
			for(int i = 0;i<size;i++){
				Point pt = shapPts.get(i);
				// Route points hold x as longitude and y as latitude in tenths of GeoPoint's E6
				// units, so each is multiplied by 10; getCarPoint divides by 10 to go back.
				GeoPoint gp = new GeoPoint(pt.y * 10,pt.x * 10);
				linePts.add(gp);
				
				//Set start angle.
				if(i == 0){
					// The initial heading uses the first two route points.
					Point dPt = shapPts.get(i + 1);
					mStartAngle = MOnlineUtils.toAngle(pt.x, pt.y, dPt.x, dPt.y);
				}
			}
			
			mProItem = new PolylineItem(linePts,mRoutePaints);
		}
		
		if(mProItem != null){
			mRouteItemizedOverlay.setRouteLine(mProItem);
			
			//Start
			MPoiObject startPoi = mRouteInfo.mRoutePoisInfo.getStartPoi();
			// The start marker comes from the route's start POI rather than the first line point,
			// using the same times-10 scaling.
			mStartGp = new GeoPoint(startPoi.getLat() * 10,startPoi.getLon() * 10);
			
			setStartParams();
			
			mMapView.postInvalidate();
		}
	}
	
	/**
	 * Resets the car to the route start and heading, clears any camera marker and draws the arrow
	 * for road 0.
	 */
	private void setStartParams(){
		//Set start point and rotate
		mCarItemizedOverlay.setCarPoint(mStartGp);
		mCarItemizedOverlay.setCarRotate(mStartAngle);
		//Remove camera point
		mCameraItemizedOverlay.setCameraPt(null);
		//Set first arrow.
		setArrow(0);
	}
	
	public void setArrow(int aRoadIndex) {
		// Stored before the checks, so an index that draws nothing is still remembered and not
		// retried on every update.
		mCurRoadIndex = aRoadIndex;
		MRouteInfo mRouteInfo=mNaviController.getRouteInfo();

		if (mRouteInfo==null||aRoadIndex<0) {
			return;
		}
		int totalRoadCount = mRouteInfo.getRoadNum();
		// The last road gets no arrow: with 5 roads only indices 0 to 3 draw, and for a higher
		// index the previous arrow stays on the map.
		if (aRoadIndex>=totalRoadCount-1) {
			return;
		}
		PointF angles = new PointF(0,0);
		// The angle written into this PointF is not read afterwards here.
		Vector<GeoPoint> points = getArrowPoints(aRoadIndex,angles);
		PolylineItem mArrowline = new PolylineItem(points, mArrawPaints, true);
		mRouteItemizedOverlay.setRouteArraw(mArrowline);
	}

	/**
	 * 
	 * <br/>功能简述:获取方向箭头顶点的位置和角度<br/>
	 */
	private Vector<GeoPoint> getArrowPoints(int aRoadIndex, PointF angles) {
		final MRouteInfo mRouteInfo = mNaviController.getRouteInfo();
		if (mRouteInfo == null) {
			return null;
		}
		try {
			if (aRoadIndex >= mRouteInfo.getRoadNum()) {
				return null;
			}
			ArrayList<Point> shapPts = mRouteInfo.getLinePath();
			int size = shapPts.size();
			Vector<MRouteInfo.RouteSegInfo> vRoads = mRouteInfo.getSegInfos();
			MRouteInfo.RouteSegInfo rsi = vRoads.get(aRoadIndex);
			// The segment's maneuver index points into the route line path; the arrow is built
			// around that shape point.
			int manuverIndex = rsi.mManuverIndex;
			Point manuverPt = shapPts.get(manuverIndex);
			double dAngle = -1;
			Vector<GeoPoint> gpPoints = new Vector<GeoPoint>();
			Vector<GeoPoint> backVec = new Vector<GeoPoint>();
			Point thePt = null;
			Point oldPt = null;
			Point pt = null;
			//Collect the points before the maneuver point, walking backwards.
			for (int i = manuverIndex - 1; i >= 0; i--) {
				pt = shapPts.get(i);
				thePt = MOnlineUtils.setPoint2Circle(backVec, arrowHLen, manuverPt, pt, i, thePt, true);

				if (thePt == null) {
					break;
				}
			}
			thePt = null;
			pt = null;
			int i = manuverIndex + 1;
			if (angles == null) {
				angles = new PointF(0, 0);
			}
			// The forward part of the arrow starts at the maneuver point itself.
			gpPoints.add(new GeoPoint(manuverPt.y * 10, manuverPt.x * 10));
			for (; i < size; i += 1) {
				pt = (Point) shapPts.get(i);
				// Forward walk within arrowHLen; when it returns null, the heading from the last
				// accepted point to this one becomes dAngle, else dAngle stays -1.
				thePt = MOnlineUtils.setPoint2Circle(gpPoints, arrowHLen, manuverPt, pt, i, thePt, false);
				if (thePt != null) {
					oldPt = pt;
					continue;
				} else {
					if (oldPt != null) {
						dAngle = MOnlineUtils.toAngle(oldPt.x, oldPt.y, pt.x, pt.y);
					}
					break;
				}
			}

			angles.x = (float) (dAngle );
			int tmpSize=backVec.size();
			//Prepend the backward points so the arrow runs in driving order.
			for(i=0;i<tmpSize;i+=1){
				GeoPoint gp = backVec.get(i);
				// Inserting each backward point at index 0 reverses backVec's order in front of
				// the maneuver point.
				gpPoints.add(0,gp);
			}
			// Three or more points are needed; otherwise, and on any exception, null is returned.
			if (gpPoints.size() > 2) {
				return gpPoints;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onChangeStart() {
		if(mMapListenter != null)
			mMapListenter.onChangeStart();
	}

	@Override
	public void onChangeStop() {
		if(mMapListenter != null)
			mMapListenter.onChangeStop();
	}

	@Override
	public void onElevationChanged(float elevation) {
		if(mMapListenter != null)
			mMapListenter.onElevationChanged(elevation);
	}

	@Override
	public void onMapLockState(boolean isLock) {
		if(mMapListenter != null)
			mMapListenter.onMapLockState(isLock);
	}

	@Override
	public void onMapShowExpandView(boolean isShow) {
		if(mMapListenter != null)
			mMapListenter.onMapShowExpandView(isShow);
	}

	@Override
	public void onMapSizeChanged(int w, int h) {
		// The navigation controller gets the new size before the density is recomputed.
		mNaviController.setMapWH(w, h);
		// Density steps on the shorter side: 240 or less gives 0.5, 241 to 320 gives 0.6667,
		// larger gives 1; a 480x320 map gives 0.6667.
		int iModulus = Math.min(w, h);
		if (iModulus <= 320) {
			dDensity = 0.6667;
			if (iModulus <= 240) {
				dDensity = 0.5000;
			}
		} else {
			dDensity = 1;
		}
		mCarItemizedOverlay.setDensity(dDensity);
		
		if(mMapListenter != null)
			mMapListenter.onMapSizeChanged(w, h);
	}

	@Override
	public void onMapZoomChanged(int newZoomLevel) {
		// Any zoom callback counts as a user zoom and restarts the 10.5 second pause on auto-zoom.
		isUserZoom = true;
		waitAutoZoom();
		if(mMapListenter != null)
			mMapListenter.onMapZoomChanged(newZoomLevel);
	}

	@Override
	public void onMoveChanged() {
		// While locked, a map centre that no longer matches the car position means the map was
		// moved away, so the lock is dropped.
		if (mCarItemizedOverlay.isLockMap()) {
			GeoPoint center = mMapView.getMapCenter();
			GeoPoint carPt = mCarItemizedOverlay.getCenter();
			if (carPt.getLatitudeE6() != center.getLatitudeE6()
					|| carPt.getLongitudeE6() != center.getLongitudeE6()) {
				mCarItemizedOverlay.doLockMap(false);
			} 
		}
		
		if(mMapListenter != null)
			mMapListenter.onMoveChanged();
	}

	@Override
	public void onRotationChanged(float angle) {
		if(mMapListenter != null)
			mMapListenter.onRotationChanged(angle);
	}

	@Override
	public void onZoomChanged(float scale, PointF pointF) {
		if(mMapListenter != null)
			mMapListenter.onZoomChanged(scale, pointF);
	}

	@Override
	public void onNaviDataChange(NaviData naviData) {
		if(naviData == null || !isFinishInitUI())
			return;
		
		// The arrow is rebuilt only when the current road index changes.
		if(mCurRoadIndex != naviData.mCurRoadIndex){
			setArrow(naviData.mCurRoadIndex);
		}
		
		GeoPoint cameraPt = null;
		// A missing monitor position leaves cameraPt null, which clears the camera marker.
		try{
			if(naviData.mMonitorInfo != null && naviData.mMonitorInfo.pos != null){
				 cameraPt = new GeoPoint(naviData.mMonitorInfo.pos.y * 10, naviData.mMonitorInfo.pos.x * 10);
			 }
		}catch (NullPointerException e) {
		}
		mCameraItemizedOverlay.setCameraPt(cameraPt);
		mCarItemizedOverlay.updateNaviData(naviData);
		// Auto-zoom runs after the car overlay has its new data.
		setAutoZoom(naviData.mDistanceToNextTurn);
		
		mMapView.postInvalidate();
	}

	@Override
	public void onNaviProcessEvent(int processCode, ProcessEvent event) {
		switch (processCode) {
		// Code 14 turns on map lock; codes 5, 6 and 16 re-read and redraw the route; code 15
		// resets the car, camera and arrow to the route start.
		case 14:
			mCarItemizedOverlay.doLockMap(true);
			break;
		case 5:
		case 6:
		case 16:
			attachedToOverlay(mNaviController.getRouteInfo());
			break;
		case 15:
			setStartParams();
			mMapView.postInvalidate();
			break;
		}
	}
	
	private boolean canAutoZoom(){
		// Auto-zoom needs the map locked to the car and no user zoom within the last 10.5 seconds.
		return mCarItemizedOverlay.isLockMap() && !isUserZoom;
	}
	
	private void waitAutoZoom(){
		removeHandlerMsg(MSG_WAITING_FOR_AUTOZOOM);
		sendHandlerMsg(MSG_WAITING_FOR_AUTOZOOM, TIME_AUTOZOOM);
	}
	
	private void removeHandlerMsg(int what) {
		if (mHandler.hasMessages(what)) {
			mHandler.removeMessages(what);
		}
	}

	private void sendHandlerMsg(int what, long delay) {
		mHandler.sendEmptyMessageDelayed(what, delay);
	}
	
	private int mOldZoomLevel = -1;
	
	/**
	 * Under 100 to the next turn the map zooms to its maximum and remembers the old level; at 100
	 * or more it returns to that level once and forgets it (-1 means nothing saved).
	 */
	private void setAutoZoom(int distoturn) {
		if (canAutoZoom()) {
			if (distoturn < 100) {
				if (mMapView.getZoomLevel() != mMapView.getMaxZoomLevel()) {
					mOldZoomLevel = mMapView.getZoomLevel();
					mMapView.getController().zoomTo(mMapView.getMaxZoomLevel());
				}
			} else {
				if (mOldZoomLevel != -1) {
					mMapView.getController().zoomTo(mOldZoomLevel);
					mOldZoomLevel = -1;
				}
			}
		}
	}
	
	public void setCarPoint(GeoPoint gp){
		if(gp != null){
			// Only moves the car when no route exists; during a route the car follows navigation
			// data.
			if(!mNaviController.isRouteExist()){
				mStartGp = gp;
				mCarItemizedOverlay.setCarPoint(mStartGp);
			}
		}
	}
	
	/**
	 * 
	 * <br>功能简述:删除路线
	 */
	public void removeRoute() {
		mRouteItemizedOverlay.clean();
	}
	
	/**
	 * 
	 * <br>功能简述:获取车辆位置（经纬度）
	 */
	public Point getCarPoint(){
		Point pt = new Point();
		// Converts E6 coordinates back to route units by dividing by 10, x as longitude and y as
		// latitude.
		pt.x = mCarItemizedOverlay.getCenter().getLongitudeE6()/10;
		pt.y = mCarItemizedOverlay.getCenter().getLatitudeE6()/10;
		return pt;
	}
	
	/**
	 * 
	 * <br>功能简述:获取车辆锁图状态
	 */
	public int getMapOperationType(){
		return mCarItemizedOverlay.getMapOperationType();
	}
	
	public void setMapOperationType(int statue){
		mCarItemizedOverlay.setMapOperationType(statue);
	}
	
	public void setCarImage( boolean enable){
		mCarItemizedOverlay.setCarImage(enable);
	}
	
	public void enableLocCircle(boolean enable){
		mCarItemizedOverlay.enableLocCircle(enable);
	}
	public void setCircleColer(int coler){
		mCarItemizedOverlay.setCircleColer(coler);
	}

	
}
