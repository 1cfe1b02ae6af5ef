/*
 * Wraps a BusSearchClient behind the delegate's forwarding methods and turns its raw results into
 * API objects for a SearchListener. The constructor creates the client and registers a
 * ResultForwarder on it. Each public search method passes that stored engine to the superclass.
 * When the engine reports, ResultForwarder switches on the type code, converts the payload, and
 * calls resultListener with the same type and status. resultListener is used directly, so
 * setResultListener must run before the first result arrives.
 */
package com.ellaza.android.api.bus;

import android.content.Context;

import com.ellaza.android.api.bus.object.BusLineApiObject;
import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.api.bus.object.TransferApiObject;
import com.ellaza.android.api.search.SearchListener;
import com.ellaza.android.api.util.ApiObjectConverter;
import com.ellaza.android.api.util.BusLineData;
import com.ellaza.android.api.util.BusSearchClient;
import com.ellaza.android.api.util.BusSearchService;
import com.ellaza.android.api.util.SearchParams;
import com.ellaza.android.search.SearchResultListener;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.poi.POISearchResult;
import com.ellaza.android.search.route.RouteObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公交搜索实现类<br>
 * <br>
 * 说明：<br>
 * 查询结果通过SearchListener回调返回<br>
 * 
 */
public class BusSearchImpl extends BusSearchDelegate {

	/**
	 * Created once in the constructor and reused for every search. It is the first argument of
	 * every superclass call.
	 */
	private BusSearchService searchEngine = null;

	/**
	 * Stays null until setResultListener runs. ResultForwarder reads it each time a result
	 * arrives.
	 */
	private SearchListener resultListener = null;

	public BusSearchImpl(Context context) {
		searchEngine = new BusSearchClient(context);
		// The forwarder is registered before any search method can be called, so every result from
		// this client goes through the conversion in ResultForwarder.
		searchEngine.setResultCallback(new ResultForwarder());
	}

	public void searchTransfer(String city, int startlat, int startlon,
			int endlat, int endlon, int maptype) {
		super.searchTransfer(searchEngine, city, startlat, startlon, endlat,
				endlon, maptype);
	}

	public void searchLineByKeyword(String city, String busNumber) {
		super.searchLineByKeyword(searchEngine, city, busNumber);
	}

	public void searchLineDetailByLine(String clicklat, String city,
			int minLat, int minLon) {
		super.searchLineDetailByLine(searchEngine, clicklat, city,
				minLat, minLon);
	}

	public void searchTransferDetail(String lineName, String city,
			String stationName, int lat, int lon) {
		super.searchTransferDetail(searchEngine, lineName, city, stationName,
				lat, lon);
	}

	public void searchStationByKeyword(String city,
			String keyword, int pageIndex, int pageSize, int type) {
		super.searchStationByKeyword(searchEngine, city,
				keyword, pageIndex, pageSize, type);
	}

	public void searchStationByKeyword(String city, String keyword) {
		super.searchStationByKeyword(searchEngine, city, keyword);
	}

	public void searchLineByStation(String city, String keyword) {
		super.searchLineByStation(searchEngine, city, keyword);
	}

	public void searchStationByLine(String city, String keyword) {
		super.searchStationByLine(searchEngine, city, keyword);
	}

	@Override
	public void setResultListener(SearchListener listener) {
		resultListener = listener;
	}

	/**
	 * An inner, non-static class, so it reads the outer resultListener field when each callback
	 * fires. A listener set later receives all results that arrive after that point.
	 */
	class ResultForwarder implements SearchResultListener {
		@Override
		public final void onResult(Object obj, final int type, final int status) {

			// The type code decides how obj is cast: a List of SearchParams for transfers, a
			// POISearchResult for station searches, a List of BusLineData for line lists, a single
			// BusLineData for line detail, and a RouteObject for transfer detail. Any other code
			// is dropped without calling the listener.
			switch (type) {
			case SearchListener.SEARCH_TRANSFER: {
				List<TransferApiObject> resultList = new ArrayList<TransferApiObject>();
				Iterator<SearchParams> it = ((List<SearchParams>) obj)
						.iterator();
				while (it.hasNext()) {
					SearchParams d = it.next();
					TransferApiObject result = new TransferApiObject();
					// Fields are mapped across under different names: score becomes distance,
					// start index becomes lat, end index becomes lon, display name becomes link,
					// and value becomes name. detail is always null.
					result.setDetail(null);
					result.setDistance(d.getScore());
					result.setLat(d.getStartIndex());
					result.setLon(d.getEndIndex());
					result.setLink(d.getDisplayName());
					result.setName(d.getValue());
					resultList.add(result);
				}
				resultListener.onSearchResult(resultList, type, status);
			}
				break;
			case SearchListener.SEARCH_STATION_BY_KEYWORD:
			case SearchListener.SEARCH_STATIONS:
			// Three station search codes share one conversion. The POISearchResult is drained with
			// hasNext and getNext, so this pass consumes it.
			case SearchListener.SEARCH_STATION_BY_LINE: {
				POISearchResult result = (POISearchResult) obj;
				com.ellaza.android.api.search.object.PoiObject res;
				List<com.ellaza.android.api.search.object.PoiObject> list = new ArrayList<com.ellaza.android.api.search.object.PoiObject>();

				while (result.hasNext()) {
					PoiObject apiResult = result.getNext();
					res = ApiObjectConverter.toPoiObject(apiResult);
					list.add(res);
				}
	
				resultListener.onSearchResult(list, type, status);
			}
				break;
			case SearchListener.SEARCH_LINE_BY_KEYWORD:
			case SearchListener.SEARCH_LINE_BY_STATION: {
				BusLineApiObject res = null;

				Iterator<BusLineData> it1 = ((List<BusLineData>) obj)
						.iterator();
				List<BusLineApiObject> list = new ArrayList<BusLineApiObject>();

				while (it1.hasNext()) {
					res = ApiObjectConverter
							.toBusLineObject(it1.next());
					list.add(res);
				}
				resultListener.onSearchResult(list, type, status);
			}
				break;
			case SearchListener.SEARCH_LINE_DETAIL_BY_LINE_NAME:

				// One line comes back as a single BusLineApiObject rather than a list, so a
				// listener must check type before casting the result.
				BusLineApiObject res = ApiObjectConverter
						.toBusLineObject((BusLineData) obj);
				resultListener.onSearchResult(res, type, status);
				break;
			case SearchListener.SEARCH_TRANSFER_DETAIL: {
				// The transfer detail payload is a RouteObject and is passed on as one
				// RouteApiObject.
				RouteApiObject routeObject = ApiObjectConverter.toRouteObject((RouteObject) obj);
				resultListener.onSearchResult(routeObject, type, status);
			}
				break;
			default:
				break;
			}
		}
	}

}
