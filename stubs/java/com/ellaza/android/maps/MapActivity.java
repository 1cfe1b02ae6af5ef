// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.MapActivity).
package com.ellaza.android.maps;

import android.app.Activity;

/**
 * An activity that shows map views. A map view built in it asks onLoadListener() for the
 * listener that hears of the map's load and of annotation taps.
 */
public abstract class MapActivity extends Activity {

    public MapViewBase.OnLoadListener onLoadListener() {
        return null;
    }
}
