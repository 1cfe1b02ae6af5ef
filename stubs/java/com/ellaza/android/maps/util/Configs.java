// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.util.Configs).
package com.ellaza.android.maps.util;

import com.ellaza.android.maps.Camera3D;

/**
 * Screen scale of the map. At zoom z, mapSize pixels span getScaleX(z) map units (E5) of
 * longitude and mapSizeY pixels span getScaleY(z) of latitude, so that Camera3D's map width,
 * imageWidth * MAP_LON_STEPS[z] / (2 * stepPixels), is the width of the view in E5.
 */
public class Configs {
    /**
     * Display density; the map view sets it from its resources.
     */
    public static float DPI_SCALE = 1.0f;

    public static int stepPixels = 64;

    public static int mapSize = 2 * stepPixels;

    public static int mapSizeY = 2 * stepPixels;

    /**
     * Width in pixels of one web overlay grid cell (WebOverlayManager draws 300 px cells).
     */
    private static final int GRID_PIXELS = 300;

    public static int getScaleX(int zoom) {
        return Camera3D.MAP_LON_STEPS[zoom];
    }

    public static int getScaleY(int zoom) {
        return Camera3D.MAP_LAT_STEPS[zoom];
    }

    /**
     * E5 longitude spanned by one grid cell: at zoom 12, 1000 * 300 / 128 = 2343.
     */
    public static int getGridLonSpan(int zoom) {
        return getScaleX(zoom) * GRID_PIXELS / mapSize;
    }

    public static int getGridLatSpan(int zoom) {
        return getScaleY(zoom) * GRID_PIXELS / mapSizeY;
    }

    /**
     * The projection is linear in latitude, so grid rows need no vertical correction.
     */
    public static int getGridYOffset(int zoom) {
        return 0;
    }
}
