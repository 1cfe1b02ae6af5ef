// Stands in for the map SDK's native renderer side (com.ellaza.map.MapLabel).
package com.ellaza.map;

/**
 * A text label of the base map, as the renderer reports it when one is tapped. Coordinates are
 * E5.
 */
public class MapLabel {
    public String strLabel;
    int latitude;
    int longitude;

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
