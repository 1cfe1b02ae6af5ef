// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.Overlay).
package com.ellaza.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * A layer drawn by the map view on its canvas, above the GL layer. When getAnchorPoint() is not
 * null, the canvas given to draw has its origin at the anchor's pixel moved by the top-left
 * corner of getBounds(); otherwise at the view's top-left corner.
 */
public abstract class Overlay {
    private boolean willNotDraw = false;
    private boolean statesFromMap = false;
    private boolean onTop = false;
    private boolean centerLock = false;

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /**
     * Sees every touch before the map does; true consumes it.
     */
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return false;
    }

    /**
     * true keeps the map view from calling draw.
     */
    public void setWillNotDraw(boolean willNotDraw) {
        this.willNotDraw = willNotDraw;
    }

    boolean willNotDraw() {
        return willNotDraw;
    }

    /**
     * Kept for the renderer: whether the layer takes its drawing state from the map.
     */
    public void addStatesFromMap(boolean statesFromMap) {
        this.statesFromMap = statesFromMap;
    }

    /**
     * An overlay on top gets touches before the others.
     */
    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    boolean isOnTop() {
        return onTop;
    }

    /**
     * Kept for the renderer: whether the map stays centred on getCenter().
     */
    public void setCenterLock(boolean centerLock) {
        this.centerLock = centerLock;
    }

    /**
     * Called once the overlay has left the map for good.
     */
    public void destroy() {
    }

    public Rect getBounds() {
        return null;
    }

    public GeoPoint getAnchorPoint() {
        return null;
    }

    public GeoPoint getCenter() {
        return null;
    }

    /**
     * The canvas origin for draw (see the class comment), or null for the view's corner.
     */
    Point origin(MapView mapView) {
        GeoPoint anchor = getAnchorPoint();
        if (anchor == null) {
            return null;
        }
        Point p = mapView.getProjection().toPixels(anchor, null);
        Rect bounds = getBounds();
        if (bounds != null) {
            p.offset(bounds.left, bounds.top);
        }
        return p;
    }

    /**
     * A tap at view pixel (x, y); true when the overlay took it.
     */
    boolean tap(MapView mapView, int x, int y) {
        return false;
    }
}
