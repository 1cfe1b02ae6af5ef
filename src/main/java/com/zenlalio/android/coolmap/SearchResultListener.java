/*
 * Receives search results for SearchActivity and turns them into shared list state plus handler
 * messages. Nearby results are appended to aroundResultList and keyword results to
 * keywordResultList; each path updates a count and a total, then sends message 54 with arg1 1 to
 * the main handler. Nearby results also send 35 when the list is non-empty, and keyword results
 * send 38 carrying the raw array. Route results are stored as a string list and signalled to
 * nearbyHandler. Both lists only grow here; aroundResultList is cleared by the code that starts a
 * new nearby search.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

import java.util.List;

class SearchResultListener implements SearchResultHandler {
    
    final SearchActivity activity;

    SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNearResult(Object poiObject) {
        // keywordPageCount ends as the number of items appended. It is 0 for a null or empty
        // array, and otherwise the array length, minus one if the first item is dropped below.
        activity.keywordPageCount = 0;
        activity.poiArray = (PoiObject[]) poiObject;
        if (activity.poiArray != null && activity.poiArray.length > 0) {
            activity.keywordPageCount = activity.poiArray.length;
            int j = 0;
            // A leading station whose longitude and latitude are both 0 is skipped. For 10 results
            // with such a first item, 9 are appended and keywordPageCount is 9.
            if (activity.poiArray[0].isStation()) {
                if (activity.poiArray[0].getLon() == 0 && activity.poiArray[0].getLat() == 0) {
                    activity.keywordPageCount -= 1;
                    j = 1;
                }
            }
            for (int i = j; i < activity.poiArray.length; i++) {
                PoiObject item = new PoiObject();
                // The new PoiObject is discarded at once, so the list holds the same objects as
                // poiArray.
                item = activity.poiArray[i];
                activity.aroundResultList.add(item);
            }
            
            if (activity.aroundResultList.size() > 0 && activity.aroundResultList.get(0) != null) {
                // keywordPage takes the total count of the first element in the whole accumulated
                // list. After several pages, that is still the first page's first item.
                activity.keywordPage = activity.aroundResultList.get(0).getTotalCount();
            }
            Log.d("CP_Coolmap", "mKeywordTotalCount: " + activity.keywordPage);
        }
        if (activity.mainHandler != null) {
            Log.d("CP_Coolmap", "SearchActivity.onSearchResult_POI.sendMessage(MSG_SRC_AROUND_SELECT)");
            activity.mainHandler.removeMessages(54);
            Message msg = activity.mainHandler.obtainMessage();
            msg.what = 54;
            msg.arg1 = 1;
            activity.mainHandler.sendMessage(msg);
            
            // Message 35 follows only when the list holds at least one item, counting items from
            // earlier pages.
            if (activity.aroundResultList.size() > 0) {
                activity.mainHandler.removeMessages(35);
                Message msg2 = activity.mainHandler.obtainMessage();
                msg2.what = 35;
                activity.mainHandler.sendMessage(msg2);
            }
        }
    }

    @Override
    public void onDetailResult(Object detailObject) {
        
    }

    @Override
    public void onRouteResult(Object routeObject) {
        // The route result is cast unchecked to a list of strings and stored as historyResults.
        // Message 41 goes to nearbyHandler, not to the main handler.
        activity.historyResults = (List<String>) routeObject;
        if (activity.nearbyHandler != null) {
            Log.d("CP_Coolmap", "SearchActivity.onSearchResult_TypeInfo.sendMessage(MSG_SCH_TYPE_DONE)");
            activity.nearbyHandler.removeMessages(41);
            Message msg = activity.nearbyHandler.obtainMessage();
            msg.what = 41;
            activity.nearbyHandler.sendMessage(msg);
        }
    }

    @Override
    public void onKeywordResult(Object keywordObject) {
        // keywordTotal is the size of this page alone, while keywordOffset is derived from the
        // accumulated list.
        activity.keywordTotal = 0;
        activity.poiArray = (PoiObject[]) keywordObject;
        if (activity.poiArray != null && activity.poiArray.length > 0) {
            activity.keywordTotal = activity.poiArray.length;
            
            for (int i = 0; i < activity.poiArray.length; i++) {
                PoiObject item = new PoiObject();
                item = activity.poiArray[i];
                activity.keywordResultList.add(item);
            }
            
            if (activity.keywordResultList.size() > 0 && activity.keywordResultList.get(0) != null) {
                activity.keywordOffset = activity.keywordResultList.get(0).getTotalCount();
                Log.d("CP_Coolmap", "mAroundTotalCount1: " + activity.keywordOffset);
            }
            
            // When the first item reports a total of 0, the offset is taken from the list size
            // instead. A page of exactly 20 makes it one larger than the size: a first page of 20
            // gives 21, and a first page of 13 gives 13.
            if (activity.keywordResultList.get(0).getTotalCount() == 0) {
                if (activity.keywordTotal == 20) {
                    activity.keywordOffset = activity.keywordResultList.size() + 1;
                } else {
                    activity.keywordOffset = activity.keywordResultList.size();
                }
                
                Log.d("CP_Coolmap", "mAroundTotalCount2: " + activity.keywordOffset);
            }
        } else {
            // A null or empty page sets keywordOffset to the list size when earlier pages exist.
            // With no earlier items, it keeps its previous value.
            if (activity.keywordResultList != null && activity.keywordResultList.size() > 0) {
                activity.keywordOffset = activity.keywordResultList.size();
            }
        }

        if (activity.mainHandler != null) {
            Log.d("CP_Coolmap", "SearchActivity.onSearchResult_NearType.sendMessage(MSG_SRC_AROUND_SELECT)");
            activity.mainHandler.removeMessages(54);
            Message msg = activity.mainHandler.obtainMessage();
            msg.what = 54;
            msg.arg1 = 1;
            activity.mainHandler.sendMessage(msg);
            
            activity.mainHandler.removeMessages(38);
            Message msg2 = activity.mainHandler.obtainMessage();
            msg2.what = 38;
            // The unfiltered result array goes in obj, even when it is null or empty.
            msg2.obj = keywordObject;
            activity.mainHandler.sendMessage(msg2);
        }
    }

    @Override
    public void onCityResult(Object cityObject) {
        PoiObject item = (PoiObject) cityObject;
        // City results are only logged, and the cast requires a PoiObject.
        Log.d("CP_Coolmap", "onSearchResult_Detail: getDetail: " + item.getDetail());
        
    }
}
