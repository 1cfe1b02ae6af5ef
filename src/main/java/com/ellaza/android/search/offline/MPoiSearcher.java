/*
 * Offline POI search backed by a native library. initSearchPath starts the native engine at a data
 * path, then walks two native trees to build a city-name-to-index map and a nested POI type list.
 * Each of the three searches initialises lazily on first use. Each asks native code for a match
 * count over the fixed range MIN_SIZE to MAX_SIZE, then reads one page of results by index through
 * getObjectbyID. All state is static and shared. clean releases the engine and clears the flag, so
 * the next call reinitialises.
 */
package com.ellaza.android.search.offline;

import android.graphics.Point;

import com.ellaza.android.search.poi.InfoTypeObject;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.poi.POISearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MPoiSearcher {
	
	private static int MAX_SIZE = 200;
	private static int MIN_SIZE = 1;
	
	private static String DEFAULT_MAPBAR_PATH = "/sdcard/mapbar/";
	
	/**
	 * Rebuilt by every initSearchPath. It maps a city name to its WmrManager node index, which is
	 * later passed as cityIndex to the keyword search.
	 */
	public static HashMap<String, Integer> cityMap;

	public static List<InfoTypeObject> typeList;
	private static boolean mInit = false;
	
	protected static boolean isInit(){
		return mInit;
	}
	
	protected static void init(){
	}
	/**
	 * 如果为空，使用系统默认路径
	 * @param path
	 */
	public static final void initSearchPath(String path){
		// A null or blank path falls back to DEFAULT_MAPBAR_PATH.
		if(path == null || "".equals(path.trim())){
			path = DEFAULT_MAPBAR_PATH;
		}
		// Re-initialising releases the running native engine before starting it again.
		if(mInit){
			clean();
		}
		mInit = true;
		cityMap = new HashMap<String, Integer>();
		NativeSearch.enableDebug(false);
		NativeSearch.init(path);

		WmrManager wmr = new WmrManager();
		addCity(wmr, wmr.getRoot());
		PoiTypeManager type = new PoiTypeManager();
		typeList = addType(type, type.getKeyQuery());
	}
	
	/*
	 * 初始化城市列表
	 */
	private static void addCity(WmrManager wmr, int node) {
		// Depth-first walk: each child is recorded, then its subtree, then the next sibling. A
		// repeated name keeps the node visited last.
		int child = wmr.getChild(node);
		if (WmrManager.InvalidWmrIndex == child) {	
			return;
		}
		while (child != WmrManager.InvalidWmrIndex) {
			String name = wmr.getNameByIndex(child);
			cityMap.put(name, child);
			addCity(wmr, child);
			child = wmr.getSibling(child);
		}
	}
	
	/**
	 * Returns the children of node, each with its subtree attached through recursion. A node with
	 * no children yields an empty list, never null.
	 */
	private static List<InfoTypeObject> addType(PoiTypeManager manager, int node){
		int child = manager.getFirstChild(node);
		if (PoiTypeManager.InvalidPoiTypeIndex != child) {
			List<InfoTypeObject> list = new ArrayList<InfoTypeObject>();
			while (child != PoiTypeManager.InvalidPoiTypeIndex) {
				InfoTypeObject type = new InfoTypeObject();
				type.setOffline(true);
				int[] codes = manager.getTypeCodesByIndex(child);
				StringBuffer buffer = new StringBuffer();
				for(int i=0; i<codes.length; ++i){
					// Codes are joined in hex, e.g. {16, 255} becomes "0x10,0xff".
					buffer.append("0x"+Integer.toHexString(codes[i]));

					if(i < codes.length -1){
						buffer.append(",");
					}
				}
				type.setTypeCode(buffer.toString());
				type.setTypeName(manager.getNameByIndex(child));
				type.setChildren(addType(manager, child));
				child = manager.getSibling(child);
				list.add(type);
			}
			return list;
		}
		return new ArrayList<InfoTypeObject>();
	}
	
	public static POISearchResult searchPoiByKeyword(String cityName, int pageNumber, int maxNum, String keyword, String type, 
			Point geoPoint, int radius){
		if (!MPoiSearcher.isInit()) {
			MPoiSearcher.initSearchPath(null);
		}
		// An unknown or null city name yields -1 here.
		int cityIndex = MPoiSearcher.getIndexByName(cityName);
		int count = MPoiSearcher.searchPoiByKeywordJni(cityIndex, MIN_SIZE, MAX_SIZE, keyword, type,
				geoPoint.x, geoPoint.y, radius);
		if (count != 0) {
			// Ceiling division with a 1-based page number, and maxNum must be positive. For
			// example, count 45 with maxNum 10 gives 5 pages, and page 5 reads indices 40 to 44
			// because terminate is clamped to count.
			int pageCount = count % maxNum == 0 ? count / maxNum : count / maxNum + 1;
			int start = (pageNumber - 1) * maxNum;
			int terminate = start + maxNum;
			terminate = (terminate > count) ? count : terminate;
			POISearchResult ret = new POISearchResult();
			ret.setTotalCount(count);
			ret.setCurrentPage(pageNumber);
			ret.setPageSize(maxNum);
			ret.setPageCount(pageCount);
			PoiObject poi;
			// Indices that the native side cannot read are skipped, so a page may hold fewer than
			// maxNum objects.
			for (int i = start; i < terminate; i++) {
				poi = MPoiSearcher.getObjectbyID(i);
				if (poi == null) {
					continue;
				}
				// The city comes from the caller's argument, not from the native record.
				poi.setCity(cityName);
				poi.setTotalCount(count);
				ret.addObject(poi);
			}
			return ret;
		}
		// Returns null rather than an empty result when nothing matched.
		return null;
	}
	
	
	protected static int getIndexByName(String cityName) {
		int city = -1;
		try {
			// A missing name gives null from the map, and unboxing it throws. The catch turns that
			// case, and a null cityMap, into -1.
			city = cityMap.get(cityName).intValue();
		} catch (Exception e) {
		}
		return city;
	}

	public static POISearchResult searchNearPoi(String keyword, String cityName,
			int radius, String poiType, Point geoPoint, int pageNumber, int maxNum) {
		if (!MPoiSearcher.isInit()) {
			MPoiSearcher.initSearchPath(null);
		}
		// This search takes the city name as text rather than a map index, and it does not set a
		// per-object total count.
		int count = MPoiSearcher.searchNearPoiJni(keyword, cityName, radius, poiType, geoPoint.x,
				geoPoint.y, MIN_SIZE, MAX_SIZE);
		if (count != 0) {
			int pageCount = count % maxNum == 0 ? count / maxNum : count / maxNum + 1;
			int start = (pageNumber - 1) * maxNum;
			int terminate = start + maxNum;
			terminate = (terminate > count) ? count : terminate;
			POISearchResult ret = new POISearchResult();
			ret.setTotalCount(count);
			ret.setCurrentPage(pageNumber);
			ret.setPageSize(maxNum);
			ret.setPageCount(pageCount);
			PoiObject poi;
			for (int i = start; i < terminate; i++) {
				poi = MPoiSearcher.getObjectbyID(i);
				if (poi == null) {
					continue;
				}
				poi.setCity(cityName);
				ret.addObject(poi);
			}
			return ret;
		}
		return null;
	}



	public static POISearchResult searchNearestPoi(int nearTypeCode, int pageNumber,
			int maxNum, int x, int y) {
		POISearchResult ret = null;
		if (!MPoiSearcher.isInit()){
			MPoiSearcher.initSearchPath(null);
		}
		// Results from this search carry no city name.
		int count = MPoiSearcher.searchNearestPoiJni(nearTypeCode, MIN_SIZE, MAX_SIZE, x, y);
		if(count != 0){
			int pageCount =  count%maxNum == 0 ? count/maxNum : count/maxNum+1;
			int start = (pageNumber-1)*maxNum;
			int terminate = start+maxNum;
			terminate = (terminate > count ) ? count : terminate;
			ret = new POISearchResult();
			ret.setTotalCount(count);
			ret.setCurrentPage(pageNumber);
			ret.setPageSize(maxNum);
			ret.setPageCount(pageCount);
			for(int i=start; i<terminate; i++){
				PoiObject poi = MPoiSearcher.getObjectbyID(i);
				if (poi != null) {
					ret.addObject(poi);
				}
			}
		}
		return ret;
	}
	
	public static List<InfoTypeObject> getTypeList(){
		if(!isInit()){
			initSearchPath(null);
		}
		return typeList;
	}
	
	/**
	 * 
	 * @param id 结果索引
	 * @return 不存在返回null
	 */
	private static PoiObject getObjectbyID(int id){
		// Uses a new object for each index and returns null when the native getPoiObject reports
		// false.
		MOfflinePOIObject obj  = new MOfflinePOIObject();
		boolean result = false;
		result = obj.getPoiObject(id);
		if(false == result){
			obj = null;
		}
		return obj;
	}
	
	public static void clean(){
		if(mInit){
			// Native cleanup runs only when the engine is initialised, so a second clean call does
			// nothing native.
			NativeSearch.cleanup();
		}
		mInit = false;
	}

	// Search Poi near a point
	// keyword, cityName, radius, poiType, x, y, start, end
	private static native int searchNearPoiJni(String keyword, String cityName,
			int radius, String keyStr, int x, int y, int start, int end);

	// Search nearest Poi of a type
	// nearTypeCode, start, end, x, y
	private static native int searchNearestPoiJni(int nearTypeCode, int start,
			int end, int x, int y);

	// 根据关键字查询POI，同时传入查询位置
	// cityIndex, start, end, keyword, poiCode, x, y, radius
	private static native int searchPoiByKeywordJni(int cityIndex, int start,
			int end, String keyword, String keyStr, int x, int y, int radius);
}
