/*
 * Shows the calculated route as a list of segments. The constructor takes the segment vector from
 * the route controller of MainMapExActivity's static instance. If either is missing, segments
 * stays null and onCreateView returns no view. Otherwise onCreateView fixes roadCount to the
 * segment count, logs each segment and attaches a RoutingListAdapter. That adapter reads segments,
 * roadCount and lastAction directly and takes the start and end points from the shared navigation
 * settings.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.stats.RouteManager;

import java.util.Vector;

/**
 * one of routing method views, display the guide route data
 * 
 */
public class RoutingListFragment extends Fragment {
	private static final String TAG = "TabFastest ";
	private RouteManager routeController = null;
	// navigation data
	public MapState naviData = CoolmapApplication.getInstance().getSettings();
	// route segment info of the calculated route
	Vector segments = null;
	/**
	 * The number of segment rows. RoutingListAdapter places the end row at roadCount + 1, so this
	 * must equal segments.size() when the list draws.
	 */
	int roadCount = 0;
	/**
	 * The adapter writes this for each segment row it binds, so it holds the action code of the
	 * row bound last.
	 */
	int lastAction = 0;

	public RoutingListFragment() {
		if (MainMapExActivity.getInstance() != null) {
			routeController = MainMapExActivity.getInstance().getRouteControllerRef();
			if (routeController != null) {
				segments = routeController.getStopPoints();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		if (segments == null) {
			return null;
		}
		// roadCount is set only here, so the adapter's row layout follows the segment count as it
		// was at view creation.
		roadCount = segments.size();
		Log.i(TAG, "TabFastest Fastest roadNum----" + roadCount);
		Log.i(TAG, "TabFastest Fastest seginfossize---" + segments.size());
		Log.i(TAG, "TabFastest Fastest seginfoscapacity---" + segments.capacity());
		for (int i = 0; i < roadCount; i++) {
			Log.i(TAG, "TabFastest Fastest road--" + i);
			Log.i(TAG, "TabFastest Fastest actiont--" + ((MRouteInfo.RouteSegInfo) (segments.get(i))).action);
			Log.i(TAG, "TabFastest Fastest roadname---" + ((MRouteInfo.RouteSegInfo) segments.get(i)).curRoadName);
			Log.i(TAG, "TabFastest Fastest roaddistance---" + ((MRouteInfo.RouteSegInfo) segments.get(i)).distance);
		}
		v = inflater.inflate(R.layout.tab_routinglist, container, false);
		ListView listView = (ListView) v.findViewById(R.id.routing_list);
		listView.setAdapter(new RoutingListAdapter(this));
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	final RoutePt getStartPoint() {
		return naviData.getStartPt();
	}

	final RoutePt getEndPoint() {
		return naviData.getEndPt();
	}
}
