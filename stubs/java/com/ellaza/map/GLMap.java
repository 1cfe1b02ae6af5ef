// Stands in for the map SDK's native renderer side (com.ellaza.map.GLMap).
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.Projection;

import java.util.HashMap;
import java.util.Map;

/**
 * The GL map by handle. Each map view creates one; screen and world coordinates are converted
 * through that view's projection. World units are E5 (x = longitude, y = latitude).
 */
public class GLMap {
    /**
     * Lock held while GL overlays are changed or drawn.
     */
    public static final Object SyncObject = new Object();

    private static final Map<Integer, Projection> maps = new HashMap<Integer, Projection>();
    private static int nextHandle = 1;

    /**
     * Returns the new map's handle, never 0.
     */
    public static synchronized int create(Projection projection) {
        int handle = nextHandle++;
        maps.put(handle, projection);
        return handle;
    }

    public static synchronized void destroy(int handle) {
        maps.remove(handle);
    }

    private static synchronized Projection get(int handle) {
        return maps.get(handle);
    }

    /**
     * Sets dst to the world point under screen pixel (px, py); an unknown handle leaves it as is.
     */
    public static void screen2World(int handle, float px, float py, MapPoint dst) {
        Projection projection = get(handle);
        if (projection != null) {
            GeoPoint gp = projection.fromPixels(Math.round(px), Math.round(py));
            dst.x = gp.getLongitudeE6() / 10;
            dst.y = gp.getLatitudeE6() / 10;
        }
    }

    /**
     * Sets dst to the screen pixel of world point (wx, wy); an unknown handle leaves it as is.
     */
    public static void world2screen(int handle, int wx, int wy, Point dst) {
        Projection projection = get(handle);
        if (projection != null) {
            projection.toPixels(new GeoPoint(wy * 10, wx * 10), dst);
        }
    }
}
