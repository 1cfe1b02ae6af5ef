/*
 * Opens the POI popup for a tapped map label, building a PoiObject from the label's coordinates
 * and text.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.OnLabelClickListener;
import com.ellaza.map.MapLabel;

class LabelClickListener implements
        OnLabelClickListener
{
	final MainMapExActivity activity;

    LabelClickListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onLabelClick(MapLabel maplabel)
    {
        PoiObject tmpPoi = new PoiObject();
        // Acts only on a non-null label while map state is 0 and the right panel sits at x 0;
        // otherwise the tap is ignored and the new PoiObject is dropped.
        if (maplabel != null
                && activity.dataPool.getMapState() == 0
                && activity.mainRightLayout.getX() == (float)0) {
            tmpPoi.setLat(maplabel.getLatitude());
            tmpPoi.setLon(maplabel.getLongitude());
            
            tmpPoi.setName(maplabel.strLabel);

            activity.showPoiPopup(activity.naviMapView, tmpPoi, activity.projection);
        }
    }
}
