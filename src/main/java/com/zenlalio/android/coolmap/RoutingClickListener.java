/*
 * Handles clicks on the routing screen by view id: the start and end buttons open dialogs 0 and 1,
 * exchange swaps points and texts, the text fields open point search, and the delete button clears
 * history. The three route buttons first reconcile the trimmed texts with the points in settings.
 * A stored point is kept only if its name equals its text; each missing or mismatched point opens
 * a search instead, with type 3 for start and 4 for end. A bus, car or walk route starts only when
 * both names match. reverseGeocode also serves BusRouteRunnable.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

import java.util.Locale;

// Referenced classes of package com.zenlalio.android.coolmap:
//            RoutingActivity, R, BusRouteRunnable

class RoutingClickListener implements View.OnClickListener {

	RoutingClickListener(RoutingActivity routingactivity) {
		routingActivity = routingactivity;
	}

	/**
	 * Always returns a new point named with the myLocation string, so its name matches that text
	 * in the name checks below. Coordinates are the int values held in carX and carY.
	 */
	private RoutePt buildMyLocationPoint() {
		String poiName = routingActivity.getString(R.string.myLocation);
		RoutePt pt = new RoutePt();
		pt.setName(poiName);
		pt.setLat(routingActivity.carX);
		pt.setLon(routingActivity.carY);
		return pt;
	}

	@Override
	public void onClick(View view) {
		// Both points are read before any branch changes settings, so the exchange below swaps the
		// values held at click time. Texts are trimmed, so a field holding only spaces counts as
		// empty for the route buttons.
		RoutePt startRoutePoint = routingActivity.settings.getStartPt();
		RoutePt endRoutePoint = routingActivity.settings.getEndPt();
		String startText = routingActivity.startText.getText()
				.toString().trim();
		String endText = routingActivity.endText.getText()
				.toString().trim();
		if (view.getId() == R.id.btn_start) {
			routingActivity.createDialog(0).show();
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"pop up start button Dialog", null);
		}
		if (view.getId() == R.id.btn_end) {
			routingActivity.createDialog(1).show();
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"pop up end button Dialog", null);
		}
		Intent intent;
		// Points and texts are swapped together so that each point's name still matches its field.
		// Example: start text A with a point named A, and end text B with a point named B, become
		// start B and end A. A later route click then finds both names matching and opens no new
		// search.
		if (view.getId() == R.id.ibtn_exchange) {
			routingActivity.settings.setStartPt(endRoutePoint);
			routingActivity.settings.setEndPt(startRoutePoint);
			routingActivity.startText.setText(endText);
			routingActivity.endText.setText(startText);
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"exchange the start POI and the end POI", null);
		}
		// searchPointType goes directly into the intent extras, 0 for start and 1 for end.
		// startSearch differs: it nests a searchType bundle under str_Search.
		if (view.getId() == R.id.tv_start) {
			intent = new Intent();
			intent.setAction("yulong.intent.action.SEARCH_ROUTING");
			Bundle bundle = new Bundle();
			bundle.putInt("searchPointType", 0);
			intent.putExtras(bundle);
			routingActivity.startActivity(intent);
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"search for the start point", null);
		}
		if (view.getId() == R.id.tv_end) {
			intent = new Intent();
			intent.setAction("yulong.intent.action.SEARCH_ROUTING");
			Bundle bundle = new Bundle();
			bundle.putInt("searchPointType", 1);
			intent.putExtras(bundle);
			routingActivity.startActivity(intent);
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"search for the end point", null);
		}
		// History is read into historyPoiObjects before clearHistory; refreshHistory then reads
		// it again.
		if (view.getId() == R.id.deleteAllHistoryButton) {
			com.zenlalio.android.coolmap.stats.PoiDao poiDao = new com.zenlalio.android.coolmap.stats.PoiDao(
					routingActivity.mContext);
			routingActivity.historyPoiObjects = poiDao.getHistory();
			poiDao.clearHistory();
			routingActivity.refreshHistory();
			Toast.makeText(routingActivity.mContext,
					routingActivity.getString(R.string.deletesuccess),
					Toast.LENGTH_SHORT).show();
			BehaviorReporter.reportBehavior(routingActivity.mContext,
					"CoolMap RoutingActivity",
					"delete all the history record", null);
		}
		if (view.getId() == R.id.btn_getBusRoute
				|| view.getId() == R.id.btn_getCarRoute
				|| view.getId() == R.id.btn_getWalkRoute) {
			// Empty trimmed text shows a short toast, and nothing is searched.
			if (startText.equals(""))
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.routingToast_Start),
						Toast.LENGTH_SHORT).show();
			else if (endText.equals(""))
				Toast.makeText(routingActivity,
						routingActivity.getString(R.string.routingToast_End), Toast.LENGTH_SHORT).show();
			else {
				// The myLocation text is replaced by a point at carX and carY named with that same
				// text, so the name check below matches and no search is opened for it.
				if (startText.equals(routingActivity
						.getString(R.string.myLocation))) {
					RoutePt myLocationPoint = buildMyLocationPoint();
					if (myLocationPoint != null)
						routingActivity.settings.setStartPt(
								myLocationPoint);
				}
				if (endText.equals(routingActivity
						.getString(R.string.myLocation))) {
					RoutePt myLocationPoint = buildMyLocationPoint();
					if (myLocationPoint != null)
						routingActivity.settings.setEndPt(
								myLocationPoint);
				}
				// Read again so that the myLocation replacement above is included.
				RoutePt startPoint = routingActivity.settings
						.getStartPt();
				RoutePt endPoint = routingActivity.settings
						.getEndPt();
				// Neither point is stored: both texts are searched, end first, and no route starts
				// on this click.
				if (startPoint == null && endPoint == null) {
					startSearch(endText, 4);
					startSearch(startText, 3);
				}
				// End is always searched. The stored start is kept only when its name equals the
				// text; otherwise it is searched and cleared.
				if (startPoint != null && endPoint == null) {
					startSearch(endText, 4);
					if (!startPoint.getName().toString().equals(startText)) {
						startSearch(startText, 3);
						routingActivity.settings.setStartPt(null);
					}
				}
				// The mirror case: start is always searched, and end only on a name mismatch.
				if (startPoint == null && endPoint != null) {
					if (!endPoint.getName().equals(endText)) {
						startSearch(endText, 4);
						routingActivity.settings.setEndPt(null);
					}
					startSearch(startText, 3);
				}
				// Both points are stored, and a route starts only if both names match; otherwise
				// the checks after this block search and clear each mismatched point. Example: a
				// start named A with text A and an end named B with text C start nothing; C is
				// searched and the end point is cleared.
				if (startPoint != null && endPoint != null) {
					if (startPoint.getName().equals(startText)
							&& endPoint.getName().equals(endText)) {
						// The result listener is set and 195 posted before the thread starts; the
						// thread geocodes both points and decides whether a bus search follows.
						if (view.getId() == R.id.btn_getBusRoute
								&& routingActivity.cs != null) {
							android.util.Log
									.d("CP_Coolmap",
											"RoutingActivity bus button is clicked");
							routingActivity.cs.setResultListener(
									routingActivity.busSearchListener);
							routingActivity.mHandler.removeMessages(195);
							Message message2 = routingActivity.mHandler
									.obtainMessage();
							message2.what = 195;
							routingActivity.mHandler.sendMessage(message2);
							(new Thread(new BusRouteRunnable(this))).start();
						}
						if (view.getId() == R.id.btn_getCarRoute
								&& routingActivity.routeManager != null) {
							android.util.Log
									.d("CP_Coolmap",
											"RoutingActivity car button is clicked");
							// All main and alternative route info and all point lists on
							// routeManager are nulled before a new route is requested.
							routingActivity.routeManager.setMainRouteInfo(null);
							routingActivity.routeManager.setRoutePoints(null);
							routingActivity.routeManager.setAltRouteInfo1(null);
							routingActivity.routeManager.setViaPoints(null);
							routingActivity.routeManager.setAltRouteInfo2(null);
							routingActivity.routeManager.setStopPoints(null);
							routingActivity.routeManager.setAltRouteInfo3(null);
							routingActivity.routeManager.setPassPoints(null);
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car startRouting lat:"))
													.append(
															startPoint.getLat())
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car endRouting lat:"))
													.append(
															endPoint.getLat())
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car startRouting lon:"))
													.append(
															startPoint.getLon())
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car endRouting lon:"))
													.append(
															endPoint.getLon())
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car startRouting name:"))
													.append(
															startPoint.getName())
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity car endRouting name:"))
													.append(
															endPoint.getName())
													.toString());
							routingActivity.mHandler.removeMessages(195);
							Message message3 = routingActivity.mHandler
									.obtainMessage();
							message3.what = 195;
							routingActivity.mHandler.sendMessage(message3);
							MainMapExActivity.getInstance()
									.resumeNaviAudio();
							routingActivity.currentIndex = 1;
							// Order: the old routing is cancelled and its info removed, then the
							// static listener is set, then routing starts. This way events from
							// the new routing reach RouteManagerEvent.
							routingActivity.routeManager.cancelRoute();
							routingActivity.routeManager.removeRouteInfo();
							com.zenlalio.android.coolmap.stats.RouteManager
									.setProcessListener(routingActivity.RouteManagerEvent);
							// startRoute reads settings again; these are the same points whose
							// names just matched.
							routingActivity.routeManager.startRoute(1,
									routingActivity.settings.getStartPt(),
									routingActivity.settings.getEndPt());
							routingActivity.mStartTime = DeviceUtils
									.formatTime(System.currentTimeMillis());
						}
						if (view.getId() == R.id.btn_getWalkRoute
								&& routingActivity.ns != null) {
							// Only the walk path checks the network. The return ends onClick and
							// skips the name checks below, which would do nothing here because
							// both names matched.
							if (!RoutingActivity
									.isNetworkConnected(routingActivity.mContext)) {
								android.util.Log.d("CP_Coolmap",
										"RoutingActivity network is not connected");
								Toast.makeText(
										routingActivity.mContext,
										routingActivity.getString(R.string.noNetWork),
										Toast.LENGTH_LONG).show();
								return;
							}
							RoutePt startRoutePoint2 = routingActivity.settings
									.getStartPt();
							RoutePt endRoutePoint2 = routingActivity.settings
									.getEndPt();
							// Points are read again from settings, so a myLocation point set above
							// is what gets sent.
							String startName = startRoutePoint2.getName();
							int startLat = startRoutePoint2.getLat();
							int startLon = startRoutePoint2.getLon();
							String endname = endRoutePoint2.getName();
							int endLat = endRoutePoint2.getLat();
							int endLon = endRoutePoint2.getLon();
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk startRouting lat:"))
													.append(startLat)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk endRouting lat:"))
													.append(endLat)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk startRouting lon:"))
													.append(startLon)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk endRouting lon:"))
													.append(endLon)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk startRouting name:"))
													.append(startName)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											(new StringBuilder(
													"RoutingActivity walk endRouting name:"))
													.append(endname)
													.toString());
							android.util.Log
									.d("CP_Coolmap",
											"RoutingActivity walk button is clicked");
							// Identical coordinates post only 104, with no 195 or 196, while the
							// bus path posts 196 then 104.
							if (startLat == endLat
									&& startLon == endLon) {
								if (routingActivity.mHandler != null) {
									routingActivity.mHandler
											.removeMessages(104);
									Message message5 = routingActivity.mHandler
											.obtainMessage();
									message5.what = 104;
									routingActivity.mHandler
											.sendMessage(
													message5);
								}
							} else {
								routingActivity.mHandler
										.removeMessages(195);
								Message message6 = routingActivity.mHandler
										.obtainMessage();
								message6.what = 195;
								routingActivity.mHandler
										.sendMessage(message6);
								routingActivity.ns
										.setResultListener(routingActivity.routeSearchListener);
								// Screen size is passed to searchRoute height first, then
								// width.
								DisplayMetrics displaymetrics = new DisplayMetrics();
								routingActivity
										.getWindowManager()
										.getDefaultDisplay()
										.getMetrics(
												displaymetrics);
								int width = displaymetrics.widthPixels;
								int height = displaymetrics.heightPixels;
								// The city argument is always the shenzhencity string resource,
								// whatever the points are.
								routingActivity.ns
										.searchRoute(routingActivity
												.getString(R.string.shenzhencity),
												startName,
												endname,
												startLat,
												startLon,
												endLat,
												endLon,
												3,
												height,
												width);
								routingActivity.mStartTime = DeviceUtils
										.formatTime(System
												.currentTimeMillis());
							}
						}
					}
					// After a full name match both checks below find equal names and do nothing;
					// they act only in the mismatch cases.
					if (!endPoint.getName().equals(endText)) {
						startSearch(endText, 4);
						routingActivity.settings.setEndPt(null);
					}
					if (!startPoint.getName().equals(startText)) {
						startSearch(startText, 3);
						routingActivity.settings.setStartPt(null);
					}
				}
			}
		}
	}

	/**
	 * Returns the first address the platform Geocoder finds for the point in the default locale.
	 * It returns null when anything throws, including get(0) on an empty result list or a geocoder
	 * I/O failure. The lookup blocks; BusRouteRunnable calls it from its worker thread.
	 */
	public Address reverseGeocode(double lat, double lon) {
		Address address = null;
		try {
			Geocoder geocoder = new Geocoder(routingActivity.mContext,
					Locale.getDefault());
			address = (Address) geocoder.getFromLocation(lat, lon, 1).get(0);
		} catch (Exception e) {
			android.util.Log.e("CP_Coolmap",
					(new StringBuilder(
							"getAddressFromLocation gets an exception: "))
							.append(e.getMessage()).toString());
			e.printStackTrace();
		}
		return address;
	}

	/**
	 * Opens the routing search screen with the text and a type packed in a bundle under the
	 * str_Search extra; the calls above pass 3 for the start and 4 for the end. This method does
	 * not set the found point itself.
	 */
	private void startSearch(String searchText, int type) {
		Intent intent = new Intent();
		intent.setAction("yulong.intent.action.SEARCH_ROUTING");
		Bundle bundle = new Bundle();
		bundle.putInt("searchType", type);
		bundle.putString("str_SearchText", searchText);
		intent.putExtra("str_Search", bundle);
		routingActivity.startActivity(intent);
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder("RoutingActivity searchEditText type = "))
						.append(type).toString());
		android.util.Log.d("CP_Coolmap",
				(new StringBuilder(
						"RoutingActivity searchEditText searchText = "))
						.append(searchText).toString());
	}

	/**
	 * Activity whose views, settings, handler and managers all branches use.
	 */
	final RoutingActivity routingActivity;
}
