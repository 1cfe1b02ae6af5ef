// Stands in for the map SDK's native renderer side (the type of MapView.getController()).
package com.ellaza.android.maps;

/**
 * Zoom and centre commands for one map view. Zooms take effect at once.
 */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * @return false when already at the highest level
     */
    public boolean zoomIn() {
        int zoom = mapView.getZoomLevel();
        zoomTo(zoom + 1);
        return mapView.getZoomLevel() != zoom;
    }

    /**
     * @return false when already at level 0
     */
    public boolean zoomOut() {
        int zoom = mapView.getZoomLevel();
        zoomTo(zoom - 1);
        return mapView.getZoomLevel() != zoom;
    }

    /**
     * Levels outside 0 to appConfig.maxZoomLevel are ignored (see Camera3D.setZoomLevel).
     */
    public void zoomTo(int zoomLevel) {
        mapView.getCamera().setZoomLevel(zoomLevel);
        mapView.postInvalidate();
    }

    /**
     * Moves the centre without stopping a fling.
     */
    public void setCenter(GeoPoint point) {
        mapView.getCamera().setCenter(point);
        mapView.postInvalidate();
    }
}
