/*
 * Holds the map's view state (center, integer and fractional zoom, elevation, heading, roll and
 * image size) and derives from the angles a 2D matrix that tilts and turns a Canvas around the
 * image center. Setters that change an angle rebuild the matrix and its inverse, request a redraw
 * and report to the map view through sendListenerMsg with a type code: 0 heading, 1 elevation, 2
 * zoom, 3 center. Screen and geographic points are converted by the native GLMap calls while a
 * renderer handle exists. snap and assign copy state, and equals compares it.
 */
package com.ellaza.android.maps;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.ellaza.android.maps.util.Configs;
import com.ellaza.map.GLMap;
import com.ellaza.map.MapPoint;
import com.ellaza.map.appConfig;

public class Camera3D {
	public interface Projector {
		public void project(float[] src, float[] dst);

		public void unproject(float[] src, float[] dst);
	}

	/**
	 * Indexed by zoom level in setZoomLevel to work out mapWidth; 18 entries cover levels 0 to 17.
	 */
	public static int MAP_LON_STEPS[] = { 9000000, 4000000, 2000000, 1000000,
			500000, 200000, 100000, 50000, 20000, 10000, 5000, 2000, 1000, 500,
			200, 100, 50, 20 };

	public static int MAP_LAT_STEPS[] = { 7200000, 3200000, 1600000, 800000,
			400000, 160000, 80000, 40000, 16000, 8000, 4000, 1600, 800, 400,
			160, 80, 40, 16 };

	static final String TAG = Camera3D.class.getSimpleName();
	private GeoPoint mapCenter = new GeoPoint(39923450, 116345670);
	private int mapWidth = 10000;
	private int imageWidth = 600;
	private int imageHeight = 400;
	private int elevation = 90;
	private int heading = 0;
	private int roll = 0;
	/** 当前地图级别 **/
	private int zoomLevel = 12;
	/** 最终目标地图级别,可能在zoomLevel的级别变换中间，还没达到的级别 **/
	private int targetZm = 12;
	/**
	 * Fractional zoom; setZoomLevel(float) keeps the fraction here while zoomLevel holds the
	 * truncated value.
	 */
	private float zoomLevelEx = 12;
	/** 达到目标级别后是否要该级别下限回调 给调用者 **/
	private boolean zoomNotified = true;
	/** 缩放倍数 **/
	private float relativeScale = 1;

	private MapViewBase mapView = null;
	private Projector projector = null;
	private float skyRange = 0;

	private float offCenterRatio = 0;
	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();
	private Matrix inverseMatrix = new Matrix();

	public Camera3D(MapViewBase mapView, int imageWidth, int imageHeight) {
		super();
		this.mapView = mapView;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	void sendListenerMsg(int type, int value) {
		mapView.sendListenerMsg(type, value);
	}

	public void setProjector(Projector projector) {
		this.projector = projector;
	}

	public void setSkyRange(float skyRange) {
		this.skyRange = skyRange;
	}

	public float getSkyRange() {
		return skyRange;
	}

	/**
	 * Height in pixels hidden above the tilted map, zero at an elevation of 49 or more. Example:
	 * offCenterRatio 0, elevation 30, imageHeight 400 give height 200 and 200 - 200 / tan 49° *
	 * tan 30° ≈ 200 - 100.4 ≈ 99.6. The local variable shadows the field, so only setSkyRange
	 * stores a value.
	 */
	public float calculateSkyRange() {
		float max_elevation_angle = 49;
		if (offCenterRatio != 0)
			max_elevation_angle = 49 + 60 * offCenterRatio;
		float skyRange = 0;
		if (elevation < max_elevation_angle) {
			float height = (0.5f + offCenterRatio) * imageHeight;
			skyRange = (float) (height - height
					/ Math.tan(Math.toRadians(max_elevation_angle))
					* Math.tan(Math.toRadians(elevation)));
		}
		return skyRange;
	}

	/**
	 * 设置地图显示区域中点和地图级别
	 * 
	 * @param geoPoint
	 *            地图中点
	 * @param level
	 *            地图级别
	 */
	public void setMapCenterAndZoom(GeoPoint geoPoint, int level) {
		setMapCenter(geoPoint);
		setZoomLevel(level);
	}

	/**
	 * 是否3D视图
	 * 
	 * @return
	 */
	public boolean is3DView() {
		// Elevation 89 with heading 0 counts as a 3D view but not as 3D mode.
		return heading != 0 || elevation != 90;
	}

	/**
	 * 是否3D模式(底图3D或者图标3D)
	 * 
	 * @return
	 */
	public boolean is3DMode() {
		return heading != 0 || elevation < 89;
	}

	/**
	 * 将画布调用preScale调整，以实现仰角和偏转角
	 * 
	 * @param canvas
	 */
	public void prepareCanvas(Canvas canvas) {
		/** 保存状态 **/
		canvas.save();
		if (is3DView()) {
			/** ！！！不要调用预设功能 **/
			{
				// prepareCanvas always saves, even in a flat view, so every call must be paired
				// with restoreCanvas.
				canvas.concat(matrix);
			}
		}
	}

	/**
	 * 更新内部矩阵
	 */
	private void updateInternalMatrices() {
		// A rotation of 90 - elevation about X means elevation 90 gives no tilt; the pre- and
		// post-translation by half the image size puts the pivot at the image center. If the
		// matrix cannot be inverted, invert leaves inverseMatrix unchanged.
		try {
			camera.save();
			camera.rotateX(90 - elevation);
			camera.rotateY(roll);
			camera.rotateZ(heading);
			camera.getMatrix(matrix);
			matrix.preTranslate(-imageWidth / 2, -imageHeight / 2);
			matrix.postTranslate(imageWidth / 2, imageHeight / 2);
			camera.restore();
			matrix.invert(inverseMatrix);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回相机矩阵
	 * 
	 * @return
	 */
	public final Matrix getMatrix() {
		return matrix;
	}

	/**
	 * 返回相机矩阵的逆矩阵
	 * 
	 * @return
	 */
	public final Matrix getInverseMatrix() {
		return inverseMatrix;
	}

	/**
	 * 恢复画布状态
	 * 
	 * @param canvas
	 */
	public void restoreCanvas(Canvas canvas) {
		canvas.restore();
	}

	/**
	 * 设定仰角
	 * 
	 * @param elevation
	 */
	public void setElevation(int elevation) {
		// Values outside 30 to 90 are ignored without notice.
		if (elevation < 30 || elevation > 90) {
			return;
		}
		if (this.elevation != elevation) {
			this.elevation = elevation;
			updateInternalMatrices();
			if (mapView != null)
				mapView.postInvalidate();
			sendListenerMsg(1, elevation);
		}
	}

	/**
	 * 返回仰角
	 * 
	 * @return 仰角
	 */
	public int getElevation() {
		return elevation;
	}

	/**
	 * 返回偏转角
	 * 
	 * @return the heading
	 */
	public int getHeading() {
		return heading;
	}

	/**
	 * 设定偏转角
	 * 
	 * @param heading
	 *            偏转角
	 */
	public void setHeading(int heading) {
		setHeading(heading, true);
	}

	public void setHeading(int heading, boolean dispatch) {
		// Normalizes to 0 to 359, so -90 becomes 270 and 450 becomes 90.
		heading = (heading % 360 + 360) % 360;
		if (this.heading != heading) {
			this.heading = heading;
			updateInternalMatrices();
			// dispatch only controls the redraw; the listener message is sent either way.
			if (dispatch && mapView != null)
				mapView.postInvalidate();
			sendListenerMsg(0, heading);
		}
	}

	/**
	 * 设定Roll角
	 * 
	 * @param roll
	 */
	public void setRoll(int roll) {
		// Roll rebuilds the matrix but neither redraws nor notifies.
		if (this.roll != roll) {
			this.roll = roll;
			updateInternalMatrices();
		}
	}

	/**
	 * 返回Roll角
	 * 
	 * @return
	 */
	public int getRoll() {
		return this.roll;
	}

	/**
	 * 获得俯仰角（弧度）
	 * 
	 * @return
	 */
	public double getElevationRadians() {
		// Tilt from straight down, so elevation 90 gives 0.
		return Math.toRadians(90 - elevation);
	}

	/**
	 * 设置对应MapView
	 * 
	 * @param mapView
	 *            the mapView to set
	 */
	public void setMapView(MapViewBase mapView) {
		this.mapView = mapView;
	}

	/**
	 * 得到地图中心点坐标点
	 * 
	 * @return
	 */
	public GeoPoint getMapCenter() {
		return mapCenter;
	}

	/**
	 * 得到地图宽度
	 * 
	 * @return
	 */
	public int getMapWidth() {
		return mapWidth;
	}

	/**
	 * @param mapWidth
	 *            the mapWidth to set
	 */
	public void setMapWidth(int mapWidth) {
		this.mapWidth = mapWidth;
	}

	/**
	 * @return the imageWidth
	 */
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * @param imageWidth
	 *            the imageWidth to set
	 */
	public void setImageWidth(int imageWidth) {
		int oldValue = this.imageWidth;
		this.imageWidth = imageWidth;
		if (oldValue != imageWidth) {
			updateInternalMatrices();
		}
	}

	/**
	 * @return the imageHeight
	 */
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * @param imageHeight
	 *            the imageHeight to set
	 */
	public void setImageHeight(int imageHeight) {
		int oldValue = this.imageHeight;
		this.imageHeight = imageHeight;
		if (oldValue != imageHeight) {
			updateInternalMatrices();
		}
	}

	/**
	 * 用户设定地图中心点
	 * 
	 * @param point
	 */
	public void setMapCenter(GeoPoint point) {
		// Stops any fling first, even when the center does not change; setCenter does the same
		// update without this step.
		mapView.stopFling();
		if (point != null && (mapCenter == null || !mapCenter.equals(point))) {
			mapCenter = new GeoPoint(point.getLatitudeE6(),
					point.getLongitudeE6());
			sendListenerMsg(3, 0);
		}
	}

	void setCenter(GeoPoint point) {
		if (point != null && (mapCenter == null || !mapCenter.equals(point))) {
			mapCenter = new GeoPoint(point.getLatitudeE6(),
					point.getLongitudeE6());
			sendListenerMsg(3, 0);
		}
	}

	/**
	 * The int call runs first and resets zoomLevelEx when the level changes, so the fraction must
	 * be stored afterwards. Example: 12.7 sets zoomLevel 12 and zoomLevelEx 12.7.
	 */
	public void setZoomLevel(float zoomLevelex) {
		setZoomLevel((int) zoomLevelex);
		this.zoomLevelEx = zoomLevelex;
	}

	/**
	 * Levels outside 0 to appConfig.maxZoomLevel are ignored. Example: imageWidth 600 at level 12
	 * gives mapWidth 600 * 1000 / (2 * Configs.stepPixels). Asking again for the current level
	 * sends one notification while zoomNotified is true and a listener is set, and then clears the
	 * flag.
	 */
	public void setZoomLevel(int zoomLevel) {
		if (this.zoomLevel != zoomLevel && zoomLevel >= 0
				&& zoomLevel <= appConfig.maxZoomLevel) {
			this.zoomLevelEx = zoomLevel;
			this.targetZm = zoomLevel;
			this.zoomLevel = zoomLevel;
			this.mapWidth = (int) (imageWidth * (float) MAP_LON_STEPS[zoomLevel] / (Configs.stepPixels * 2));
			sendListenerMsg(2, zoomLevel);
		} else if (zoomNotified && mapView != null
				&& mapView.getMapAttrsChangeListener() != null) {
			if (this.zoomLevel == zoomLevel && zoomLevel >= 0
					&& zoomLevel <= appConfig.maxZoomLevel) {
				zoomNotified = false;
				sendListenerMsg(2, zoomLevel);
			}
		}
	}

	/**
	 * 返回比例尺
	 * 
	 * @return
	 */
	public float getRelativeScale() {
		return relativeScale;
	}

	/**
	 * 设置比例尺
	 * 
	 * @param scale
	 */
	public void setRelativeScale(float scale) {
		this.relativeScale = scale;
	}

	public float getZoomLevelex() {
		return zoomLevelEx;
	}

	/**
	 * 得到地图级别
	 * 
	 * @return
	 */
	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * 获得目标级别
	 * 
	 * @return
	 */
	public int getTargetZm() {
		return targetZm;
	}

	public void setTargetZm(int targetZmNew) {
		this.targetZm = targetZmNew;
	}

	/**
	 * With no renderer handle, dst is returned as given, or as a new (0, 0) point.
	 */
	private MapPoint screen2World(float px, float py, MapPoint dst) {
		if (dst == null) {
			dst = new MapPoint(0, 0);
		}
		if (GLMapRenderer.glmap != 0)
			GLMap.screen2World(GLMapRenderer.glmap, px, py, dst);
		return dst;
	}

	private void world2screen(int wx, int wy, Point dstPX) {
		if (GLMapRenderer.glmap != 0)
			GLMap.world2screen(GLMapRenderer.glmap, wx, wy, dstPX);
	}

	/**
	 * 将预览图中的点转换成地图上的Geopoint
	 * 
	 * @param pxls
	 * @return
	 */
	public GeoPoint toGeopoint(float[] pxls) {
		/** MapPoint转换成GeoPoint **/
		MapPoint mapPoint = screen2World(pxls[0], pxls[1], null);
		// World coordinates are one tenth of E6 values, so multiplying by 10 restores them and
		// to3DView divides by 10, which drops the last digit.
		return new GeoPoint(mapPoint.getLatitude() * 10, (mapPoint
				.getLongitude() * 10));
	}

	/**
	 * 将地图上的Geopoint转换成预览图中的点
	 * 
	 * @param coord
	 * @param dstPX
	 * @return
	 */
	public Point to3DView(GeoPoint coord, Point dstPX) {
		/** GeoPoint转换成MapPoint **/
		if (dstPX == null) {
			dstPX = new Point();
		}
		// World x is the longitude and y the latitude.
		world2screen(coord.getLongitudeE6() / 10, coord.getLatitudeE6() / 10,
				dstPX);
		return dstPX;
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(mapCenter + ",");
		stringBuffer.append(zoomLevel + ",");
		stringBuffer.append(elevation + ",");
		stringBuffer.append(heading + ",");
		stringBuffer.append(imageWidth + "," + imageHeight);
		return stringBuffer.toString();
	}

	/**
	 * Same as toString but without elevation and heading.
	 */
	public String toCoreString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(mapCenter + ",");
		stringBuffer.append(zoomLevel + ",");
		stringBuffer.append(imageWidth + "," + imageHeight);
		return stringBuffer.toString();
	}

	/**
	 * Matrices are copied by value, while projector and the center's source object are not shared;
	 * mapWidth, zoomLevelEx, mapView and zoomNotified are left alone, so snap copies the first two
	 * itself.
	 */
	public void assign(Camera3D state) {
		this.targetZm = state.targetZm;
		this.zoomLevel = state.zoomLevel;
		mapCenter = new GeoPoint(state.getMapCenter().getLatitudeE6(),
				state.getMapCenter().getLongitudeE6());
		matrix.set(state.matrix);
		inverseMatrix.set(state.inverseMatrix);
		this.imageHeight = state.imageHeight;
		this.imageWidth = state.imageWidth;
		this.elevation = state.elevation;
		this.heading = state.heading;
		this.roll = state.roll;
		this.offCenterRatio = state.offCenterRatio;
		this.relativeScale = state.relativeScale;
		this.skyRange = state.skyRange;
		this.projector = state.projector;

	}

	public Camera3D snap() {
		Camera3D snapshot = new Camera3D(mapView, imageWidth, imageHeight);
		snapshot.assign(this);
		snapshot.zoomLevelEx = zoomLevelEx;
		snapshot.mapWidth = mapWidth;
		return snapshot;
	}

	@Override
	/**
	 * 返回是否是同一个Camera3D
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (o != null && o instanceof Camera3D) {
			Camera3D state3D = (Camera3D) o;
			if (mapCenter.getLatitudeE6() == state3D.mapCenter.getLatitudeE6()
					&& mapCenter.getLongitudeE6() == state3D.mapCenter
							.getLongitudeE6()
					&& zoomLevel == state3D.zoomLevel
					&& elevation == state3D.elevation
					&& heading == state3D.heading
					&& imageHeight == state3D.imageHeight
					&& imageWidth == state3D.imageWidth
					&& offCenterRatio == state3D.offCenterRatio)
				ret = true;
		}
		return ret;
	}

	/**
	 * Static, so these flags are shared by every Camera3D.
	 */
	private static boolean inMotion = false;
	private static boolean inAction = false;

	public static void setInMotion(boolean inMotion) {
		Camera3D.inMotion = inMotion;
	}

	public static boolean isInMotion() {
		return inMotion;
	}

	public static void setInAction(boolean inAction) {
		Camera3D.inAction = inAction;
	}

	/**
	 * True when either flag is set.
	 */
	public static boolean isInAction() {
		return inAction || inMotion;
	}

	public float getOffCenterRatio() {
		return offCenterRatio;
	}

	/**
	 * Changes no matrix and requests no redraw; it affects calculateSkyRange and equals.
	 */
	public void setOffCenterRatio(float offCenterRatio) {
		this.offCenterRatio = offCenterRatio;
	}
}
