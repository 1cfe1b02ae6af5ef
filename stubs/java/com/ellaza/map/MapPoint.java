// Stands in for the map SDK's native renderer side (com.ellaza.map.MapPoint).
package com.ellaza.map;

import android.app.PendingIntent;

/**
 * A point in map units: 1e-5 degrees (E5), x = longitude, y = latitude.
 */
public class MapPoint {
    int x;
    int y;

    /**
     * @param x longitude in E5
     * @param y latitude in E5
     */
    public MapPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Converts WGS-84 degrees to map units. The stand-in applies no offset, so 39.9042, 116.4074
     * gives (11640740, 3990420). The PendingIntent is not used.
     */
    public MapPoint(double lat, double lon, PendingIntent intent) {
        this((int) Math.round(lon * 1e5), (int) Math.round(lat * 1e5));
    }

    public int getLatitude() {
        return y;
    }

    public int getLongitude() {
        return x;
    }
}
