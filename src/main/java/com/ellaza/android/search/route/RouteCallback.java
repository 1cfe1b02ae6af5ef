package com.ellaza.android.search.route;

import com.ellaza.android.search.SearchResultListener;

/**
 * Each coordinate pair is passed latitude first, then longitude.
 */
public interface RouteCallback {
	/**
	 * @param mapCity 当前地图城市
	 * @param startName 起点名称
	 * @param endName 终点名称
	 * @param startY 起点纬度
	 * @param startX 起点经度
	 * @param endY 终点纬度
	 * @param endX 终点经度
	 * @param type 路线类型
	 */
	public void searchRoute(String mapCity, String startName, String endName,
			int startY, int startX, int endY, int endX, int type,int h,int w);

	public void setListener(SearchResultListener listener);
}
