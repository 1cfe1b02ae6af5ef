package com.ellaza.android.search.poi;

import com.ellaza.android.search.SearchResultListener;

/**
 * Results arrive only through the listener, and the search methods return nothing. Coordinate
 * order differs between methods: most take lat then lon, while searchNearPoiByLatLon takes y
 * (latitude) then x (longitude).
 */
public interface PoiSearcher {

	/**
	 * Set this before searching. Each request takes the listener current at the time it is made,
	 * so a later change does not reach a request already started.
	 */
	void setOnResultListener(SearchResultListener resultListener);

	/**
	 * 通过id进行POI信息查询
	 * 
	 * @param id
	 *            poi id
	 * @param name
	 *            城市名
	 */
	void searchPoiById(String id, String name);

	/**
	 * 按关键字拼音查询POI，只适合离线
	 * 
	 * @param pinYin
	 *            关键字拼音
	 * @param city
	 *            城市名
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 */
	void searchPoiByPinYin(String pinYin, String city, int lat, int lon, int pageNo,
			int pageSize);

	/**
	 * POI搜索
	 * 
	 * @param keyWord
	 *            查找内容
	 * @param name
	 *            城市名
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 * @param sbp
	 *            sbp参数
	 * @param isOfflinePoi
	 *            只适合离线，为true时离线无结果则联网查询
	 * @param isf 聚合点回传字段 可以为空
	 */
	void searchPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi, String isf);

	/**
	 * 根据关键字查询周边POI
	 * 
	 * @param keyWord
	 *            关键字
	 * @param name
	 *            城市名
	 * @param m
	 *            半径
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 * @param sbp
	 * @param isOfflinePoi
	 *            只适合离线，为true时离线无结果则联网查询
	 */
	void searchNearPoiByKeyword(String keyWord, String name, int m, int lat,
			int lon, int pageNo, int pageSize, String sbp, boolean isOfflinePoi);

	/**
	 * 在规定范围内按类型搜索兴趣点
	 * 
	 * @param keyWord
	 *            关键字
	 * @param name
	 *            城市
	 * @param type
	 *            类型
	 * @param m
	 *            半径
	 * @param y
	 *            纬度
	 * @param x
	 *            经度
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 * @param sbp
	 * @param isOfflinePoi
	 *            只适合离线，为true时离线无结果则联网查询
	 */
	void searchNearPoiByLatLon(String keyWord, String name, String type,
			int m, int y, int x, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi);

	/**
	 * 周边两级搜索详细信息
	 * @param isOfflinePoi 只适合离线，为true时离线无类别数据则直接返回空列表
	 */
	void searchNearInfoType(boolean isOfflinePoi);
	
		/**
		 * 周边两级搜索详细信息
		 */
		void searchNearInfoType();
}
