// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.PolylineItem).
package com.ellaza.android.maps;

import android.graphics.Paint;

import com.ellaza.android.maps.vector.GLOverlay;
import com.ellaza.android.maps.vector.GLPolylineOverlay;

import java.util.Vector;

/**
 * A line through GeoPoints and its GL overlay. The overlay takes its colour and width from
 * paints[0] and its outline colour from paints[1] when that exists.
 */
public class PolylineItem {
    private final Paint[] paints;
    private final GLPolylineOverlay overlay;

    public PolylineItem(Vector<GeoPoint> points, Paint[] paints) {
        this(points, paints, false);
    }

    /**
     * @param isArrow draw an arrow head at the last point
     */
    public PolylineItem(Vector<GeoPoint> points, Paint[] paints, boolean isArrow) {
        this.paints = paints;
        overlay = new GLPolylineOverlay(points, isArrow);
        if (paints != null && paints.length > 0 && paints[0] != null) {
            overlay.setColor(paints[0].getColor());
            overlay.setWidth(paints[0].getStrokeWidth());
        }
        if (paints != null && paints.length > 1 && paints[1] != null) {
            overlay.setOutlineColor(paints[1].getColor());
        }
    }

    public GLOverlay getOverlay() {
        return overlay;
    }

    public Paint[] getPaint() {
        return paints;
    }
}
