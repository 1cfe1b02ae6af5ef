/*
 * Issues bus line, station, transfer and route searches through one BusSearchImpl and one
 * RouteSearchImpl created per instance. Before each request a new SearchResultDispatcher2 is set
 * as the backend's listener, and that dispatcher forwards results to the static handler, so every
 * instance shares one result target and setHandler or setDefaultHandler must run before results
 * arrive. Each search first returns silently if a required string is null, then catches and logs
 * any exception thrown while starting the request instead of passing it on.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.api.bus.BusSearchImpl;
import com.ellaza.android.api.route.RouteSearchImpl;
import com.ellaza.android.navi.NaviController;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.data.MapState;

/**
 * 地图搜索管理类
 * 
 */
public class SearchManager2 {

	private final String TAG = "CP_Coolmap";
	private Context mContext = null;
	private BusSearchImpl busSearch = null;
	/**
	 * These field initializers run before the constructor body and read the CoolmapApplication and
	 * MainMapExActivity singletons, so both must exist when an instance is created.
	 */
	private MapState data = CoolmapApplication.getInstance().getSettings();
	private MainMapExActivity activity = MainMapExActivity.getInstance();
	private NaviController naviController = activity.getNaviController();
	private RouteSearchImpl routeSearch = null;
	/**
	 * Static, so setting it through any instance replaces the handler for all of them;
	 * SearchResultDispatcher2 calls it directly.
	 */
	static SearchResultHandler2 handler = null;

	/**
	 * 初始化搜索管理类
	 * 
	 * @param ctx
	 *            应用程序上下文
	 */
	public SearchManager2(Context ctx) {
		mContext = ctx;
		busSearch = new BusSearchImpl(mContext);
		routeSearch = new RouteSearchImpl(mContext);
	}

	/**
	 * 设置搜索Handler
	 * 
	 * @param h
	 *            搜索结果Handler
	 */
	protected void setHandler(final SearchResultHandler2 h) {
		handler = h;
	}

	/**
	 * 设置不处理结果的默认搜索Handler
	 */
	protected void setDefaultHandler() {
		// Passes this manager to a handler that drops all results, giving the dispatcher a
		// non-null target when no caller needs them.
		handler = new EmptySearchResultHandler(this);
	}

	/**
	 * 关键字搜索公交
	 * 
	 * @param city
	 *            城市
	 * @param key
	 *            关键字
	 */
	public void searchLine(String city, String key) {
		if (city == null || key == null) {
			return;
		}
		// A fresh dispatcher is set on every call and all of them forward to the same static
		// handler, so results from different searches are told apart only by transID.
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			busSearch.searchLineByKeyword(city, key);
		} catch (Exception e) {
			// Exceptions are logged with their message and stack trace; the caller gets no signal
			// that the search did not start.
			Log.e(TAG, "searchLineByKeyword exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 公交换乘搜索，参数直接传给BusSearchImpl.searchTransfer
	 */
	public void searchTransfer(final String city, int serial, int fromIndex, int num, int sort, int type) {
		// Only city is checked; the integer arguments go through unvalidated.
		if (city == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		
		try {
			busSearch.searchTransfer(city, serial, fromIndex, num, sort, type);
		} catch (Exception e) {
			Log.e(TAG, "searchTransfer exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 通过名字检索公交路线详细信息
	 * 
	 * @param city
	 *            城市
	 * @param line
	 *            线路名称
	 * @param page
	 *            页码
	 * @param num
	 *            每页数量
	 */
	public void searchLineDetail(String city, String line, int page, int num) {
		if (city == null || line == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			busSearch.searchLineDetailByLine(city, line, page, num);
		} catch (Exception e) {
			Log.e(TAG, "searchLineDetailByLine exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 公交换乘详细信息搜索
	 * 
	 * @param name
	 *            传给searchTransferDetail的第一个参数
	 * @param page
	 *            页码
	 * @param num
	 *            每页数量
	 */
	public void searchTransferDetail(final String name, final int page,
			final int num) {
		if (name == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			// The start and end arguments are two fixed string constants rather than caller
			// values; only name, page and num vary.
			busSearch.searchTransferDetail(name, "\u8d77\u70b9", "\u7ec8\u70b9", page, num);
		} catch (Exception e) {
			Log.e(TAG, "searchTransferDetail exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 检索站点，取第1页、每页10条
	 * 
	 * @param city
	 *            城市
	 * @param station
	 *            站点名称
	 * @param type
	 *            检索类型
	 */
	public void searchStation(final String city, final String station, final int type) {
		if (city == null || station == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		
		try {
			// Page and page size are fixed at 1 and 10, so only the first ten matches can be
			// requested through this method.
			busSearch.searchStationByKeyword(city, station, 1, 10, type);
		} catch (Exception e) {
			Log.e(TAG, "searchStationByKeyword exception: " + e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * 检索站点
	 * 
	 * @param city
	 *            城市
	 * @param station
	 *            站点名称
	 */
	public void searchStationByKeyword(final String city, final String station) {
		if (city == null || station == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			// Uses the two-argument overload, so no paging or type arguments are passed.
			busSearch.searchStationByKeyword(city, station);
		} catch (Exception e) {
			Log.e(TAG, "searchStationByKeyword exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 检索经过站点的线路
	 * 
	 * @param city
	 *            城市
	 * @param station
	 *            站点名称
	 */
	public void searchLineByStation(final String city, final String station) {
		if (city == null || station == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			busSearch.searchLineByStation(city, station);
		} catch (Exception e) {
			Log.e(TAG, "searchLineByStation exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 按线路搜站点
	 * @param city 城市
	 * @param line 线路名称
	 */
	public void searchStationByLine(final String city, final String line) {
		if (city == null || line == null) {
			return;
		}
		busSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			busSearch.searchStationByLine(city, line);
		} catch (Exception e) {
			Log.e(TAG, "searchStationByLine exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 点对点路径规划，参数直接传给RouteSearchImpl.searchRoute
	 */
	public void searchRouteByPoints(String startPoints, String endPoints, String tactics,
			int dataOptions, int wayType, int type, int serial, int frame, int offset, int sort) {
		// Returns without searching if any of the three strings is null; the integers are not
		// checked.
		if (startPoints == null || endPoints == null || tactics == null) {
			return;
		}
		// Route results go through the same dispatcher type and static handler as bus results.
		routeSearch.setResultListener(new SearchResultDispatcher2(this));
		try {
			routeSearch.searchRoute(startPoints, endPoints, tactics, dataOptions, wayType, 
					type, serial, frame, offset, sort);
		} catch (Exception e) {
			Log.e(TAG, "searchRoute exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

}
