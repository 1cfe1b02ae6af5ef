/*
 * SearchListener that forwards results for a fixed set of transaction ids to the handler shared
 * through the static field of SearchManager2.
 */
package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.api.search.SearchListener;

/**
 * 搜索回调结果分发
 * 
 */
class SearchResultDispatcher2 implements SearchListener {
	
	final SearchManager2 manager;

	SearchResultDispatcher2(final SearchManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onSearchResult(Object result, int transID, int statusCode) {
		// Every listed case does the same forward: ids 100 to 104, 200 and 206 to 208 pass
		// through, while any other id, e.g. 105 or 205, falls to default and is dropped; the
		// handler must be non-null for listed ids.
		switch (transID) {
		case 100:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 101:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 102:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 103:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 104:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 200:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 206:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 207:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		case 208:
			SearchManager2.handler.onSearchResult(result, transID, statusCode);
			break;
		default:
			break;
		}
	}
	
}
