// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.vector.GLOverlay).
package com.ellaza.android.maps.vector;

import android.graphics.Canvas;

import com.ellaza.android.maps.GLMapRenderer;
import com.ellaza.android.maps.Projection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shape of the GL layer, drawn by GLOverlayManager once added to it.
 */
public abstract class GLOverlay {
    private static final AtomicInteger nextHandle = new AtomicInteger(1);

    /**
     * The GL object; 0 when it was built while no GL map existed.
     */
    public int handleObject;

    int color = 0xFF3A7BD5;

    GLOverlay() {
        handleObject = GLMapRenderer.glmap != 0 ? nextHandle.getAndIncrement() : 0;
    }

    /**
     * ARGB colour.
     */
    public void setColor(int color) {
        this.color = color;
    }

    abstract void draw(Canvas canvas, Projection projection);
}
