// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLOverlayManager).
package com.ellaza.android.maps.vector;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ellaza.android.maps.MapViewBase;
import com.ellaza.android.maps.Projection;
import com.ellaza.map.GLMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shapes and annotations of the GL layer. Overlays are drawn in list order (the back first),
 * then the annotations, the selected one last.
 */
public class GLOverlayManager {
    private static final List<GLOverlay> overlays = new CopyOnWriteArrayList<GLOverlay>();
    private static final List<GLAnnotation> annotations = new CopyOnWriteArrayList<GLAnnotation>();
    private static GLAnnotation selected;

    public static void addOverlay(GLOverlay overlay) {
        if (overlay != null && !overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    public static void removeOverlay(GLOverlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * Moves the overlay below all others.
     */
    public static void sendOverlayToBack(GLOverlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(0, overlay);
        }
    }

    public static void addAnnotation(GLAnnotation annotation) {
        if (annotation != null && !annotations.contains(annotation)) {
            annotations.add(annotation);
        }
    }

    public static void removeAnnotation(GLAnnotation annotation) {
        annotations.remove(annotation);
        if (selected == annotation) {
            selected = null;
        }
    }

    /**
     * The selected annotation is drawn on top and takes taps.
     */
    public static void selectAnnotation(GLAnnotation annotation) {
        selected = annotation;
    }

    /**
     * Draws the GL layer through the map view's projection.
     */
    public static void draw(Canvas canvas, Projection projection) {
        synchronized (GLMap.SyncObject) {
            for (GLOverlay overlay : overlays) {
                overlay.draw(canvas, projection);
            }
            GLAnnotation top = selected;
            for (GLAnnotation annotation : annotations) {
                if (annotation != top) {
                    annotation.draw(canvas, projection, false);
                }
            }
            if (top != null && annotations.contains(top)) {
                top.draw(canvas, projection, true);
            }
        }
    }

    /**
     * A tap at view pixel (x, y). When it hits the selected, clickable annotation, the listener's
     * onAnnotationClicked gets the annotation's text, the pixel and its icon id.
     * 
     * @return true when the selected annotation was hit
     */
    public static boolean onTap(Projection projection, int x, int y,
            MapViewBase.OnLoadListener listener) {
        GLAnnotation top = selected;
        if (top == null || !top.isClickable() || !annotations.contains(top)) {
            return false;
        }
        RectF box = top.box(projection, true);
        if (box == null || !box.contains(x, y)) {
            return false;
        }
        if (listener != null) {
            listener.onAnnotationClicked(top.getText(), x, y, top.getIconId());
        }
        return true;
    }
}
