/*
 * Runs POI and city searches through the engine's KeywordSearcher and CitySearcher. The
 * constructor chooses the search data root: primary storage when its mapbar/cn folder exists,
 * otherwise secondary storage. Each keyword search first installs a new SearchResultDispatcher
 * bound to this object, so results reach whichever resultHandler is set when they arrive. City
 * lookups return their arrays directly.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.api.search.CitySearcher;
import com.ellaza.android.api.search.KeywordSearcher;
import com.ellaza.android.api.search.object.CityInfo;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.data.MapState;

import java.io.File;

public class PoiSearcher {
	private final String TAG = "CP_Coolmap";
	
	private Context mContext = null;
	SearchResultHandler resultHandler = null;
	
	/**
	 * Field initializers run before the constructor body, so CoolmapApplication must already have
	 * an instance.
	 */
	private MapState dataStore = CoolmapApplication.getInstance().getSettings();
	/**
	 * Defaults only; the constructor replaces both with the stored primary and secondary storage
	 * paths.
	 */
	private String sdcardPath = "/mnt/sdcard";
	private String externalSdPath = "/mnt/sdcard/external_sd";

	private CitySearcher citySearcher = CitySearcher.getInstance();
	private KeywordSearcher keywordSearcher = null;
	
	public PoiSearcher(Context mContext) {
		this.mContext = mContext;
		sdcardPath = dataStore.getPrimaryStorage();
		externalSdPath = dataStore.getSecondaryStorage();
		
		keywordSearcher = new KeywordSearcher(this.mContext);
		// Only the primary path is checked; the secondary one is used without checking that it
		// exists.
		if( new File(sdcardPath + "/mapbar/cn").exists() == true ){
			// initSearchPath is called on the class, not on keywordSearcher.
			KeywordSearcher.initSearchPath(sdcardPath + "/mapbar/");
			Log.d(TAG, "initSearchPath: " + sdcardPath + "/mapbar/");
		} else {
			KeywordSearcher.initSearchPath(externalSdPath + "/mapbar/");
			Log.d(TAG, "initSearchPath: " + externalSdPath + "/mapbar/");
		}

	}

	public void setResultHandler(SearchResultHandler handler){
		resultHandler = handler;
	}
	
	public void searchPoi(int perNum, int sortItem, String poi, String cityName, int cityCode, int module){
		
		// A fresh dispatcher replaces the previous listener on every search.
		keywordSearcher.setResultListener(new SearchResultDispatcher(this));
		// perNum is passed as the search radius and sortItem as the maximum result count.
		keywordSearcher.setPoiSearchRadius(perNum);
		keywordSearcher.setPoiMaxNum(sortItem);
		
		// Failures are logged and swallowed; the caller gets no exception.
		try{
			keywordSearcher.poiSearch(poi, cityName, cityCode, module, "1");
		}catch(Exception e ){
			Log.e(TAG, "poiSearch exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void searchPoiNearBy(String lonLat, String poi, int perNum,
			int totalNum, int pageIndex, int searchRadius, int orderRule) {
		
		keywordSearcher.setResultListener(new SearchResultDispatcher(this));
		try{
			keywordSearcher.poiSearchNearBy(lonLat, poi, perNum, totalNum, pageIndex, searchRadius, orderRule);
		}catch(Exception e ){
			Log.e(TAG, "poiSearchNearBy exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void loadNearSearchTypes() {
		keywordSearcher.setResultListener(new SearchResultDispatcher(this));
		
		// Unlike the other searches this call has no try block, so its exceptions reach the
		// caller.
		keywordSearcher.getAllNearSearchType(dataStore.getOfflineEngine());
	}
	
	
	public void searchNearPoiByType(String lonLat, String cityName, String keyword, int perNum, int page, int level, int allowOffline, int localSearch){
		keywordSearcher.setResultListener(new SearchResultDispatcher(this));
		
		try{
			// Logged under the OffLineTest tag rather than TAG.
			Log.d("OffLineTest", "searchNearPoiByType: "+keyword+ dataStore.getOfflineEngine());
			keywordSearcher.searchNearPoiByType(lonLat, cityName, keyword, perNum, page, level, allowOffline, localSearch, dataStore.getOfflineEngine());
		}catch(Exception e ){
			Log.e(TAG, "searchNearPoiByType exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void searchPoiById(String keyword, String poiId){
		keywordSearcher.setResultListener(new SearchResultDispatcher(this));
		
		try{
			keywordSearcher.searchPoiByID(keyword, poiId);
		}catch(Exception e ){
			Log.e(TAG, "searchPoiByID exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public CityInfo[] getAllCities(){
		// Answered synchronously by the shared CitySearcher instance; no handler is involved.
		return citySearcher.getAllCity();
	}
	
	public CityInfo[] getCitiesByName(String cityName){
		return citySearcher.getCityInfo(cityName);
	}
	
	public String[]	getAllProvinceNames() {
		return citySearcher.getAllProvinceName();
	}
	
	public CityInfo[]	getCitiesByProvince(String provinceName) {
		return citySearcher.getCityByProvince(provinceName);
	}
	
	public CityInfo[]	getCitiesByProvinceAndName(String provinceName, String cityName) {
		return citySearcher.getCityByProvinceAndName(provinceName, cityName);
	}
}
