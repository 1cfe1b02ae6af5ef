/*
 * Forwards the map view's lock-state and zoom-level changes to the static MapManager. Callbacks
 * not overridden here keep the base class's default behaviour.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.maps.MapView;

class MapAttrsChangeListener2 extends MapView.SimpleOnMapAttrsChangeListener {
    final MapViewActivity mapActivity;

    MapAttrsChangeListener2(MapViewActivity mapviewactivity) {
        super();
        mapActivity = mapviewactivity;
    }

    public void onMapLockState(boolean flag)
    {
        com.zenlalio.android.coolmap.stats.MapManager.setMapLockState(flag);
    }

    public void onMapZoomChanged(int i)
    {
        com.zenlalio.android.coolmap.stats.MapManager.setZoomLevel(i);
    }
    
}
