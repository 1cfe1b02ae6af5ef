/*
 * Builds a route query URL from the start and end coordinates and hands it, together with the
 * names and the current listener, to a SearchRequest that performs the search.
 */
package com.ellaza.android.search.route;

import android.content.Context;
import android.util.Log;

import com.ellaza.android.api.util.Constants;
import com.ellaza.android.api.util.SearchRequest;
import com.ellaza.android.api.util.StringUtil;
import com.ellaza.android.search.SearchCancelable;
import com.ellaza.android.search.SearchResultListener;

public class RouteSearcher implements RouteCallback {
	private Context context;
	private SearchResultListener listener;

	public RouteSearcher(Context context) {
		this.context = context;
	}

	@Override
	public final void setListener(SearchResultListener listener) {
		this.listener = listener;

	}

	@Override
	public final void searchRoute(String city, final String startName,
			final String endName, final int y1, final int x1, final int y2,
			final int x2, final int type,final int h,final int w) {
		try {
			StringBuilder builder = new StringBuilder();
			// Coordinates go in x,y;x,y order (start then end), each through
			// StringUtil.encodeNumber, and the city is URL-encoded; note this method's parameters
			// take y before x.
			builder.append(Constants.key).append("route/?gb=02&tp=6_1&st=").
						append(type).append("&ch=UTF-8&ct=").
							append(StringUtil.urlEncode(city)).
								append("&q=").
									append(StringUtil.encodeNumber(x1)).append(",").
										append(StringUtil.encodeNumber(y1)).append(";").
											append(StringUtil.encodeNumber(x2)).append(",").
												append(StringUtil.encodeNumber(y2)).append("&he=").
													append(h).append("&wi=").
														append(w);
			Log.i("searchRoute",builder.toString());
			// The listener is read here, when the request is built, so setListener must be called
			// before searchRoute for results to reach it.
			final  SearchRequest request = new SearchRequest(listener, startName, endName, y1, x1, y2, x2, type, context);
			request.searchAll(builder.toString(), 200, null, null);
			new SearchCancelable() {
				@Override
				public final void cancel() {
					request.cancel();
				}
			};
		} catch (Exception e) {
			// Any exception while building or sending is printed and swallowed, so the caller gets
			// no error back.
			e.printStackTrace();
		}
		
	}

}
