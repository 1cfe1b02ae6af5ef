/*
 * Declares the single callback that every search forwarder calls. An integer code names which
 * search produced the result, and the result's runtime type depends on that code.
 */
package com.ellaza.android.api.search;

/**
 * 搜索结果监听
 * 
 */
public interface SearchListener {

	/**
	 * Interface fields are implicitly public, static and final, so these codes are compile-time
	 * constants and can serve as switch case labels.
	 */
	public int SEARCH_POI_BY_ID = 0;
	public int SEARCH_POI_BY_KEYWORD = 1;
	public int SEARCH_POI_BY_PINYIN = 5;

	public int SEARCH_NEAR_POI_BY_LATLON = 2;
	public int SEARCH_NEAR_POI_BY_KEYWORD = 4;
	public int SEARCH_NEAR_INFOTYPE = 204;

	/**
	 * For bus searches, BusSearchImpl sends SEARCH_LINE_DETAIL_BY_LINE_NAME and
	 * SEARCH_TRANSFER_DETAIL results as single objects and results for the other codes as lists.
	 */
	public int SEARCH_TRANSFER = 100;
	public int SEARCH_LINE_BY_KEYWORD = 101;
	public int SEARCH_LINE_DETAIL_BY_LINE_NAME = 102;
	public int SEARCH_STATION_BY_KEYWORD = 103;
	public int SEARCH_TRANSFER_DETAIL = 104;
	public int SEARCH_LINE_BY_STATION = 207;
	public int SEARCH_STATIONS = 206;
	public int SEARCH_STATION_BY_LINE = 208;
	public int SEARCH_ROUTE = 200;

	/**
	 * 搜索结果监听
	 * 
	 * @param result
	 *            搜索结果
	 * @param type
	 *            搜索类型
	 */
	public void onSearchResult(Object result, int type, int status);
}
