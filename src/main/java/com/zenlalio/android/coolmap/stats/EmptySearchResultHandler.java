/*
 * No-op SearchResultHandler2 that discards every result, installed by
 * SearchManager2.setDefaultHandler so dispatched results have a target.
 */
package com.zenlalio.android.coolmap.stats;

/**
 * 默认搜索结果处理类
 * 
 */
class EmptySearchResultHandler implements SearchResultHandler2 {

	final SearchManager2 manager;

	EmptySearchResultHandler(final SearchManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onSearchResult(Object result, int transID, int statusCode) {
	}
}
