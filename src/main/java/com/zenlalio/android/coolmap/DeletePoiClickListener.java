package com.zenlalio.android.coolmap;

import android.view.View;

import com.ellaza.android.api.search.object.PoiObject;

/*
 * POI删除点击
 */
class DeletePoiClickListener implements android.view.View.OnClickListener {
    final MainMapExActivity activity;
    final PoiObject poi;

    DeletePoiClickListener(MainMapExActivity mainmapexactivity, PoiObject poiobject)
    {
        activity = mainmapexactivity;
        poi = poiobject;
    }

    /**
     * Routes from the current position to this POI, clears the result overlays and closes the
     * popup.
     */
    @Override
    public void onClick(View view)
    {
    	// -1 for lastIndex2 makes a later route result (case 5 in NaviProcessListener) take the
    	// branch that posts message 57.
    	activity.lastIndex = -1;
        activity.lastIndex2 = -1;
        activity.routeToPoi(poi);
        activity.clearAllOverlays();
        activity.mapPopup.dismiss();
    }
}
