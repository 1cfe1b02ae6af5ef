/*
 * Receives search results from SearchResultDispatcher, one method per request category it routes.
 */
package com.zenlalio.android.coolmap.stats;

public interface SearchResultHandler {
	void onCityResult(Object result);
	void onKeywordResult(Object result);
	void onRouteResult(Object result);
	void onDetailResult(Object result);
	void onNearResult(Object result);
}
