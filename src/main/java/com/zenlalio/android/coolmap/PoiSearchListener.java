/*
 * Receives POI search results and uses only detail results. The nearest POI's name and address
 * become the activity's return values, after which message 194 is posted to the route handler. The
 * other result callbacks do nothing.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.util.Log;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.stats.SearchResultHandler;

/*
 * POI搜索结果监听
 */
class PoiSearchListener implements SearchResultHandler {
    final MainMapExActivity activity;

    PoiSearchListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onNearResult(Object obj)
    {
    }

    @Override
    public void onDetailResult(Object obj)
    {
        int i = 0;
        // obj must be a PoiObject array or null; the cast fails on anything else.
        PoiObject POIs[] = (PoiObject[])(PoiObject[])obj;
        // Only distances below 5000 replace the default pick. If every POI is at 5000 or more,
        // iSelPOI stays 0 and the first POI is used.
        float fMinDist = 5000F;
        if(POIs != null && POIs.length > 0)
        {
            Log.d("CP_Coolmap", (new StringBuilder()).append("MapViewActivity: onSearchResult_NearPOI: ").append("pois.length > 0").toString());
            int iSelPOI = 0;
            for(; i < POIs.length; i++)
            {
                Log.d("CP_Coolmap", new StringBuilder().append(POIs[i].getCity()).append( "\t ").append(POIs[i].getTotalCount())
                        .append("\t ").append(POIs[i].getName()).append("\t ").append(POIs[i].getDirection()).append("\t ")
                        .append(POIs[i].getDistance()).append("\t ").append(POIs[i].getLat()).append("\t ")
                        .append(POIs[i].getLon()).append("\t ")
                        .append(POIs[i].getAddress()).toString());
                // Strict less-than keeps the earliest of equal distances: distances 800, 300, 300
                // select index 1.
                if(fMinDist > POIs[i].getDistance())
                {
                    fMinDist = POIs[i].getDistance();
                    iSelPOI = i;
                }
            }
            activity.returnName = POIs[iSelPOI].getName();
            activity.returnAddress = POIs[iSelPOI].getAddress();
        }
        // With a null or empty array the previous returnName and returnAddress are kept, and 194
        // is still posted.
        Log.d("CP_Coolmap", (new StringBuilder()).append("MapViewActivity: onSearchResult_NearPOI.mTipPOIAddress: ").append(activity.returnAddress).toString());
        activity.routeHandler.removeMessages(194);
        Message msg = activity.routeHandler.obtainMessage();
        msg.what = 194;
        activity.routeHandler.sendMessage(msg);
    }

    @Override
    public void onKeywordResult(Object obj)
    {
    }

    @Override
    public void onRouteResult(Object obj)
    {
    }

    @Override
    public void onCityResult(Object obj)
    {
    }
}
