/*
 * Dispatches messages for the map activity, each what code running one action on
 * MainMapExActivity. The actions include showing a tapped point or a listed POI, drawing or
 * clearing favorites and opening or closing the progress dialog. Others start real guidance or run
 * a nearby keyword search. All state lives on the activity and its dataPool; unknown codes reach
 * the default and are ignored.
 */
package com.zenlalio.android.coolmap;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.GeoPoint;
import com.zenlalio.android.coolmap.stats.PoiDao;

public class MainMapHandler extends Handler {

	final MainMapExActivity activity;
	
	public MainMapHandler(MainMapExActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/**
		 * 如果导航状态是“关”，且标签面板尚未弹出，则显示标注点
		 */
		case 23:
			if (activity.dataPool.getMapState() == 0 && activity.mainRightLayout.getX() == 0) {
				PoiObject poi = new PoiObject();
				GeoPoint gp = (GeoPoint) msg.obj;
				String name = activity.getString(R.string.map_point);
				// GeoPoint holds micro-degrees, and dividing by 10 gives units of 1e-5 degree:
				// 39904200 becomes 3990420, the same scale used by the nearby search below.
				poi.setLat(gp.getLatitudeE6() / 10);
				poi.setLon(gp.getLongitudeE6() / 10);
				poi.setName(name);
				activity.showPoiPopup(activity.naviMapView, poi, activity.projection);
			}
			break;
		// 初始化导航控制器
		case 2:
			activity.initNaviController();
			// The intent that started the map is handled here, after the controller's default
			// centre (it was handled in message 100, and its point was then moved off screen).
			if (activity.currentIntent != null) {
				activity.handleExternalIntent(activity.currentIntent);
				// Cleared after handling so a later 2 does not replay the same intent.
				activity.currentIntent = null;
			}
			break;
		// 取消路线
		case 94:
			activity.routeController.cancelRoute();
			activity.routeController.resetProcessListener();
			break;
		// 弹出提示对话框
		case 192:
			// Any exception from building or showing the dialog is printed and swallowed, so
			// message handling carries on.
			try {
				activity.createNoticeDialog(0).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 显示收藏点
		case 101:
			PoiDao dao = new PoiDao(MainMapExActivity.instance);
			PoiObject[] pois = dao.getFavorites();
			activity.showPoiArrayOnMap(pois);
			break;
		// 清除收藏点
		case 102:
			activity.clearPoiLayer();
			break;
		case 193:
			// Marks that a search was started; message 194 checks this flag before reporting the
			// outcome.
			activity.flagNaviStarted = true;
			if (activity.progressDialog != null) {
				activity.progressDialog.setMessage(R.string.pop_searching);
				activity.progressDialog.show();
			}
			break;
		case 194:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// Only a driving-mode search started through 193 reports its outcome: a found address
			// reopens the notice dialog, no address shows a failure toast. Any other case clears
			// the pending return fields.
			if (activity.dataPool.getDrivingMode() && activity.flagNaviStarted) {
				// 如果外部调用检索到位置是否去这里的输入界面
				if (activity.returnAddress != null) {
					try {
						activity.createNoticeDialog(0).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(MainMapExActivity.instance, R.string.pop_searching_fail, Toast.LENGTH_LONG).show();
					Log.d("CP_Coolmap", "MapViewActivity: mCoolProgress.cancel():Toast(get Address fail)");
				}
			} else {
				activity.returnName = null;
				activity.returnAddress = null;
				activity.returnLat = 0;
				activity.returnLon = 0;
			}
			break;
		case 195:
			if (activity.progressDialog != null) {
				activity.progressDialog.setMessage("");
				activity.progressDialog.show();
			}
			break;
		case 196:
			// The isShowing check leaves a dialog that is already closed alone.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			break;
		// 路线居中并开始实景导航
		case 57:
			activity.currentRouteInfo = activity.routeController.getMainRouteInfo();
			activity.routeController.centerOnRoute(activity.currentRouteInfo);
			
			// Both toasts only warn; real guidance below is started even with GPS off or no
			// navigation running.
			if (!Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), LocationManager.GPS_PROVIDER)) {
				Toast.makeText(MainMapExActivity.instance, activity.getString(R.string.open_location_service), Toast.LENGTH_LONG).show();
			} else if (!activity.dataPool.getNavigating()) {
				Toast.makeText(MainMapExActivity.instance, activity.getString(R.string.realguide_fail), Toast.LENGTH_LONG).show();
			}
			if (activity.mapController != null) {
				activity.mapController.startRealGuide();
				MainMapExActivity.getInstance().invalidateRealLayout();
			}
			// State 128 marks real guidance, the value PoiShortcutClickListener checks before
			// stopping it.
			activity.dataPool.setMapState(128);
			break;
		/**
		 * 在主地图上显示来源列表中指定序号的 POI
		 */
		case 107:
			// arg1 must be a valid index into the list chosen by the map key; the ex_to_map branch
			// ignores it and uses the end POI.
			int index = msg.arg1;
			// A null key skips all three branches, and in each branch a popup shows only when a
			// projection exists and the map state is 0.
			if (activity.dataPool.getMapKey() != null) {
				if (activity.dataPool.getMapKey().equals("search_to_map")) {
					PoiObject[] poiList = activity.dataPool.getPoiArray();
					if (activity.projection != null && activity.dataPool.getMapState() == 0) {
						activity.showPoiPopup(activity.naviMapView, poiList[index], activity.projection);
					}
				} else if (activity.dataPool.getMapKey().equals("map_to_map")) {
					PoiDao dao1 = new PoiDao(MainMapExActivity.instance);
					PoiObject[] poiList = dao1.getFavorites();
					if (activity.projection != null && activity.dataPool.getMapState() == 0) {
						activity.showPoiPopup(activity.naviMapView, poiList[index], activity.projection);
					}
				} else if (activity.dataPool.getMapKey().equals("ex_to_map")) {
					PoiObject poi = activity.dataPool.getEndPoi();
					if (activity.projection != null && activity.dataPool.getMapState() == 0) {
						activity.showPoiPopup(activity.naviMapView, poi, activity.projection);
					}
				}
			}
			break;
		// 周边关键字检索
		case 191:
			Log.d("CP_Coolmap", "MapViewActivity: keywordNearSearch(name, city, lat, lon): " + activity.returnName + ", "
					+ activity.poiName + ", " + activity.returnLat + ", " + activity.returnLon);
			// Search radius 500; the coordinates are scaled by 100000 and cast to int, so latitude
			// 39.9042 becomes 3990420 and any finer digits are cut off.
			activity.locationController.searchPoiNearBy(activity.returnName, activity.poiName, 500,
					(int) (activity.returnLat * 100000), (int) (activity.returnLon * 100000), 1, 5);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	};
}
