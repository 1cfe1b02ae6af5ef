/*
 * Forwards each bus search request to the BusSearchService passed in on that call, with the
 * arguments unchanged and in the same order, and keeps no state of its own. These methods return
 * nothing, so results come back only through the engine's callback. A subclass implements
 * setResultListener to store the listener that this callback will notify.
 */
package com.ellaza.android.api.bus;

import com.ellaza.android.api.search.SearchListener;
import com.ellaza.android.api.util.BusSearchService;

public abstract class BusSearchDelegate {

	/**
	 * Subclasses store the listener here for their result callback to use. No method in this class
	 * reads it.
	 */
	public abstract void setResultListener(SearchListener listener);

	public void searchLineByKeyword(BusSearchService searchEngine,
			String city, String keyword) {
		searchEngine.searchLineByKeyword(city, keyword);
	}

	public void searchTransfer(BusSearchService searchEngine,
			String city, int startlat, int startlon, int endlat, int endlon,
			int maptype) {
		searchEngine.searchTransfer(city, startlat, startlon, endlat, endlon, maptype);
	}

	/**
	 * The delegate name searchLineDetailByLine maps to the engine's searchLineDetail. The String
	 * clicklat stays the first argument, ahead of city.
	 */
	public void searchLineDetailByLine(BusSearchService searchEngine,
			 String clicklat, String city, int minLat, int minLon) {
		searchEngine.searchLineDetail(clicklat, city, minLat, minLon);
	}

	public void searchTransferDetail(BusSearchService searchEngine,
			String lineName, String city, String stationName, int lat, int lon) {
		searchEngine.searchTransferDetail(lineName, city, stationName, lat, lon);
	}

	public void searchStationByKeyword(BusSearchService searchEngine,
			String city, String keyword, int pageIndex, int pageSize, int type) {
		// The overload with a page index, page size and type uses the paged station search.
		searchEngine.searchStationByKeywordPaged(city, keyword, pageIndex, pageSize, type);
	}

	public void searchStationByKeyword(BusSearchService searchEngine,
			String city, String keyword) {
		// BusSearchImpl passes city and keyword, which arrive here as city and keyword and go to
		// searchStationsByName unchanged.
		searchEngine.searchStationsByName(city, keyword);
	}

	public void searchLineByStation(BusSearchService searchEngine,
			String city, String keyname) {
		searchEngine.searchLineByStation(city, keyname);
	}

	public void searchStationByLine(BusSearchService searchEngine,
			String city, String keyname) {
		searchEngine.searchStationByLine(city, keyname);
	}
}
