package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.api.search.SearchListener;

/**
 * Routes each result by request category (the SearchListener codes): 1 (keyword) goes to near, 0
 * (by id) to city, 4 (nearby by keyword) to detail, 2 (nearby by type) to keyword and 204 (type
 * list) to route, as the handlers read them. Other categories are dropped. resultHandler is read
 * when the result arrives, so it must already be set by then.
 */
class SearchResultDispatcher implements SearchListener {
	final PoiSearcher poiSearcher;
	
	SearchResultDispatcher(PoiSearcher poiSearcher) {
		this.poiSearcher = poiSearcher;
	}

	@Override
	public void onSearchResult(Object result, int requestCategory, int requestType) {
		switch (requestCategory) {
		case 1:
			poiSearcher.resultHandler.onNearResult(result);
			break;
		case 0:
			poiSearcher.resultHandler.onCityResult(result);
			break;
		case 4:
			poiSearcher.resultHandler.onDetailResult(result);
			break;
		case 2:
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
