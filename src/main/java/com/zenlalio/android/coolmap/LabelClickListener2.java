/*
 * Opens a POI popup for a tapped map label, built from the label's latitude, longitude and text.
 * This happens only while the map state is 0; a null label or any other state does nothing.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.maps.OnLabelClickListener;
import com.ellaza.map.MapLabel;

class LabelClickListener2 implements OnLabelClickListener {
    final MapViewActivity mapActivity;

    LabelClickListener2(MapViewActivity mapviewactivity) {
        mapActivity = mapviewactivity;
    }

    public void onLabelClick(MapLabel maplabel) {
        PoiObject poiobject = new PoiObject();
        if (null != maplabel) {
            if (mapActivity.appConfig.getMapState() == 0) {
                poiobject.setLat(maplabel.getLatitude());
                poiobject.setLon(maplabel.getLongitude());
                poiobject.setName(maplabel.strLabel);
                mapActivity.showPoiPopup(mapActivity.mapView, poiobject, mapActivity.projection);
            }
        }
    }
}
