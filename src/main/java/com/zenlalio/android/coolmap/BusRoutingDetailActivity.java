/*
 * Shows a bus route (selected index 1) or a walking route (index 2) taken from the shared
 * MapState: start and end names, total distance and a list of segments. onCreate reads the
 * selected index into routeType and binds the views. onResume loads that route's segments, fills
 * the distance line, sets the adapter and, if the main map is alive, posts a delayed message to
 * routeHandler. The map menu item removes the overlays cached by an earlier draw. It then draws
 * markers and polylines from the segments, caches the new overlays in MapState, sets map state 513
 * and opens the map view.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.vector.GLOverlay;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.android.maps.vector.GLPolylineOverlay;
import com.ellaza.android.search.route.RouteObject;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.BusSearcher;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.data.MapState;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BusRoutingDetailActivity extends BaseActivity {
	/**
	 * Assigned in onCreate and cleared in onDestroy; null while no detail screen exists.
	 */
	public static BusRoutingDetailActivity instance = null;
	private final String TAG = "CP_Coolmap";

	TextView startText = null;
	TextView endText = null;
	TextView distanceText = null;
	ListView detailList = null;
	List busSegInfos = null;
	List walkSegInfos = null;
	BusSearcher mapController = null;
	RouteApiObject busRoute = null;
	RouteApiObject walkRoute = null;
	private MapState busData = null;
	/**
	 * Copied from the selected index in onCreate; only 1 (bus) and 2 (walk) are acted on, and any
	 * other value leaves the segment lists unset.
	 */
	int routeType = -1;
	int segmentCount = -1;

	/**
	 * Polylines added by onMenuItemSelected; they are passed to MapState as cached items so the
	 * next draw can remove them.
	 */
	public ArrayList overlays = null;

	public BusRouteHandler routeHandler = new BusRouteHandler(this);
	View.OnClickListener routeClickListener = new BusRoutingDetailClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyLayout(R.layout.busroutingdetail);
		instance = this;
		
		busData = CoolmapApplication.getInstance().getSettings();

		startText = (TextView) findViewById(R.id.tv_start);
		endText = (TextView) findViewById(R.id.tv_end);
		distanceText = (TextView) findViewById(R.id.routedistance);
		startText.setOnClickListener(routeClickListener);
		endText.setOnClickListener(routeClickListener);
		detailList = (ListView) findViewById(R.id.busDetailList);

		// Left null when the main map activity is not alive.
		if (MainMapExActivity.getInstance() != null) {
			mapController = MainMapExActivity.getInstance().getSearchManager();
		}
		routeType = busData.getSelectedIndex();

		setActionBarDisplayShowHomeEnabled(true);
		setActionBarDisplayHomeAsUpEnabled(true);
		setActionBarDisplayShowTitleEnabled(true);
		if (getStartPoint() != null) {
			startText.setText(getStartPoint().getName().toString());
		}
		if (getEndPoint() != null) {
			endText.setText(getEndPoint().getName().toString());
		}
		setActionBarTitleStyle(ActionBarTitleStyle.ACTION_BAR_NORMAL_TITLE_STYLE);
		// When the index is neither 1 nor 2, no title is set.
		if (busData.getSelectedIndex() == 1) {
			setActionBarTitle(getString(R.string.busrouting));
		}
		if (busData.getSelectedIndex() == 2) {
			setActionBarTitle(getString(R.string.walkrouting));
		}
		Log.d(TAG, "BusRoutingDetailActivity onCreate()");
		overlays = new ArrayList();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "BusRoutingDetailActivity onResume()");
		super.onResume();
		// Stays empty for any routeType other than 1 or 2, so the distance line is blank then.
		String myText = "";
		if (routeType == 1) {

			busRoute = busData.getStartRoute();
			busSegInfos = busRoute.getSegInfos();
			segmentCount = busSegInfos.size();
			// The bus distance comes from MapState's route description, and the walking distance
			// from walkRoute.getDis(); both are wrapped in the "whole distance" and "kilometer"
			// strings.
			myText = this.getString(R.string.wholeDistance) + busData.getRouteDesc()
					+ this.getString(R.string.kilometer);
		}
		if (routeType == 2) {

			walkRoute = busData.getEndRoute();
			walkSegInfos = walkRoute.getSegInfos();
			segmentCount = walkSegInfos.size();
			myText = this.getString(R.string.wholeDistance) + walkRoute.getDis()
					+ this.getString(R.string.kilometer);
		}

		distanceText.setText(myText);
		distanceText.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.common_background_list_group_angle));
		distanceText.setTextColor(getResources().getColor(
				R.color.font_color_I));
		distanceText
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_D));
		detailList.setAdapter(new BusDetailAdapter(this));
		// The message (what = 0) is posted only when the main map exists, 500 ms after resume.
		if (MainMapExActivity.getInstance() != null) {

			Message msg = routeHandler.obtainMessage();
			msg.what = 0;
			routeHandler.sendMessageDelayed(msg, 500);
		}
		// The static instance is passed as the context for the report.
		BehaviorReporter.reportBehavior(instance , "CoolMap BusRoutingDetailActivity", "create", null);
	}

	private RoutePt getStartPoint() {
		return busData.getStartPt();
	}

	private RoutePt getEndPoint() {
		return busData.getEndPt();
	}

	@Override
	public void onCreateMenu(Menu menu) {
		super.onCreateMenu(menu);
		MenuItem item = menu.add(Menu.NONE, 1, 1, R.string.map);
		item.setIcon(getResources().getDrawable(R.drawable.map));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem ite1m, MenuItem item) {

		// The previous draw's overlays are removed from the overlay manager first; then the cache
		// and the local list are emptied so overlays do not pile up across selections.
		if (busData.getCachedItems() != null) {
			for (int i = 0; i < busData.getCachedItems().size(); i++) {
				GLOverlay m = (GLOverlay) busData.getCachedItems().get(i);
				GLOverlayManager.removeOverlay(m);
			}
		}
		busData.setCachedItems((ArrayList) null);
		overlays.clear();

		if (routeType == 1) {
			List<RouteObject.SegInfo> list = busData.getStartRoute()
					.getSegInfos();
			Vector vectorLines = new Vector();
			Vector vectorLines1 = new Vector();
			ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
			ArrayList<GeoPoint> points1 = new ArrayList<GeoPoint>();
			ArrayList<GeoPoint> points2 = new ArrayList<GeoPoint>();
			ArrayList<GeoPoint> points3 = new ArrayList<GeoPoint>();
			ArrayList<GeoPoint> points4 = new ArrayList<GeoPoint>();
			for (RouteObject.SegInfo m : list) {
				Log.d(TAG, "RoutingDetailActivity busroad detail:m.getInfo:"
						+ m.getInfo() + " getAction : " + m.getAction()
						+ "---getActPoint:---" + m.getActPoint()
						+ "***getPath:***" + m.getPath());
				// GeoPoint takes y first, then x, each multiplied by ten; an act point (x=1200,
				// y=300) gives GeoPoint(3000, 12000).
				int x = m.getActPoint().x * 10;
				int y = m.getActPoint().y * 10;
				GeoPoint geoPoint = new GeoPoint(y, x);
				// 按动作类型收集标注点
				if (m.getAction() == Integer.parseInt("1")) {
					points3.add(geoPoint);
					{
						// 配置路线矢量数据
						int pathSize = m.getPath().size();
						Vector vector = new Vector();
						for (int i = 0; i < pathSize; i++) {
							int x1 = ((Point) m.getPath().get(i)).x * 10;
							int y1 = ((Point) m.getPath().get(i)).y * 10;
							vector.add(new GeoPoint(y1, x1));
						}
						vectorLines1.add(vector);
					}
				}

				if (m.getAction() == Integer.parseInt("0")) {
					points4.add(geoPoint);
					{
						// 配置路线矢量数据
						int pathSize = m.getPath().size();
						Vector vector = new Vector();
						for (int i = 0; i < pathSize; i++) {
							int x1 = ((Point) m.getPath().get(i)).x * 10;
							int y1 = ((Point) m.getPath().get(i)).y * 10;
							vector.add(new GeoPoint(y1, x1));
						}
						vectorLines.add(vector);
					}
				}
				if (m.getAction() == Integer.parseInt("4")) {
					points.add(geoPoint);
				}
				if (m.getAction() == Integer.parseInt("3")) {
					points1.add(geoPoint);
				}
				if (m.getAction() == Integer.parseInt("5")) {
					points2.add(geoPoint);
				}
			}

			// 在地图上绘制各类标注点
			for (int i = 0; i < points.size(); i++) {
				addMarker(points.get(i), 2002);
			}

			for (int i = 0; i < points2.size(); i++) {
				addMarker(points2.get(i), 2003);
			}

			for (int i = 0; i < points3.size(); i++) {
				addMarker(points3.get(i), 2005);
			}
			for (int i = 0; i < points4.size(); i++) {
				addMarker(points4.get(i), 2007);
			}
			for (int i = 0; i < points1.size(); i++) {
				addMarker(points1.get(i), 2006);
			}
			// 绘制路线
			for (int i = 0; i < vectorLines.size(); i++) {
				Vector vectorLine = (Vector) vectorLines.get(i);

				GLPolylineOverlay myPhantomLineOverlay = new GLPolylineOverlay(
						vectorLine, false);
				myPhantomLineOverlay.setColor(0xFF0033FF);
				myPhantomLineOverlay.setOutlineColor(0xFFFFFFFF);
				myPhantomLineOverlay.setStrokeStyle(5);
				myPhantomLineOverlay.setWidth(10);
				GLOverlayManager.addOverlay(myPhantomLineOverlay);
				overlays.add(myPhantomLineOverlay);
			}

			for (int i = 0; i < vectorLines1.size(); i++) {
				Vector vectorLine = (Vector) vectorLines1.get(i);
				// 配置路线图层
				GLPolylineOverlay lineOverlay = new GLPolylineOverlay(
						vectorLine, false);
				lineOverlay.setColor(0xFF330033);
				lineOverlay.setOutlineColor(0xFFFFFFFF);
				lineOverlay.setStrokeStyle(5);
				lineOverlay.setWidth(10);
				GLOverlayManager.addOverlay(lineOverlay);
				overlays.add(lineOverlay);
			}
			// Only the polylines go into this list; markers are added through MainMapExActivity
			// and are not tracked here.
			busData.setCachedItems(overlays);
			busData.setMapState(513);
		}
		// A walking route is drawn as one polyline through the act points in segment order, not
		// through each segment's path.
		if (routeType == 2) {
			List<RouteObject.SegInfo> list = busData.getEndRoute()
					.getSegInfos();
			Vector vectorLines = new Vector();
			ArrayList<GeoPoint> points = new ArrayList();
			ArrayList<GeoPoint> points1 = new ArrayList();
			ArrayList<GeoPoint> points2 = new ArrayList();
			for (RouteObject.SegInfo m : list) {
				Log.d(TAG, "walk seginfo :" + m.getInfo() + " getAction :"
						+ m.getAction() + " getActPoint:" + m.getActPoint()
						+ " getPath :" + m.getPath());

				int y = m.getActPoint().y * 10;
				int x = m.getActPoint().x * 10;
				GeoPoint geoPoint = new GeoPoint(y, x);

				vectorLines.add(geoPoint);
				if (m.getAction() == Integer.parseInt("4")) {
					points.add(geoPoint);
				}
				if (m.getAction() == Integer.parseInt("5")) {
					points1.add(geoPoint);
				}

				// Every action other than 4 or 5 gets icon 2005, so each act point gets exactly
				// one marker.
				if (m.getAction() != Integer.parseInt("4")
						&& m.getAction() != Integer.parseInt("5")) {
					points2.add(geoPoint);
				}

			}

			GLPolylineOverlay myPhantomLineOverlay = new GLPolylineOverlay(
					vectorLines, false);
			myPhantomLineOverlay.setColor(0xFF330033);
			myPhantomLineOverlay.setOutlineColor(0xFFFFFFFF);
			myPhantomLineOverlay.setStrokeStyle(5);
			myPhantomLineOverlay.setWidth(10);
			GLOverlayManager.addOverlay(myPhantomLineOverlay);
			overlays.add(myPhantomLineOverlay);

			for (int i = 0; i < points.size(); i++) {
				addMarker(points.get(i), 2002);
			}
			for (int i = 0; i < points1.size(); i++) {
				addMarker(points1.get(i), 2003);
			}
			for (int i = 0; i < points2.size(); i++) {
				addMarker(points2.get(i), 2005);
			}
			busData.setCachedItems(overlays);
			busData.setMapState(513);
		}
		// The map view is opened whatever routeType is, even when nothing was drawn.
		Intent intent = new Intent();
		intent.setAction("yulong.intent.action.MAP_VIEW");
		startActivity(intent);
		return super.onMenuItemSelected(ite1m, item);
	}

	/**
	 * If the main map activity is gone, the marker is silently dropped.
	 */
	private void addMarker(GeoPoint point, int icon) {
		if (MainMapExActivity.getInstance() != null) {
			MainMapExActivity.getInstance().addMarkerWithIcon(point, icon);
		}
	}

	public static BusRoutingDetailActivity getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {

		Log.d(TAG, "BusRoutingDetailActivity onDestroy");
		// The report runs before instance is cleared because instance is passed as its context.
		BehaviorReporter.reportBehavior(instance , "CoolMap BusRoutingDetailActivity", "destroy", null);
		instance = null;
		super.onDestroy();
	}

}
