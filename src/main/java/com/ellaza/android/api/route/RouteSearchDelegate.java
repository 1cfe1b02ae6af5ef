/*
 * Passes a route request to the RouteCallback given on the call, with every argument in the same
 * order. Subclasses own the engine and store the listener that receives results.
 */
package com.ellaza.android.api.route;

import com.ellaza.android.api.search.SearchListener;
import com.ellaza.android.search.route.RouteCallback;

public abstract class RouteSearchDelegate {

	public abstract void setResultListener(SearchListener listener);

	public void searchRoute(RouteCallback searchEngine, String startCity,
			String endCity, String startName, int startlat, int startlon,
			int endlat, int endlon, int vehicle, int queryType, int maptype) {
		searchEngine.searchRoute(startCity, endCity, startName, startlat, startlon, endlat, endlon, vehicle,
				queryType, maptype);
	}
}
