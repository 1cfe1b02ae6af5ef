/*
 * Mirrors map view attribute changes into MapManager: the lock state and each new zoom level are
 * forwarded as they arrive, and other callbacks keep the base class behaviour.
 */
package com.zenlalio.android.coolmap;

import com.ellaza.android.maps.MapView;

class MapAttrsChangeListener extends MapView.SimpleOnMapAttrsChangeListener
{
	final MainMapExActivity activity;

    MapAttrsChangeListener(MainMapExActivity mainmapexactivity)
    {
        activity = mainmapexactivity;
    }

    @Override
    public void onMapLockState(boolean flag)
    {
        com.zenlalio.android.coolmap.stats.MapManager.setMapLockState(flag);
    }

    @Override
    public void onMapZoomChanged(int i)
    {
        com.zenlalio.android.coolmap.stats.MapManager.setZoomLevel(i);
    }
}
