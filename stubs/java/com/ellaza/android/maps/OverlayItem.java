// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.OverlayItem).
package com.ellaza.android.maps;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.vector.GLAnnotation;

import java.util.Arrays;

/**
 * A titled point of an ItemizedOverlay, with the GL annotation that shows it once it is added to
 * GLOverlayManager.
 */
public class OverlayItem {
    private static final int STATE_PRESSED = 1;
    private static final int STATE_SELECTED = 2;
    private static final int STATE_FOCUSED = 4;

    private final GeoPoint point;
    private final String title;
    private final String snippet;
    protected Drawable mMarker;
    public GLAnnotation mAnnot;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this(point, title, snippet, 0, 0, null);
    }

    /**
     * @param kind annotation kind (-1 text, -2 icon, 0 plain)
     * @param iconId annotation icon
     * @param pivot annotation pivot; null centres the icon on the point
     */
    public OverlayItem(GeoPoint point, String title, String snippet, int kind, int iconId,
            PointF pivot) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        mAnnot = new GLAnnotation(kind, point != null ? point.getMapPoint() : null, iconId, pivot);
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
    }

    /**
     * The marker with its drawable state set from the bits (1 pressed, 2 selected, 4 focused);
     * null when none was set.
     */
    public Drawable getMarker(int stateBitset) {
        if (mMarker != null) {
            setState(mMarker, stateBitset);
        }
        return mMarker;
    }

    protected static void setState(Drawable drawable, int stateBitset) {
        int[] states = new int[3];
        int n = 0;
        if ((stateBitset & STATE_PRESSED) != 0) {
            states[n++] = android.R.attr.state_pressed;
        }
        if ((stateBitset & STATE_SELECTED) != 0) {
            states[n++] = android.R.attr.state_selected;
        }
        if ((stateBitset & STATE_FOCUSED) != 0) {
            states[n++] = android.R.attr.state_focused;
        }
        drawable.setState(Arrays.copyOf(states, n));
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    /**
     * Degrees, latitude first: "39.9, 116.4".
     */
    public String routableAddress() {
        return point.getLatitudeE6() / 1e6f + ", " + point.getLongitudeE6() / 1e6f;
    }
}
