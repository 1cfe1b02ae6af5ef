/*
 * Receives nearby POI search results and uses only detail results. It picks the closest POI,
 * stores its name and address in lastQuery and popAddress, then posts arg1 1 to the progress
 * handler, which returns the result or reports failure. The other result callbacks do nothing.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

class NearPoiSearchCallback implements SearchResultHandler {
    final MapViewActivity mapActivity;
    
    NearPoiSearchCallback(MapViewActivity mapactivity) {
        mapActivity = mapactivity;
    }

    @Override
    public void onNearResult(Object obj) {}

    @Override
    public void onDetailResult(Object obj) {
        PoiObject poiObjects[] = (PoiObject[]) obj;
        // min starts at 5000, so only a POI nearer than 5000 can replace index 0: distances 6000,
        // 120, 80 pick index 2, while 6000, 7000 keep index 0.
        float min = 5000.0F;
        if (poiObjects != null && poiObjects.length > 0) {
            Log.d("CP_Coolmap", "MapViewActivity: onSearchResult_NearPOI: pois.length > 0");
            int i = 0;
            for (int j = 0; j < poiObjects.length; j++)
            {
                Log.d("CP_Coolmap", poiObjects[j].getCity() + "\t " + poiObjects[j].getTotalCount() + "\t "
                        + poiObjects[j].getName() + "\t " + poiObjects[j].getDirection() + "\t " + poiObjects[j].getDistance()
                        + "\t " + poiObjects[j].getLat() + "\t " + poiObjects[j].getLon() + "\t "
                        + poiObjects[j].getAddress());
                if (min > poiObjects[j].getDistance()) {
                    min = poiObjects[j].getDistance();
                    i = j;
                }
            }
            mapActivity.lastQuery = poiObjects[i].getName();
            mapActivity.popAddress = poiObjects[i].getAddress();
        }
        // With no results, popAddress keeps its earlier value, and the progress message is still
        // sent so the searching toolbar is dismissed.
        Log.d("CP_Coolmap", (new StringBuilder()).append("MapViewActivity: onSearchResult_NearPOI.mTipPOIAddress: ")
            .append(mapActivity.popAddress).toString());
        if (null != mapActivity.progressHandler) {
            Message message = mapActivity.progressHandler.obtainMessage();
            message.arg1 = 1;
            mapActivity.progressHandler.sendMessage(message);
        }
    }

    @Override
    public void onRouteResult(Object obj) {}

    @Override
    public void onKeywordResult(Object o) {}

    @Override
    public void onCityResult(Object o) {}
}
