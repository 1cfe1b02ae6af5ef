/*
 * Shows the vehicle marker for navigation as a GL arrow icon placed at the car's position and
 * turned to its heading, with an optional accuracy circle, while a one-item itemized overlay
 * supplies bounds and the anchor point. updateNaviData drives the flow: it moves the point,
 * rotates the arrow and, when the map is locked and operation type is 0, recenters and re-heads
 * the camera. A touch press unlocks the map, and a release queues a Handler message that locks it
 * again ten seconds later. GL icons are created lazily under GLMap.SyncObject, either by a
 * background thread retrying every 100 ms or by the setters. The arrow icon and the thread are
 * static, so all instances share them.
 */
package com.ellaza.android.framework.navi.ui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.ellaza.android.maps.GLMapRenderer;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.ItemizedOverlay;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.util.Configs;
import com.ellaza.android.maps.vector.GLCircleOverlay;
import com.ellaza.android.maps.vector.GLIconOverlay;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.map.GLMap;
import com.ellaza.map.MapPoint;

/**
 * 这个类实现的是车标绘制找，包含车标
 *
 */
public class MCarItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private final String tag = this.getClass().getSimpleName();
	/** 定位精度环 **/
	GLCircleOverlay mCircle;
	private GLIconOverlay mIconShine; // 光晕ICON类
	private OverlayItem mCarOverlayItem;// 车标坐标点
	/**
	 * Static, so one arrow serves every instance; it stays null until GLMapRenderer.glmap is
	 * nonzero and the car image is enabled.
	 */
	private static GLIconOverlay mIconArrow; // 箭头ICON类
	private Drawable mMarker;
	private Drawable mCarImg;

	public MCarItemizedOverlay(MapView mapview, Drawable defaultMarker,
			Drawable carImg) {// 构造方法
		super(defaultMarker);

		// Must be assigned before updateNaviType below, which calls mMapView.getCamera().
		mMapView = mapview;
		mMarker = defaultMarker;// 车标，一列车标，方向不一样
		mCarImg = carImg;// 车标背景光

		this.setWillNotDraw(false);// 设置图层onDraw()中是否需要绘图
		this.addStatesFromMap(true);// 设置图层是否需要在真正可见的地图上或Toast显示面板上显示图片、文字等
		setOnTop(true);// 表示触屏事件是由当前图层的onTap(MotionEvent e,
						// MapView mapview)方法响应返回true，否则不响应
		setCenterLock(true);

		// mNaviType is still 0 here, so a new overlay always starts north-up with elevation 90.
		updateNaviType(mNaviType);

		// Reports a locked state because isDrawCarBg starts true.
		if (mMapView.getMapAttrsChangeListener() != null) {
			mMapView.getMapAttrsChangeListener().onMapLockState(true);
		}
		// mThread is static, so only the first instance starts the retry thread.
		if (mThread == null) {
			mThread = new MThread();
			mThread.start();
		}
	}

	private static MThread mThread = null;

	class MThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Exits only once the arrow exists; createCarOverlay does nothing while glmap is 0 or
			// the car image is off. The new arrow stays hidden until setCarRotate or setCarPoint
			// shows it.
			while (true) {
				synchronized (GLMap.SyncObject) {// 同步对象
					if (mIconArrow == null) {
						createCarOverlay();
						// 地图尚未就绪时稍后重试
						if (mIconArrow != null) {
							mIconArrow.setHidden(true);
							break;
						}
					} else {
						break;
					}
				}
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gives both drawables a half size of 38 times density, e.g. density 1.5 gives bounds -57..57
	 * on each axis.
	 */
	void setDensity(double dDensity) {
		mMarker = boundCenterMiddle(mMarker, 38, dDensity);
		mCarImg = boundCenterMiddle(mCarImg, 38, dDensity);
	}

	/**
	 * 
	 * @param balloon
	 * @param sourceHalf
	 *            ------bitmap with , height / 2
	 * @param dDensity
	 * @return
	 */
	protected Drawable boundCenterMiddle(Drawable balloon, int sourceHalf,
			double dDensity) {
		// The cast truncates, e.g. 38 * 1.33 = 50.54 becomes 50.
		int halfWidth = (int) (sourceHalf * dDensity);
		int halfHeight = (int) (sourceHalf * dDensity);
		balloon.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
		return balloon;
	}

	/**
	 * 绘制 图层绘制汽车车标，绘制的是旧车标
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (size() == 0) {
			return;
		}
		Rect r = mMarker.getBounds();
		canvas.save();// 保存画布状态
		canvas.translate(-r.left, -r.top);// 移动车标到车上,for加车标
		// Degrees clockwise about the translated origin, so the car image turns around its own
		// center.
		canvas.rotate(mCarRotate);// 0为正北，顺时针度数
		if (isDrawCarImage) {
			mCarImg.draw(canvas);
		}
		canvas.restore();

	}

	/**
	 * 刷新，更新view, 实现生命周期h中的其他部分等
	 */
	public void refresh() {
		mMapView.postInvalidate();
		populate();
	}

	/**
	 * Reapplies the current rotation so that, on relock in a front-up mode, the camera heading
	 * snaps back to the car's heading.
	 */
	public void doLockMap(boolean lock) {
		Log.i(tag, "doLockMap: " + lock);
		this.setDrawCarBg(lock);
		this.setCarRotate(mCarRotate);
	}

	/**
	 * 设置车标 背景
	 * 
	 * @param draw
	 *            设置是否可以画车标
	 */
	private void setDrawCarBg(boolean draw) {
		// Acts only on a change, so repeated presses do not recenter the map again.
		if (isDrawCarBg != draw) {
			isDrawCarBg = draw;
			setCenterLock(isDrawCarBg);
			// 调整车标坐标为中心
			mMapView.getController().setCenter(mCarPt);
			// 更新mapview, 实现生命周期h中的其他部分等
			mMapView.postInvalidate();
			// 更新itemsed, 实现生命周期h中的其他部分等
			populate();
			if (!isDrawCarBg) {
				GLOverlayManager.removeOverlay(mIconShine);
				mIconShine = null;
			}
			if (mMapView.getMapAttrsChangeListener() != null) {
				mMapView.getMapAttrsChangeListener().onMapLockState(draw);
			}

		}
	}

	public boolean isLockMap() {
		return isDrawCarBg;
	}

	private boolean isDrawCarBg = true;// 是否可以绘制车标背景
	private boolean isDrawCarImage = true;// 是否绘制车标，背景均存在

	/**
	 * 配置车标旋转的角度
	 * 
	 * @param rotate
	 */
	public void setCarRotate(float rotate) {
		boolean bSetHeading = false;
		float angle = 0;

		// Normalizes the heading, e.g. -30 gives 330 and 400 gives 40.
		mCarRotate = (rotate + 360) % 360; // 车标朝向
		// 锁图
		if (isLockMap() && getMapOperationType() == 0) {
			if (isFrontUp(mNaviType)) {
				// Uses the raw rotate, not mCarRotate: rotate 300 gives 390, which the check turns
				// into 30.
				angle = rotate + 90f;
				if (angle > 360) { // 超过360转到正北为0
					angle -= 360;
				}
				bSetHeading = true;
			}

		}

		// 刷新界面
		populate();

		// Heading and arrow change under the same lock the creation thread uses.
		synchronized (GLMap.SyncObject) { // 更新车标方向
			if (bSetHeading) {
				mMapView.getCamera().setHeading((int) angle);
			}

			if (mIconArrow != null) {
				// Orientation runs opposite to mCarRotate, e.g. a heading of 90 sets 270.
				mIconArrow.setOrientation(360f - mCarRotate);
			} else {
				createCarOverlay();
			}

			if (mIconArrow != null) {
				mIconArrow.setHidden(false);
			}

		}

	}

	private GeoPoint mCarPt = new GeoPoint(39908500, 116397500);// 车标地理坐标

	private float mCarRotate = 0;// setCarRotate

	/**
	 * An unchanged point returns early, so the map is not recentered either.
	 */
	public void setCarPoint(GeoPoint gp) {
		if (isTheSame(gp)) {
			return;
		}
		mCarPt = gp;

		synchronized (GLMap.SyncObject) { // 更新箭头位置并加载光晕
			if (mIconArrow != null) {
				mIconArrow.setPosition(gp.getMapPoint());
			} else {
				createCarOverlay();
			}

			if (mIconArrow != null) {
				mIconArrow.setHidden(false);
			}
			if (mIconShine != null) {
				mIconShine.setPosition(gp.getMapPoint());
			}
		}
		// Follows the car only when locked and operation type is 0; otherwise the user's view is
		// left alone.
		if (isLockMap() && getMapOperationType() == 0) {
			// 调整车标坐标为中心
			mMapView.getController().setCenter(gp);
		}
	}

	/**
	 * Exact integer comparison of the E6 coordinates.
	 */
	private boolean isTheSame(GeoPoint gp) {
		if (mCarPt.getLatitudeE6() == gp.getLatitudeE6()
				&& mCarPt.getLongitudeE6() == gp.getLongitudeE6()) {
			return true;
		}
		return false;
	}

	@Override
	public Rect getBounds() {
		return mMarker != null ? mMarker.getBounds() : null;
	}

	@Override
	public GeoPoint getAnchorPoint() {
		return mCarPt;
	}

	@Override
	public GeoPoint getCenter() {
		return mCarPt;
	}

	/** 创建车标 */
	private void createCarOverlay() {
		// glmap 0 means the renderer is not ready; the null check keeps a single arrow.
		if (GLMapRenderer.glmap != 0 && isDrawCarImage && mIconArrow == null) {
			mIconArrow = new GLIconOverlay("res/loc/cars0.png", true);
			mIconArrow.setScaleFactor(Configs.DPI_SCALE);
			mIconArrow.setOrientation(360f - mCarRotate);
			mIconArrow.setPosition(mCarPt.getMapPoint());

			GLOverlayManager.addOverlay(mIconArrow);
		}
	}

	@Override
	protected OverlayItem createItem(int i) {
		// The index is ignored; the same cached item is returned for every i.
		if (mCarOverlayItem == null) {
			mCarOverlayItem = new OverlayItem(mCarPt, null, null);
			mCarOverlayItem.setMarker(mMarker);
		}
		return mCarOverlayItem;
	}

	@Override
	public int size() {
		// Always 1 unless mCarPt is null, and draw skips painting when it is 0.
		return mCarPt != null ? 1 : 0;

	}

	private MapView mMapView;
	private int mNaviType = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapview) {
		final int action = event.getAction();

		// is a single-finger event.
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// A press cancels any pending relock before unlocking.
			removeHandlerMsg(MSG_WAITING_FOR_LOCKMAP);
			setDrawCarBg(false);// 手动操作地图时解除锁图

			break;

		case MotionEvent.ACTION_UP:
			if (getMapOperationType() == 0) {
				waitingForLock();
			}
			break;
		}
		// Any action value of 6 or more with two or more pointers also schedules a relock when
		// operation type is 0.
		if (action >= 6) {// mutltwo-finger event.
			if (event.getPointerCount() >= 2
					&& getMapOperationType() == 0) {
				waitingForLock();
			}
		}
		// Never consumes the event.
		return false;
	}

	private void waitingForLock() {
		if (getMapOperationType() == 0) {
			Log.i(tag, "waitingForLock-----<LockMap>");
			sendHandlerMsg(MSG_WAITING_FOR_LOCKMAP, TIME_LOCKMAP);// handler
		}
	}

	/**
	 * Created without a Looper, so it posts to the looper of the thread that builds this overlay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_WAITING_FOR_LOCKMAP:
				// Re-checked because the operation type may have changed during the 10-second
				// wait.
				if (getMapOperationType() == 0) {
					doLockMap(true);
				}
				break;
			default:
				break;
			}
		}
	};

	private static final int MSG_WAITING_FOR_LOCKMAP = 100001;
	/**
	 * 10秒后锁车
	 */
	private static final int TIME_LOCKMAP = 10000;

	private void removeHandlerMsg(int MSG) {
		if (mHandler.hasMessages(MSG)) {
			mHandler.removeMessages(MSG);
		}
	}

	private void sendHandlerMsg(int MSG, long time) {
		mHandler.sendEmptyMessageDelayed(MSG, time);
	}

	public void setNaviType(int naviType) {
		if (checkNaviType(naviType)) {
			updateNaviType(naviType);
		}
	}

	public int getNaviType() {
		return mNaviType;
	}

	/**
	 * Only 0, 1 and 2 change the camera; setNaviType filters other values through checkNaviType.
	 */
	private void updateNaviType(int naviType) {
		mNaviType = naviType;
		switch (mNaviType) {
		case 0: // 正北朝上
			mMapView.getCamera().setOffCenterRatio(0.0f);
			mMapView.getCamera().setHeading(0);
			mMapView.getCamera().setElevation(90);
			break;
		case 1: // 车头朝上
			// With mCarRotate 300, angle becomes 390 and then 30.
			float angle = 90f + mCarRotate;
			if (angle > 360) { // 超过360转到正北为0
				angle -= 360;
			}
			if (isDrawCarImage) {
				// A 1/6 offset is used only while the car image is shown, otherwise the camera
				// stays centered.
				mMapView.getCamera().setOffCenterRatio(1f / 6f);
			} else {
				mMapView.getCamera().setOffCenterRatio(0f);
			}
			mMapView.getCamera().setHeading((int) angle);
			mMapView.getCamera().setElevation(90);
			break;
		case 2: // 车头朝上并倾斜视角
			angle = 90f + mCarRotate;
			if (angle > 360) { // 超过360转到正北为0
				angle -= 360;
			}
			if (isDrawCarImage) {
				mMapView.getCamera().setOffCenterRatio(1f / 6f);
			} else {
				mMapView.getCamera().setOffCenterRatio(0f);
			}
			mMapView.getCamera().setHeading((int) angle);
			// 车头向上设置为40俯仰角
			mMapView.getCamera().setElevation(40);
			break;
		}
		mMapView.postInvalidate();

	}

	private boolean checkNaviType(int naviType) {
		if (naviType == 1
				|| naviType == 0
				|| naviType == 2) {
			return true;
		}
		return false;
	}

	private boolean isFrontUp(int naviType) {
		if (naviType == 1
				|| naviType == 2) {
			return true;
		}
		return false;
	}

	public void updateNaviData(NaviData naviData) {
		if (naviData == null || naviData.mCarPoint == null) {
			return;
		}
		Point carPt = naviData.mCarPoint;
		// y becomes latitude and x longitude, each multiplied by 10 into E6 fields, e.g. y 3990850
		// gives 39908500.
		this.setCarPoint(new GeoPoint(carPt.y * 10, carPt.x * 10));
		this.setCarRotate(naviData.mCarRotate);
		// Must follow setCarPoint, since the circle is centered on mCarPt.
		setLocCirCle(naviData);
		refresh();
	}

	/**
	 * Starts at 1, so auto-recentering and relock stay off until set to 0.
	 */
	private int mMapOperationType = 1;

	public int getMapOperationType() {
		return mMapOperationType;
	}

	public void setMapOperationType(int mapOperationType) {
		Log.i(tag, "setMapOperationType: " + mapOperationType);
		// Other values are ignored; switching to 1 cancels a pending relock and unlocks.
		if (mapOperationType == 1 || mapOperationType == 0) {
			this.mMapOperationType = mapOperationType;
			if (this.mMapOperationType == 1) {
				Log.i("lock", "lock false in caritem");
				mHandler.removeMessages(MSG_WAITING_FOR_LOCKMAP);
				doLockMap(false);
			}
		}
	}

	public void setCarImage(boolean isShow) {
		Log.i(tag, "setCarImage: " + isShow);
		isDrawCarImage = isShow;
		if (isDrawCarImage == false) {
			if (mIconArrow != null) {
				mIconArrow.setHidden(true);
			}
			if (mIconShine != null) {
				GLOverlayManager.removeOverlay(mIconShine);
				mIconShine = null;
			}
			if (mCircle != null) {
				GLOverlayManager.removeOverlay(mCircle);
				mCircle = null;
			}

		} else {
			if (mIconArrow != null) {
				mIconArrow.setHidden(false);
			}
		}
		// Clears the lock flag directly, skipping the recenter and listener call in setDrawCarBg;
		// showing the image again does not restore it.
		if (isShow == false) {
			isDrawCarBg = isShow;
		}

		mMapView.postInvalidate();
		populate();
	}

	/** 设置定位精度环 **/
	private boolean isDrawLocCircle = true;

	/**
	 * 开启或关闭定位精度环
	 * 
	 * @param enable
	 */
	public void enableLocCircle(boolean enable) {
		isDrawLocCircle = enable;
		// Disabling removes the circle at once; enabling waits for the next updateNaviData to
		// rebuild it.
		if ((!isDrawLocCircle) && mCircle != null) {// 不画精度环，并且绘图处不为空
			GLOverlayManager.removeOverlay(mCircle);
			mCircle = null;
		}
	}

	private int circleColer = 0x2699B3FF;

	public void setCircleColer(int coler) {
		circleColer = coler;
	}

	/**
	 * 设置定位精度环
	 * 
	 */
	private void setLocCirCle(NaviData naviData) {
		// Each of the three early exits removes and clears an existing circle, so a stale ring is
		// never left behind.
		if (naviData == null) {
			if (mCircle != null) {
				GLOverlayManager.removeOverlay(mCircle);
				mCircle = null;
			}
			return;
		}
		if (!isDrawCarImage) { // 不画车标，不需要画精度环
			if (mCircle != null) {
				GLOverlayManager.removeOverlay(mCircle);
				mCircle = null;
			}
			return;
		}
		if (!isDrawLocCircle) { // 不设置画精度环
			if (mCircle != null) {
				GLOverlayManager.removeOverlay(mCircle);
				mCircle = null;
			}
			return;
		}
		MapPoint myMapLoc = mCarPt.getMapPoint();
		// The accuracy value is passed straight through as the circle radius.
		int dViewRange = naviData.mLocAccuracy;

		// The first call creates and registers the circle; later calls only update radius, color
		// and center.
		if (mCircle == null) {
			mCircle = new GLCircleOverlay(myMapLoc, dViewRange);
			mCircle.setColor(circleColer);
			GLOverlayManager.addOverlay(mCircle);
		} else {
			mCircle.setRadius(dViewRange);
			mCircle.setColor(circleColer);
			mCircle.setCenter(myMapLoc);
		}
		mMapView.postInvalidate();
		populate();
	}

}
