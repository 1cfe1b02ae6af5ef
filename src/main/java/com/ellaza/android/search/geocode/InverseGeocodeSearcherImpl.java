/*
 * Builds search URLs for reverse geocoding (coordinates to address) and for keyword geocoding, and
 * hands each URL to a new SearchRequest that reports to the registered listener. The listener is
 * read when each search starts, so setOnResultListener has to come first. A blank keyword calls
 * the listener directly instead of sending a request. After each request starts, a canceler for
 * that request replaces the previous one, so cancel reaches only the most recently started
 * request.
 */
package com.ellaza.android.search.geocode;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import com.ellaza.android.api.util.Constants;
import com.ellaza.android.api.util.SearchRequest;
import com.ellaza.android.api.util.StringUtil;
import com.ellaza.android.search.SearchCancelable;
import com.ellaza.android.search.SearchResultListener;

/**
 * <p>
 * 逆地址搜索实现类辅助 与服务器交互
 * </p>
 * 
 */
public class InverseGeocodeSearcherImpl {

	/**
	 * 上下文化实体
	 */
	private Context context = null;

	/**
	 * 结果接口回调注册
	 */
	protected SearchResultListener searcherListener = null;
	
	/**
	 * Null until the first request has started; afterwards it always wraps the latest request.
	 */
	private SearchCancelable canceler;
	
	/**
	 * 构造函数
	 * 
	 * @param argContext
	 */
	public InverseGeocodeSearcherImpl(Context argContext) {
		context = argContext;
	}

	/**
	 * 设置回调函数
	 * 
	 * @param obj
	 */
	public void setOnResultListener(SearchResultListener obj) {
		searcherListener = obj;
	}

	/**
	 * 取消搜索
	 */
	public void cancel(){
		// Does nothing before any search has started.
		if (canceler != null) {
			canceler.cancel();
		}
	}
	/**
	 * <p>
	 * 与服务器进行交互的方法。组装url并发送请求，结果通过回调返回
	 * </p>
	 * 方法说明：根据坐标进行逆地址搜索
	 */
	public void getInverseGeocoding(int lat, int lon, boolean offline) {
		try {
			// 组装url
			StringBuilder url = new StringBuilder(Constants.key);
			url.append("search/?gb=02&ch=utf-8&tp=8&nq=2");
			// Longitude goes first and latitude second, each passed through
			// StringUtil.encodeNumber.
			url.append("&q=").append(StringUtil.encodeNumber(lon))
					.append(",").append(StringUtil.encodeNumber(lat));
			Log.i("getInverseGeocding", url.toString());
			final SearchRequest request = new SearchRequest(searcherListener, context);
			request.searchAll(url.toString(),
					201, null, null);
			// Assigned only after searchAll returns. If building the URL or the request throws,
			// the previous canceler stays in place.
			canceler = new SearchCancelable() {
				
				@Override
				public void cancel() {
					request.cancel();
				}
			};
		} catch (Exception e) {
			// The failure is only printed, and the listener receives no result for this call.
			e.printStackTrace();
		}
	}

	/**
	 * 根据关键字进行地址搜索
	 * 
	 * @param argKeyWord
	 * @param argCityName
	 * @param argPageNumber
	 * @param argmaxNum
	 */
	public void getGeocodingByKeyword(String argKeyWord, String argCityName,
			int argPageNumber, int argmaxNum) {
		// 关键字为空判为错误关键字
		if (null != argKeyWord && !"".equals(argKeyWord.trim())) {
			// 组装url说明地址单项搜索为236
			try {
				// Only the keyword is trimmed. The city name is encoded but not trimmed, and is
				// appended only when it is non-blank.
				StringBuilder url = new StringBuilder(Constants.key);
				url.append("geo/?gb=02&ch=utf-8");
				// Page number and page size are appended as given, e.g. page 2 of 10 becomes
				// pn=2&rn=10.
				url.append("&q=").append(URLEncoder.encode(argKeyWord.trim(), "UTF-8")).append("&pn="+ argPageNumber).append("&rn="+ argmaxNum);
				if (null != argCityName && !"".equals(argCityName.trim())) {
					url.append("&ct="+URLEncoder.encode(argCityName, "UTF-8"));
				}
				Log.i("getGeocodingByKeyword", url.toString());
				final SearchRequest request = new SearchRequest(searcherListener, context);
				request.searchAll(
						url.toString(),
						236, null, null);
				canceler = new SearchCancelable() {
					
					@Override
					public void cancel() {
						request.cancel();
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Reports status 400 with protocol type 0 and a null object, and no request is sent.
			searcherListener.onResult(null, 0, 400);
		}
	}
}
