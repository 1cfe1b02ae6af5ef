package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.api.search.SearchListener;

/**
 * Routes each result by request category: 0 goes to near, 1 to city, 2 to detail, 4 to keyword and
 * 204 to route. Other categories are dropped. resultHandler is read when the result arrives, so it
 * must already be set by then.
 */
class SearchResultDispatcher implements SearchListener {
	final PoiSearcher poiSearcher;
	
	SearchResultDispatcher(PoiSearcher poiSearcher) {
		this.poiSearcher = poiSearcher;
	}

	@Override
	public void onSearchResult(Object result, int requestCategory, int requestType) {
		switch (requestCategory) {
		case 0:
			poiSearcher.resultHandler.onNearResult(result);
			break;
		case 1:
			poiSearcher.resultHandler.onCityResult(result);
			break;
		case 2:
			poiSearcher.resultHandler.onDetailResult(result);
			break;
		case 4:
			poiSearcher.resultHandler.onKeywordResult(result);
			break;	
		case 204:
			poiSearcher.resultHandler.onRouteResult(result);
			break;
		default:
			break;
		}
	
	}

}
