// Stands in for the map SDK's native renderer side (com.ellaza.map.appConfig).
package com.ellaza.map;

public class appConfig {
    /**
     * Highest zoom level; Camera3D.MAP_LON_STEPS has an entry for each level 0 to 17.
     */
    public static int maxZoomLevel = 17;
}
