/*
 * Creates a RouteSearcher, registers ResultForwarder on it, and routes searchRoute calls to it
 * through the delegate. A result of type SEARCH_ROUTE is converted to a RouteApiObject and passed
 * to the listener with its status. Any other type is ignored.
 */
package com.ellaza.android.api.route;

import android.content.Context;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.api.search.SearchListener;
import com.ellaza.android.api.util.ApiObjectConverter;
import com.ellaza.android.search.SearchResultListener;
import com.ellaza.android.search.route.RouteCallback;
import com.ellaza.android.search.route.RouteObject;
import com.ellaza.android.search.route.RouteSearcher;

/**
 * 路线查询
 * 
 */
public class RouteSearchImpl extends RouteSearchDelegate {
	private RouteCallback searchEngine;

	/**
	 * Must be set before a route result arrives, because ResultForwarder calls it directly.
	 */
	private SearchListener resultListener = null;

	public RouteSearchImpl(Context context) {
		searchEngine = new RouteSearcher(context);
		searchEngine.setListener(new ResultForwarder());
	}

	public void searchRoute(String startCity, String endCity, String startName,
			int startlat, int startlon, int endlat, int endlon, int vehicle,
			int queryType, int maptype) {
		super.searchRoute(searchEngine, startCity, endCity, startName, startlat,
				startlon, endlat, endlon, vehicle, queryType, maptype);
	}

	@Override
	public void setResultListener(SearchListener listener) {
		resultListener = listener;
	}

	class ResultForwarder implements SearchResultListener {
		@Override
		public final void onResult(Object obj, final int type, final int status) {
			// Only SEARCH_ROUTE (200) is handled, so a payload of any other type never reaches the
			// listener.
			switch (type) {
			case SearchListener.SEARCH_ROUTE:
				RouteApiObject routeObject = ApiObjectConverter
						.toRouteObject((RouteObject) obj);
				resultListener.onSearchResult(routeObject, type, status);
				break;
			default:
				break;
			}

		}
	}
}
