/*
 * Opens the search screen from a map popup. The POI becomes the data pool's current POI and the
 * city key is set to "map_to_search". A SEARCH intent with initSearch true is then started before
 * the popup closes.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

/*
 * POI查询覆盖物点击
 */
class SearchClickListener2 implements android.view.View.OnClickListener {
    final MainMapExActivity activity;
    final PoiObject poi;

    SearchClickListener2(MainMapExActivity mainmapexactivity, PoiObject poiobject)
    {
        activity = mainmapexactivity;
        poi = poiobject;
    }

    @Override
    public void onClick(View view)
    {
        // The data pool is updated before startActivity, so the values are in place by the time
        // the intent is sent.
        activity.dataPool.setCurrentPoi(poi, null);
        Intent intent = new Intent();
        intent.setAction("yulong.intent.action.SEARCH");
        Bundle bundle = new Bundle();
        bundle.putBoolean("initSearch", true);
        intent.putExtras(bundle);
        activity.dataPool.setCityKey("map_to_search");
        activity.startActivity(intent);
        activity.mapPopup.dismiss();
    }
}
