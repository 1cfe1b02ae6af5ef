/*
 * Runs POI searches through a POISearcherImpl and passes converted results to a SearchListener.
 * The constructor builds the searcher and registers ResultForwarder on it. Each search method
 * calls a SearchApiBase helper with that searcher. poiSearch first looks up the city to get a
 * centre point. The callback then builds PoiObject arrays or lists, or NearTypeInfo trees,
 * depending on the result type. setResultListener must be called before results arrive, because
 * the forwarder calls resultListener directly.
 */
package com.ellaza.android.api.search;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.api.search.object.NearTypeInfo;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.api.util.ApiObjectConverter;
import com.ellaza.android.api.util.SearchApiBase;
import com.ellaza.android.search.SearchResultListener;
import com.ellaza.android.search.offline.MPoiSearcher;
import com.ellaza.android.search.poi.InfoTypeObject;
import com.ellaza.android.search.poi.POISearchResult;
import com.ellaza.android.search.poi.POISearcherImpl;
import com.ellaza.android.search.poi.PoiSearcher;

import java.util.ArrayList;
import java.util.List;

/**
 * POI关键字搜索<br>
 * 
 */
public class KeywordSearcher extends SearchApiBase {

	private PoiSearcher poiSearcher = null;
	/**
	 * Package-private, unlike the other fields. Null until setResultListener runs, and read by
	 * ResultForwarder on each callback.
	 */
	SearchListener resultListener = null;

	private Context context = null;

	/**
	 * The radius poiSearch passes to every keyword search. A change through setPoiSearchRadius
	 * applies from the next call.
	 */
	private int poiSearchRadius = 5000;
	/**
	 * Used as the page size only when no city matches. When a city matches, the caller's pSize is
	 * used instead.
	 */
	private int poiSearchMaxNum = 50;

	public KeywordSearcher(Context context) {
		super(context);
		this.context = context;
		poiSearcher = new POISearcherImpl(this.context);
		poiSearcher.setOnResultListener(new ResultForwarder());
	}

	@Override
	public void poiSearch(String name, String cityName, int nPage, int pSize,
			String region_code) {
		// A null or empty cityName makes CitySearcher return the whole city list, so the first
		// city in that list becomes the search centre.
		CityInfo[] cias = CitySearcher.getInstance().getCityInfo(cityName);
		// With no matching city, the search uses the caller's cityName, centre 0,0, page 1 and
		// poiSearchMaxNum results. nPage and pSize are ignored.
		if(cias.length==0){
			searchPoiByKeyword(poiSearcher, name, cityName, poiSearchRadius, 0, 0, 1,
					poiSearchMaxNum, region_code);
			return;
		}else if (cias.length > 1) {
			Log.d("MAPBAR", "city size = " + cias.length);
			for (int i = 0; i < cias.length; i++) {
				Log.d("MAPBAR", "city name = " + cias[i].getName());
			}
		}
		// The location is split on commas, and each part is parsed as a float and scaled by
		// 100000. For example, "116.3,39.9" gives 11630000 and 3990000.
		String[] points = cias[0].getLocation().split(",");
		// The parsing runs while the arguments are built, so a malformed location throws before
		// searchPoiByKeyword is called. No search starts in that case.
		try {
			searchPoiByKeyword(poiSearcher, name, cias[0].getName(), poiSearchRadius,
					(int) (Float.parseFloat(points[0]) * 100000.0F),
					(int) (Float.parseFloat(points[1]) * 100000.0F),
					nPage, pSize, region_code);
		} catch (Exception e) {
			Log.e("MAPBAR", "city:" + cias[0].getName() + ";lan-lon:"
					+ Float.parseFloat(points[0]) * 100000.0F + "-"
					+ Float.parseFloat(points[1]) * 100000.0F);
			e.printStackTrace();
		}
	}

	/**
	 * 设置offline data搜索路径
	 * 
	 * @param offlinepath
	 */
	public static void initSearchPath(String offlinepath) {
		// Static, so the path is set on MPoiSearcher as a class, not on this instance's searcher.
		MPoiSearcher.initSearchPath(offlinepath);
	}

	/**
	 * POI搜索默认(默认:5000)搜索范围
	 */
	public int getPoiSearchRadius() {
		return poiSearchRadius;
	}

	/**
	 * 设置POI搜索默认(默认:5000)搜索范围
	 * 
	 * @param poiSearchRadius
	 */
	public void setPoiSearchRadius(int poiSearchRadius) {
		this.poiSearchRadius = poiSearchRadius;
	}

	/**
	 * POI搜索每页最大(默认:50)显示个数
	 */
	public int getPoiSearchMaxNum() {
		return poiSearchMaxNum;
	}

	/**
	 * 设置POI搜索默认(默认:50)最大显示个数
	 * 
	 * @param poiSearchMaxNum
	 */
	public void setPoiMaxNum(int poiSearchMaxNum) {
		this.poiSearchMaxNum = poiSearchMaxNum;
	}

	@Override
	public void getAllNearSearchType(boolean isOnLine) {
		getAllNearSearchType(poiSearcher, isOnLine);
	}

	@Override
	@Deprecated
	public void getAllNearSearchType() {
		getAllNearSearchType(poiSearcher);
	}

	@Override
	public void setResultListener(SearchListener listener) {
		resultListener = listener;
	}

	@Override
	public void poiSearchNearBy(String key, String type, int latitude,
			int longitude, int radius, int nPage, int pSize) {
		searchNearPoiByKeyword(poiSearcher, key, type, latitude, longitude,
				radius, nPage, pSize);

	}

	@Override
	public void searchNearPoiByType(String key, String digs, String childs,
			int latitude, int longitude, int radius, int nPage, int pSize,
			boolean isNet) {
		searchNearPoiByType(poiSearcher, key, digs, childs, latitude,
				longitude, radius, nPage, pSize, isNet);

	}

	@Override
	@Deprecated
	public void searchNearPoiByType(String key, String digs, String childs,
			int latitude, int longitude, int radius, int nPage, int pSize) {
		searchNearPoiByType(poiSearcher, key, digs, childs, latitude,
				longitude, radius, nPage, pSize);

	}

	/**
	 * Copies one type and recurses through convertInfoTypes for its children, so the whole type
	 * tree is copied depth first.
	 */
	private NearTypeInfo convertInfoType(InfoTypeObject iTypeO) {
		NearTypeInfo nType = new NearTypeInfo();
		nType.setChildren(convertInfoTypes(iTypeO.getChildren()));
		nType.setExpandFlag(iTypeO.getExpandFlag());
		nType.setOffline(iTypeO.isOffline());
		nType.setTypeCode(iTypeO.getTypeCode());
		nType.setTypeName(iTypeO.getTypeName());
		return nType;

	}

	/**
	 * A null list returns null rather than an empty list. Leaf types therefore keep null children,
	 * and a null SEARCH_NEAR_INFOTYPE payload reaches the listener as null.
	 */
	private List<NearTypeInfo> convertInfoTypes(List<InfoTypeObject> iTypeOs) {
		if (iTypeOs != null) {
			List<NearTypeInfo> nTypes = new ArrayList<NearTypeInfo>();
			for (int i = 0; i < iTypeOs.size(); i++) {
				nTypes.add(convertInfoType(iTypeOs.get(i)));
			}
			return nTypes;

		}
		return null;
	}

	@Override
	public void searchPoiByID(String id, String cityname) {
		searchPoiById(poiSearcher, id, cityname);
	}

	@Override
	public void searchPoiByPinYin(String pinyin, String cityname, int nPage,
			int pSize, int minlat, int minlon) {
		searchPoiByPinYin(poiSearcher, pinyin, cityname, nPage, pSize, minlat,
				minlon);
	}
	
	class ResultForwarder implements SearchResultListener {
		@SuppressWarnings("unused")
		@Override
		public final void onResult(Object obj, final int type, final int status) {
			// The case decides what the listener gets: a PoiObject array for keyword and nearby
			// searches, a single PoiObject for an ID search, a List for pinyin, and a List of
			// NearTypeInfo for type lists.
			switch (type) {
			/***** 提取POI信息 */
			case SearchListener.SEARCH_POI_BY_KEYWORD:
				// A null payload still notifies the listener, with an empty array and the original
				// status.
				if (obj == null) {
					resultListener.onSearchResult(new PoiObject[] {}, type, status);
				} else {
					POISearchResult result = (POISearchResult) obj;
					int size = result.size();
					// The array is sized from result.size() and filled in iteration order through
					// index.
					PoiObject[] res = new PoiObject[size];
					int index = 0;
					while (result.hasNext()) {
						PoiObject apiResult = result.getNext();
						PoiObject res_e = new PoiObject();
						res_e.setAddress(apiResult.getAddress());
						res_e.setCity(apiResult.getCity());
						res_e.setCommentCent(apiResult.getCommentCent());
						res_e.setCommentCount(apiResult.getCommentCount());
						res_e.setCommentList(apiResult.getCommentList());
						res_e.setDate(apiResult.getDate());
						res_e.setDetail(apiResult.getDetail());
						res_e.setDirection(apiResult.getDirection());
						res_e.setDistance(apiResult.getDistance());
						res_e.setId(apiResult.getId());
						res_e.setLat(apiResult.getLat());
						res_e.setLineCount(apiResult.getLineCount());
						res_e.setLink(apiResult.getLink());
						res_e.setLon(apiResult.getLon());
						res_e.setName(apiResult.getName());
						res_e.setNid(apiResult.getNid());
						res_e.setOffline(apiResult.isOffline());
						res_e.setOtherInfo(apiResult.getOtherInfo());
						res_e.setPhone(apiResult.getPhone());
						// pid is filled from getNid, so it holds the same value as nid.
						res_e.setPid(apiResult.getNid());
						res_e.setRegion(apiResult.getRegion());
						res_e.setStation(apiResult.isStation());
						res_e.setTelephone(apiResult.getTelephone());
						res_e.setType(apiResult.getType());
						res_e.setZoom(apiResult.getZoom());
						res_e.setTotalCount(apiResult.getTotalCount());
						res[index++] = res_e;
					}
					resultListener.onSearchResult(res, type, status);
				}
				break;

			// Both nearby search codes use the same field-by-field copy as the keyword case,
			// including the empty array for a null payload.
			case SearchListener.SEARCH_NEAR_POI_BY_LATLON:
			case SearchListener.SEARCH_NEAR_POI_BY_KEYWORD:
				if (obj == null) {
					resultListener.onSearchResult(new PoiObject[] {}, type, status);
				} else {
					POISearchResult result = (POISearchResult) obj;
					int size = result.size();
					PoiObject[] res = new PoiObject[size];
					int index = 0;
					while (result.hasNext()) {
						PoiObject apiResult = result.getNext();
						PoiObject res_e = new PoiObject();
						res_e.setAddress(apiResult.getAddress());
						res_e.setCity(apiResult.getCity());
						res_e.setCommentCent(apiResult.getCommentCent());
						res_e.setCommentCount(apiResult.getCommentCount());
						res_e.setCommentList(apiResult.getCommentList());
						res_e.setDate(apiResult.getDate());
						res_e.setDetail(apiResult.getDetail());
						res_e.setDirection(apiResult.getDirection());
						res_e.setDistance(apiResult.getDistance());
						res_e.setId(apiResult.getId());
						res_e.setLat(apiResult.getLat());
						res_e.setLineCount(apiResult.getLineCount());
						res_e.setLink(apiResult.getLink());
						res_e.setLon(apiResult.getLon());
						res_e.setName(apiResult.getName());
						res_e.setNid(apiResult.getNid());
						res_e.setOffline(apiResult.isOffline());
						res_e.setOtherInfo(apiResult.getOtherInfo());
						res_e.setPhone(apiResult.getPhone());
						res_e.setPid(apiResult.getNid());
						res_e.setRegion(apiResult.getRegion());
						res_e.setStation(apiResult.isStation());
						res_e.setTelephone(apiResult.getTelephone());
						res_e.setType(apiResult.getType());
						res_e.setZoom(apiResult.getZoom());
						res_e.setTotalCount(apiResult.getTotalCount());
						res[index++] = res_e;
					}
					resultListener.onSearchResult(res, type, status);
				}
				break;
			case SearchListener.SEARCH_POI_BY_ID:
				// An ID search yields one object, not an array, so listeners must branch on type
				// before casting.
				PoiObject poi = ApiObjectConverter.toPoiObject((PoiObject) obj);
				resultListener.onSearchResult(poi, type, status);

				break;
			case SearchListener.SEARCH_POI_BY_PINYIN:
				// Unlike the other cases, a null pinyin result skips the loop, and the listener
				// still receives an empty list.
				POISearchResult result = (POISearchResult) obj;

				List<PoiObject> list = new ArrayList<PoiObject>();
				if (result != null) {
					while (result.hasNext()) {
						list.add(ApiObjectConverter.toPoiObject(result.getNext()));
					}
				}
				resultListener.onSearchResult(list, type, status);
				break;
			/** 获取周边搜索类型列表 */
			case SearchListener.SEARCH_NEAR_INFOTYPE:
				List<NearTypeInfo> nInfos = convertInfoTypes((List<InfoTypeObject>) obj);
				resultListener.onSearchResult(nInfos, type, status);
				break;
			default:
				break;
			}
		}
	}
}
