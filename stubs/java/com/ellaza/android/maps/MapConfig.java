// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.MapConfig).
package com.ellaza.android.maps;

/**
 * Renderer settings of a map view (MapViewBase.getMapConfig()). No caller reads any.
 */
public class MapConfig {
}
