// Stands in for the map SDK's native renderer side (com.ellaza.map.appConfig).
package com.ellaza.map;

public class appConfig {
    /**
     * Highest zoom level: the app's scale table (MapManager.zoomScales) has levels 0 to 14, and
     * its zoom-in button stops at 25 m, level 14. Camera3D's step tables go further.
     */
    public static int maxZoomLevel = 14;
}
