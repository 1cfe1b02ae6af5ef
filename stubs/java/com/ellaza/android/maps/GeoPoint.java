// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.GeoPoint).
package com.ellaza.android.maps;

import com.ellaza.map.MapPoint;

/**
 * An immutable point in micro-degrees (E6).
 */
public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /**
     * Map units are E5, so each coordinate is multiplied by ten.
     */
    public GeoPoint(MapPoint point) {
        this(point.getLatitude() * 10, point.getLongitude() * 10);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    /**
     * E6 to E5; the division truncates toward zero.
     */
    public MapPoint getMapPoint() {
        return new MapPoint(longitudeE6 / 10, latitudeE6 / 10);
    }

    /**
     * Great-circle distance in metres (haversine on a 6371 km sphere), rounded.
     */
    public int distance(GeoPoint other) {
        double lat1 = Math.toRadians(latitudeE6 / 1e6);
        double lat2 = Math.toRadians(other.latitudeE6 / 1e6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((other.longitudeE6 - longitudeE6) / 1e6);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.latitudeE6 == latitudeE6 && p.longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
