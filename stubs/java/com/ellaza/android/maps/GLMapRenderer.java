// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.GLMapRenderer).
package com.ellaza.android.maps;

/**
 * Holds the handle of the GL map that the newest map view created.
 */
public class GLMapRenderer {
    /**
     * The map handle for com.ellaza.map.GLMap; 0 while no map view exists.
     */
    public static int glmap = 0;
}
