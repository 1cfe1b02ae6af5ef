/*
 * Runs POI lookups against offline data through MPoiSearcher and against an online search service
 * through SearchRequest, and reports each outcome to one shared SearchResultListener. When
 * SearchManager.OFFLINE is set, several methods try the offline searcher first. A boolean flag
 * then decides whether an empty offline answer is reported as it is or followed by an online
 * request. Online requests build a query URL on the Constants.key prefix and pass it, with the
 * listener and context, to a new SearchRequest. Most of them then store a SearchCancelable in
 * cancelCallback so that cancel() can stop the latest one. Call setOnResultListener before
 * searching, because offline results are not reported while the listener is null.
 */
package com.ellaza.android.search.poi;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.api.util.Constants;
import com.ellaza.android.api.util.SearchRequest;
import com.ellaza.android.api.util.StringUtil;
import com.ellaza.android.search.SearchCancelable;
import com.ellaza.android.search.SearchManager;
import com.ellaza.android.search.SearchResultListener;
import com.ellaza.android.search.offline.MPoiSearcher;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现 POI及相关数据在线和离线查询
 */
public class POISearcherImpl implements PoiSearcher {

	/**
	 * Replaced by every online search except searchPoiById, so cancel() reaches only the latest
	 * request that stored one; null until the first such request.
	 */
	private SearchCancelable cancelCallback;

	private Context context;

	public POISearcherImpl(Context context) {
		this.context = context;
	}

	/**
	 * Handed to each SearchRequest when it is created, so setting a new listener later does not
	 * redirect a request already started.
	 */
	protected SearchResultListener searcherListener;

	@Override
	public void setOnResultListener(SearchResultListener searcherListener) {
		this.searcherListener = searcherListener;
	}

	@Override
	public void searchPoiById(String id, String city) {
		// Forwards with br false, which is appended to the URL as the text false.
		searchPoiById(id, city, false);
	}

	/**
	 * 通过id进行POI信息查询
	 * 
	 * @param id
	 *            POI id
	 * @param city
	 *            城市
	 * @param br
	 *            br参数，默认false
	 */
	public void searchPoiById(String id, String city, boolean br) {
		try {
			// The id is appended without encoding, while city goes through StringUtil.urlEncode.
			StringBuilder sb = new StringBuilder(Constants.key);
			sb.append("search/?q=").append(id).append("&ct=")
					.append(StringUtil.urlEncode(city))
					.append("&ch=utf-8&fd=4&tp=3&ver=1&br=").append(br);
			Log.i("searchPoiById", sb.toString());

			final SearchRequest searcher = new SearchRequest(searcherListener,
					context);
			// No cancelCallback is stored here, so a later cancel() acts on whatever earlier
			// request set it.
			searcher.searchAll(sb.toString(), 0,
					null, null);

		} catch (Exception e) {
			// Any exception while building or starting the request is only printed, and this
			// method then reports nothing to the listener.
			e.printStackTrace();
		}
	}

	/**
	 * 根据已知地点按标签搜索
	 * 
	 * @param poiName
	 *            已知地点
	 * @param type
	 *            未使用
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param isOfflineLocationPoi
	 *            只适合离线，为true时离线未找到则联网查询
	 */
	public void searchPoiByLabel(final String poiName, String type, int lat,
			int lon, boolean isOfflineLocationPoi) {
		// Offline lookup: searches near the point with radius 100, page 1 of 10 results and an
		// empty city, then keeps only an exact name match.
		if (SearchManager.OFFLINE) {
			// Point takes lon as x and lat as y, and a zero in either coordinate passes null
			// instead of a point.
			POISearchResult result = MPoiSearcher.searchNearPoi(poiName, "",
					100, "", lat == 0 || lon == 0 ? null : new Point(lon, lat),
					1,
					10);
			PoiObject poi = null;
			if (result != null) {
				// Only a result whose name equals poiName is reported offline. If none matches,
				// poi stays null and the online request can run.
				while (result.hasNext()) {
					PoiObject next = result.getNext();
					if (next.getName() != null && next.getName().equals(poiName)) {
						poi = next;
						break;
					}
				}
			}
			// An exact match is marked offline and reported as a single PoiObject rather than as a
			// POISearchResult.
			if (poi != null) {
				poi.setOffline(true);
				if (searcherListener != null) {
					searcherListener.onResult(poi,
							3, 200);
				}
				return;
			}
			// With no match and isOfflineLocationPoi false, a null poi is reported with status 200
			// and no online request runs; with the flag true, control falls through to the online
			// query.
			if (!isOfflineLocationPoi) {
				if (searcherListener != null) {
					searcherListener.onResult(poi,
							3, 200);
				}
				return;
			}
		}
		try {
			StringBuilder sb = new StringBuilder();
			// Online form: poiName is URL-encoded and the centre is sent as lon,lat through
			// StringUtil.encodeNumber; the type argument is not sent.
			sb.append(Constants.key)
					.append("search/?gb=02&q=")
					.append(StringUtil.urlEncode(poiName))
					.append("&cq=")
					.append(StringUtil.encodeNumber(lon))
					.append(",")
					.append(StringUtil.encodeNumber(lat))
					.append("&ch=utf-8&fd=3&tp=2_3&ver=1");

			Log.i("searchPoiByLabel", sb.toString());

			final SearchRequest requester = new SearchRequest(searcherListener,
					context);
			requester.searchAll(sb.toString(),
					3, null, null);

			// Replaces any earlier callback, so cancel() now stops this request.
			cancelCallback = new SearchCancelable() {

				@Override
				public void cancel() {
					requester.cancel();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过POI数据包检索POI，只适合离线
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
	@Override
	public void searchPoiByPinYin(String pinYin, String city, int lat, int lon,
			int pageNo, int pageSize) {
		// Works only in offline mode; otherwise the method returns without calling the listener.
		// The result is passed on as returned, possibly null, and is not marked offline like the
		// other offline paths.
		if (SearchManager.OFFLINE) {
			POISearchResult result = MPoiSearcher.searchPoiByKeyword(city,
					pageNo, pageSize, pinYin, "", lat == 0 || lon == 0 ? null
							: new Point(lon, lat), 1);
			if (searcherListener != null) {
				searcherListener
						.onResult(result, 5, 200);
			}
		}
	}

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
	 * @param isf
	 *            聚合点回传字段 可以为空
	 */
	@Override
	public void searchPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi, String isf) {
		// Forwards with ver null, so the online URL carries no ver parameter.
		searchPoiByKeyword(keyWord, name, lat, lon, pageNo, pageSize, sbp,
				isOfflinePoi, null, isf);
	}
	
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
	 * @param ver
	 *            可以为空
	 * @param isf
	 *            聚合点回传字段 可以为空
	 */
	public void searchPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi, String ver, String isf) {
		// This offline search always builds a Point, even from zero coordinates, whereas the near
		// searches pass null in that case.
		if (SearchManager.OFFLINE) {
			POISearchResult result = MPoiSearcher.searchPoiByKeyword(name,
					pageNo, pageSize, keyWord, "", new Point(lon, lat), 0);
			// A non-empty offline page is final: it is marked offline and reported, and the online
			// path is skipped.
			if (result != null && result.size() > 0) {
				result.setOffline(true);
				if (searcherListener != null) {
					searcherListener.onResult(result,
							1, 200);
				}
				return;
			}
			// An empty or null offline result is still reported when isOfflinePoi is false; only a
			// true flag falls through to the online search.
			if (!isOfflinePoi) {
				if (result != null) {
					result.setOffline(true);
				}
				if (searcherListener != null) {
					searcherListener.onResult(result,
							1, 200);
				}
				return;
			}
		}
		// Passes empty poiCategory and impPoiId, so the online URL gets neither &pc nor &address.
		searchPoiByKeyword(keyWord, name, lat, lon, pageNo, pageSize, "", "", sbp, ver, isf);
	}

	/**
	 * 
	 * POI搜索
	 * 
	 * @param keyWord
	 *            搜索关键字
	 * @param name
	 *            城市名，为空时为全国
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 * @param poiCategory 兴趣点分类
	 * @param impPoiId 重点poikey
	 * @param sbp
	 * @param ver
	 * @param isf 聚合点回传字段 可以为空
	 */
	public void searchPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageNo, int pageSize, String poiCategory,
			String impPoiId, String sbp, String ver, String isf) {
		try {
			// The keyword is cleaned by StringUtil.sanitizeUrl and then URL-encoded as UTF-8; any
			// exception from this lands in the catch below.
			keyWord = URLEncoder.encode(StringUtil.sanitizeUrl(keyWord),"utf-8");

			StringBuilder sb = new StringBuilder();
			// The default is applied before encoding, so ct is never sent empty.
			if (name == null || name.equals("")) {
				name = "全国";
			}

			sb.append(Constants.key).append("search/?gb=02&q=")
			.append(keyWord).append("&ct=")
			.append(StringUtil.urlEncode(name)).append("&rn=")
			.append(pageSize).append("&pn=").append(pageNo)
			.append("&cp=");
			// The coordinates go out as lon then lat, and sbp is joined by string concatenation,
			// so a null sbp appears as the text null.
			sb.append(StringUtil.encodeNumber(lon)).append(",")
			.append(StringUtil.encodeNumber(lat))
			.append("&tp=1&mg=1&ch=utf-8&fd=4&sbp="+sbp+"&me=1");
			
			// ver and isf are added only when they are non-null, so an empty string still yields
			// an empty parameter such as &ver=.
			if(ver != null ) {
				sb.append("&ver=" + ver);
			}
			if( isf != null ) {
				sb.append("&isf=" + isf);
			}		
			// impPoiId is URL-encoded into address, while poiCategory is appended to pc as given.
			if (impPoiId != null && !impPoiId.equals("")) {
				sb.append("&address=").append(StringUtil.urlEncode(impPoiId));
			}
			if (poiCategory != null && !poiCategory.equals("")) {
				sb.append("&pc=").append(poiCategory);
			}

			Log.i("searchPoiByKeyword", sb.toString());

			final SearchRequest searcher = new SearchRequest(searcherListener,
					context);
			searcher.searchPoi(sb.toString(), 1, pageNo,
					pageSize);

			// Only the latest search is held here, so starting another search before cancel()
			// leaves this one out of reach.
			cancelCallback = new SearchCancelable() {

				@Override
				public void cancel() {
					Log.d("searchPoiByKeyword", "Cancelled");
					searcher.cancel();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 联网指定关键字搜索
	 * 
	 * @param keyWord
	 * @param name
	 * @param lat
	 * @param lon
	 * @param pageNo
	 * @param pageSize
	 * @param pc
	 * @param address
	 * @param sbp
	 */
	public void searchPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageNo, int pageSize, String pc, String address,
			String sbp) {
		// Goes straight to the online query with ver and isf null, without consulting the offline
		// data even in offline mode.
		searchPoiByKeyword(keyWord, name, lat, lon, pageNo, pageSize, pc,
				address, sbp, null, null);
	}

	/**
	 * 根据关键字查询周边POI
	 * 
	 * @param keyWord
	 *            查询内容
	 * @param name
	 *            城市名，为空时为全国
	 * @param r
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
	@Override
	public void searchNearPoiByKeyword(String keyWord, String name, int r,
			int lat, int lon, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi) {
		// Same offline-first pattern as searchPoiByKeyword, but here a zero coordinate sends a
		// null point and r bounds the offline search.
		if (SearchManager.OFFLINE) {
			POISearchResult result = MPoiSearcher.searchNearPoi(keyWord, name,
					r, "", lat == 0 || lon == 0 ? null : new Point(lon, lat),
					pageNo, pageSize);
			if (result != null && result.size() > 0) {
				result.setOffline(true);
				if (searcherListener != null) {
					searcherListener.onResult(result,
							4, 200);
				}
				return;
			}
			if (!isOfflinePoi) {
				if(result != null) {
					result.setOffline(true);
				}
				if (searcherListener != null) {
					searcherListener.onResult(result,
							4, 200);
				}
				return;
			}
		}
		try {
			keyWord = URLEncoder.encode(StringUtil.sanitizeUrl(keyWord), "utf-8");

			StringBuilder sb = new StringBuilder();
			if (name == null || name.equals("")) {
				name = "全国";
			}
			// Unlike the plain keyword query, the radius goes in m and the centre goes in up
			// rather than cp.
			sb.append(Constants.key).append("search/?gb=02&q=")
					.append(keyWord).append("&ct=")
					.append(StringUtil.urlEncode(name)).append("&rn=")
					.append(pageSize).append("&m=").append(r).append("&pn=")
					.append(pageNo)
					.append("&up=")
					.append(StringUtil.encodeNumber(lon)).append(",")
					.append(StringUtil.encodeNumber(lat))
					.append("&tp=2&mg=1&ch=utf-8&fd=6&sbp="+sbp);

			if (null != "" && !"".equals("")) {
				sb.append("&address=").append(StringUtil.urlEncode(""));
			}
			if (null != "" && !"".equals("")) {
				sb.append("&pc=").append("");
			}

			Log.i("searchPoiByKeyword", sb.toString());

			final SearchRequest searcher = new SearchRequest(searcherListener,
					context);
			searcher.searchPoi(sb.toString(), 4, pageNo,
					pageSize);

			cancelCallback = new SearchCancelable() {

				@Override
				public void cancel() {
					searcher.cancel();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 在规定范围内按类型搜索兴趣点
	 * 
	 * @param keyWord
	 *            关键字
	 * @param name
	 *            城市
	 * @param type
	 *            类型
	 * @param r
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
	 * @param isOfflinePoi 只适合离线，为true时离线无结果则联网查询
	 */
	@Override
	public void searchNearPoiByLatLon(String keyWord, String name, String type,
			int r, int y, int x, int pageNo, int pageSize, String sbp,
			boolean isOfflinePoi) {
		if (SearchManager.OFFLINE) {
			// A zero in x or y sends a null point instead of a location.
			POISearchResult result = MPoiSearcher.searchNearPoi(keyWord, name,
					r, type, x == 0 || y == 0 ? null : new Point(x, y), pageNo,
					pageSize);
			if (result != null && result.size() > 0) {
				result.setOffline(true);
				if (searcherListener != null) {
					searcherListener.onResult(result,
							2, 200);
				}
				return;
			}
			if (!isOfflinePoi) {
				if(result != null) {
					result.setOffline(true);
				}
				// An empty offline answer here is reported with status 503, where the other
				// offline fallbacks report 200.
				if (searcherListener != null) {
					searcherListener.onResult(result,
							2, 503);
				}
				return;
			}
		}
		try {
			keyWord = URLEncoder.encode(StringUtil.sanitizeUrl(keyWord), "utf-8");

			StringBuilder sb = new StringBuilder();

			// name is passed to StringUtil.urlEncode without the 全国 default used by the other
			// keyword queries, and type is sent encoded in its own parameter.
			sb.append(Constants.key).append("search/?gb=02&q=")
					.append(keyWord).append("&ct=")
					.append(StringUtil.urlEncode(name)).append("&type=")
					.append(StringUtil.urlEncode(type)).append("&rn=")
					.append(pageSize).append("&m=").append(r).append("&pn=")
					.append(pageNo).append("&cp=")
					.append(StringUtil.encodeNumber(x)).append(",")
					.append(StringUtil.encodeNumber(y))
					.append("&tp=2&ch=utf-8&fd=6&sbp="+sbp+"&ver=1");
			Log.i("searchNearPoiByLatLon", sb.toString());

			final SearchRequest searcher = new SearchRequest(searcherListener,
					context);
			searcher.searchPoi(sb.toString(), 2, pageNo,
					pageSize);

			cancelCallback = new SearchCancelable() {

				@Override
				public void cancel() {
					searcher.cancel();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 周边两级搜索详细信息
	 * 
	 * @param isOfflinePoi
	 *            只适合离线，为true时离线无类别数据则直接返回空列表
	 */
	@Override
	public void searchNearInfoType(boolean isOfflinePoi) {
		if (SearchManager.OFFLINE) {
			List<InfoTypeObject> result = MPoiSearcher.getTypeList();
			// A non-empty offline type list is reported as the plain list, with no offline marker.
			if (result != null && result.size() > 0) {
				if (searcherListener != null) {
					searcherListener.onResult(result,
							204, 200);
				}
				return;
			}
			// This flag works the reverse way from the POI searches: true ends with an empty list
			// and status 503, while false goes on to the online request.
			if (isOfflinePoi) {
				if (searcherListener != null) {
					searcherListener.onResult(new ArrayList<InfoTypeObject>(),
							204, 503);
				}
				return;
			}
		}
		// The online type request carries no keyword, city or location.
		StringBuilder sb = new StringBuilder();

		sb.append(Constants.key).append("search/?gb=02&tp=2_1&ch=UTF-8");
		Log.i("searchNearInfoType", sb.toString());

		final SearchRequest searcher = new SearchRequest(searcherListener,
				context);
		searcher.searchAll(sb.toString(), 204, null,
				null);

		cancelCallback = new SearchCancelable() {

			@Override
			public void cancel() {
				searcher.cancel();
			}
		};
	}

	@Override
	public void searchNearInfoType() {
		// Always falls back to the online request when the offline type list is null or empty,
		// like searchNearInfoType(false).
		if (SearchManager.OFFLINE) {
			List<InfoTypeObject> result = MPoiSearcher.getTypeList();
			if (result != null && result.size() > 0) {
				if (searcherListener != null) {
					searcherListener.onResult(result,
							204, 200);
				}
				return;
			}
		}
		StringBuilder sb = new StringBuilder();

		sb.append(Constants.key).append("search/?gb=02&tp=2_1&ch=UTF-8");
		Log.i("searchNearInfoType", sb.toString());

		final SearchRequest searcher = new SearchRequest(searcherListener,
				context);
		searcher.searchAll(sb.toString(), 204, null,
				null);

		cancelCallback = new SearchCancelable() {

			@Override
			public void cancel() {
				searcher.cancel();
			}
		};
	}

	/**
	 * 公共关键字信息
	 */
	public void searcherPoiCommonKeyword() {
		// Online only, with no offline branch; it replaces cancelCallback like the other online
		// searches.
		StringBuilder sb = new StringBuilder();

		sb.append(Constants.key).append("search/?gb=02&ch=utf-8&tp=1_10");
		Log.i("searcherPoiCommonKeyword", sb.toString());

		final SearchRequest searcher = new SearchRequest(searcherListener,
				context);
		searcher.searchAll(sb.toString(), 205, null,
				null);

		cancelCallback = new SearchCancelable() {

			@Override
			public void cancel() {
				searcher.cancel();
			}
		};
	}

	/**
	 * 取消操作
	 */
	public void cancel() {
		// Does nothing before any request has stored a callback, and the callback is kept
		// afterwards, so a second call cancels the same request again.
		if (cancelCallback != null) {
			cancelCallback.cancel();
		}
	}

	@Deprecated
	public void searchNearPoiByKeyword(String keyWord, String name, int lat,
			int lon, int pageSize, int pageNo, String sbp) {
		// This signature takes pageSize before pageNo and forwards them in the standard order,
		// with radius 5000 and the online fallback enabled.
		searchNearPoiByKeyword(keyWord, name, 5000, lat, lon, pageNo, pageSize,
				sbp, true);
	}
}
