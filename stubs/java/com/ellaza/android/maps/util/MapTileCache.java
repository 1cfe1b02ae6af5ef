// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.util.MapTileCache).
package com.ellaza.android.maps.util;

/**
 * The renderer's tile cache, returned by MapViewBase.Renderer.getMapCache(). The plain map view
 * draws no tiles, so it holds nothing.
 */
public class MapTileCache {
}
