/*
 * Starts routing when a shortcut in the list is tapped. A tap past the end of pois, or with no
 * pois, opens the shortcut-detail screen to add one. Otherwise naviType picks a bus search or a
 * car route to the tapped POI. Both paths build a start point from the car position when one is
 * known, show progress (195) and register a listener before starting work. Bus searches then
 * continue in RouteCheckRunnable and BusSearchListener, and car routes continue in
 * NaviRouteEventListener.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;
import com.zenlalio.android.coolmap.stats.RouteManager;
import com.zenlalio.android.view.dialog.AlertDialog;

import java.util.Locale;

public class NaviShortcutItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Shared with the helper listeners, which reach the fragment's config, handler and context
	 * through this field.
	 */
	final NaviShortcutFragment shortcutActivity;
	com.zenlalio.android.coolmap.stats.BusSearchListener busSearchListener;
	ProcessEventListener routeEventListener;

	/**
	 * Both result listeners are built once here and reused by every later search or route.
	 */
	public NaviShortcutItemClickListener(NaviShortcutFragment parameter) {
		this.shortcutActivity = parameter;
		busSearchListener = new BusSearchListener(this);
		routeEventListener = new NaviRouteEventListener(this);
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		Log.d("CP_Coolmap_NaviShortcut", "ShortcutItemClickListener onItemClick position = " + position);

		// A position at or past pois.length is treated as the extra add-shortcut entry, as when
		// the list shows one row more than there are shortcuts.
		if ((this.shortcutActivity.pois == null) || (position >= this.shortcutActivity.pois.length)) {
			Intent intent = new Intent();
			intent.setAction("yulong.intent.action.ShortcutDetail");
			shortcutActivity.startActivity(intent);
			BehaviorReporter.reportBehavior(shortcutActivity.mContext, "CoolMap NaviActivity NaviShortcut", "add shortcut", null);
			return;
		}

		int lat;
		int lon;
		String name;
		// naviType 2 starts a bus search and 1 a car route; any other value does nothing on tap.
		if (this.shortcutActivity.naviType == 2) {
			lat = this.shortcutActivity.pois[position].getLat();
			lon = this.shortcutActivity.pois[position].getLon();

			name = this.shortcutActivity.pois[position].getName();

			RoutePt endPt = new RoutePt();
			endPt.setLat(lat);
			endPt.setLon(lon);
			endPt.setName(name);

			searchBusRoute(endPt);
		} else if (this.shortcutActivity.naviType == 1) {
			lat = this.shortcutActivity.pois[position].getLat();
			lon = this.shortcutActivity.pois[position].getLon();
			name = this.shortcutActivity.pois[position].getName();

			RoutePt endPt = new RoutePt();
			endPt.setLat(lat);
			endPt.setLon(lon);
			endPt.setName(name);

			// The car path writes the end point to config now, while the bus path leaves both
			// points to RouteCheckRunnable.
			this.shortcutActivity.config.setEndPt(endPt);

			// The car route mode comes from the tapped POI's own naviType, not the fragment's.
			startCarRoute(endPt, this.shortcutActivity.pois[position].getNaviType());

		}

	}

	/**
	 * The dialog's items come from a resource array, and only a click on index 2 does anything
	 * (see SearchNaviDialogListener).
	 */
	Dialog buildSelectLocationDialog() {
		String[] items = this.shortcutActivity.getResources().getStringArray(R.array.dialogItemStrings);

		AlertDialog.Builder b = new AlertDialog.Builder(this.shortcutActivity.mContext);

		b.setTitle(this.shortcutActivity.getString(R.string.routing_SelectLocation));

		SearchNaviDialogListener searchNaviDialogListener = new SearchNaviDialogListener(this);
		b.setItems(items, searchNaviDialogListener);

		return b.create();
	}

	/**
	 * Runs on the calling thread only until the thread starts; geocoding and the search chain
	 * continue from RouteCheckRunnable.
	 */
	public void searchBusRoute(RoutePt end) {
		// default start point, used when no car position is available
		int tmpCoordX_i = 11639742;
		int tmpCoordY_i = 3990774;

		// Point.x becomes the longitude and Point.y the latitude; without a navi controller the
		// fixed fallback values above are used.
		if ((MainMapExActivity.getInstance() != null) && (MainMapExActivity.getInstance().getNaviController() != null)) {
			Point geoPoint = MainMapExActivity.getInstance().getNaviController().getCarPoint();
			tmpCoordX_i = geoPoint.x;
			tmpCoordY_i = geoPoint.y;
		}

		String tmpLocationName_str = this.shortcutActivity.getString(R.string.myLocation);
		RoutePt start = new RoutePt();
		start.setName(tmpLocationName_str);
		start.setLat(tmpCoordY_i);
		start.setLon(tmpCoordX_i);

		if (MainMapExActivity.getInstance() != null) {
			// When MainMapExActivity has no instance, the fragment's existing routeSearcher is
			// kept.
			this.shortcutActivity.routeSearcher = MainMapExActivity.getInstance().getSearchManager();
		}

		// The result listener is set before the thread starts, so the first search result already
		// reaches busSearchListener.
		this.shortcutActivity.routeSearcher.setResultListener(this.busSearchListener);

		this.shortcutActivity.progressListener.removeMessages(195);
		Message message = this.shortcutActivity.progressListener.obtainMessage();
		message.what = 195;
		this.shortcutActivity.progressListener.sendMessage(message);

		// Geocoder lookups block, so the locality check runs on a new thread rather than on the
		// caller's thread.
		new Thread(new RouteCheckRunnable(this, start, end)).start();
	}

	/**
	 * Returns the first address for the point, or null when the lookup throws, including an
	 * IndexOutOfBoundsException when no address is found.
	 */
	public Address getAddressFromLocation(double aLatitude, double aLongitude) {
		Address address = null;
		try {
			Geocoder geocoder = new Geocoder(this.shortcutActivity.mContext, Locale.getDefault());

			address = geocoder.getFromLocation(aLatitude, aLongitude, 1).get(0);

		} catch (Exception ex) {

			Log.e("CP_Coolmap_NaviShortcut", "getAddressFromLocation gets an exception: " + ex.getMessage());
			ex.printStackTrace();
		}
		return address;
	}

	/**
	 * naviType is the shortcut's route mode (RouteManager.startRoute: 0 fastest, 1 shortest, 4
	 * recommended, 5 cheapest).
	 */
	public void startCarRoute(RoutePt end, int naviType) {
		// default start point, used when no car position is available
		int tmpCoordX_i = 11639742;
		int tmpCoordY_i = 3990774;

		// The start point is built the same way as in searchBusRoute: car x to longitude, car y to
		// latitude, otherwise the fallback values.
		if ((MainMapExActivity.getInstance() != null) && (MainMapExActivity.getInstance().getNaviController() != null)) {
			Point geoPoint = MainMapExActivity.getInstance().getNaviController().getCarPoint();
			tmpCoordX_i = geoPoint.x;
			tmpCoordY_i = geoPoint.y;
		}

		String tmpLocationName_str = this.shortcutActivity.getString(R.string.myLocation);
		RoutePt start = new RoutePt();
		start.setName(tmpLocationName_str);
		start.setLat(tmpCoordY_i);
		start.setLon(tmpCoordX_i);

		if (MainMapExActivity.getInstance() != null) {
			// When MainMapExActivity has no instance, the fragment's existing naviEngine is used.
			this.shortcutActivity.naviEngine = MainMapExActivity.getInstance().getRouteControllerRef();
		}

		this.shortcutActivity.progressListener.removeMessages(195);
		Message message = this.shortcutActivity.progressListener.obtainMessage();
		message.what = 195;
		this.shortcutActivity.progressListener.sendMessage(message);

		// The process listener is set before startRoute so route events reach routeEventListener.
		RouteManager.setProcessListener(this.routeEventListener);

		this.shortcutActivity.naviEngine.startRoute(naviType, start, end);

		// The end time is written by NaviRouteEventListener when the route completes.
		this.shortcutActivity.statStartTime = DeviceUtils.formatTime(System.currentTimeMillis());
	}
}
