/*
 * Result holder for keyword address search. It carries the matches wrapped as a POISearchResult,
 * which stays null until it is set, and a list of city names, both plain get/set fields.
 */
package com.ellaza.android.search.geocode;

import com.ellaza.android.search.poi.POISearchResult;

import java.util.List;

/**
 * 
 *         地址搜索回包对象实体类
 */
public class GeocodeObject {
	/**
	 * 地址搜索回包封装为POISearchResult
	 */
	private POISearchResult poiSearchResult = null;
	/**
	 * 城市列表
	 */
	private List<String> cityList;

	public POISearchResult getPoiSearchResult() {
		return poiSearchResult;
	}

	public void setPoiSearchResult(POISearchResult poiSearchResult) {
		this.poiSearchResult = poiSearchResult;
	}

	public List<String> getCityList() {
		return cityList;
	}

	public void setCityList(List<String> cityList) {
		this.cityList = cityList;
	}

}
