// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.Projection).
package com.ellaza.android.maps;

import android.graphics.Point;

import com.ellaza.android.maps.util.Configs;

/**
 * Converts between view pixels and GeoPoints at the map view's current centre, zoom and heading.
 * It reads the view each time, so one instance stays valid while the map moves. The centre is
 * drawn at half the width and at (0.5 + offCenterRatio) of the height; a heading turns the map
 * clockwise by that many degrees.
 */
public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    /** E5 longitude per pixel at the current zoom. */
    double lonPerPixel() {
        return Configs.getScaleX(mapView.getZoomLevel()) / (double) Configs.mapSize;
    }

    /** E5 latitude per pixel at the current zoom. */
    double latPerPixel() {
        return Configs.getScaleY(mapView.getZoomLevel()) / (double) Configs.mapSizeY;
    }

    float centerX() {
        return mapView.getWidth() / 2f;
    }

    float centerY() {
        return mapView.getHeight() * (0.5f + mapView.getCamera().getOffCenterRatio());
    }

    public GeoPoint fromPixels(int x, int y) {
        double a = Math.toRadians(mapView.getCamera().getHeading());
        double dx = x - centerX();
        double dy = y - centerY();
        // Undo the heading rotation.
        double ux = dx * Math.cos(a) + dy * Math.sin(a);
        double uy = -dx * Math.sin(a) + dy * Math.cos(a);
        GeoPoint c = mapView.getMapCenter();
        return new GeoPoint((int) Math.round(c.getLatitudeE6() - uy * latPerPixel() * 10),
                (int) Math.round(c.getLongitudeE6() + ux * lonPerPixel() * 10));
    }

    /**
     * Fills out (a new Point when it is null) and returns it.
     */
    public Point toPixels(GeoPoint in, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint c = mapView.getMapCenter();
        double ux = (in.getLongitudeE6() - c.getLongitudeE6()) / 10.0 / lonPerPixel();
        double uy = -(in.getLatitudeE6() - c.getLatitudeE6()) / 10.0 / latPerPixel();
        double a = Math.toRadians(mapView.getCamera().getHeading());
        out.x = (int) Math.round(centerX() + ux * Math.cos(a) - uy * Math.sin(a));
        out.y = (int) Math.round(centerY() + ux * Math.sin(a) + uy * Math.cos(a));
        return out;
    }
}
