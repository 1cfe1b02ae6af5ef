// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.MapView).
package com.ellaza.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ellaza.android.maps.util.Configs;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.ellaza.map.GLMap;
import com.ellaza.map.appConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain map view. Its centre, zoom, heading and tilt live in a Camera3D. It draws a light
 * background with a grid that moves with the map, then what GLOverlayManager holds, then the
 * overlays in list order. A drag pans the map; a tap goes to the overlays, topmost first, and
 * then to the selected annotation.
 */
public class MapView extends View implements MapViewBase {

    /**
     * Hears of changes to the map's attributes.
     */
    public interface OnMapAttrsChangeListener {
        void onChangeStart();

        void onChangeStop();

        void onElevationChanged(float elevation);

        void onMapLockState(boolean isLock);

        void onMapShowExpandView(boolean isShow);

        void onMapSizeChanged(int w, int h);

        void onMapZoomChanged(int newZoomLevel);

        void onMoveChanged();

        void onRotationChanged(float angle);

        void onZoomChanged(float scale, PointF pointF);
    }

    /**
     * Does nothing; extend it to hear of some changes only.
     */
    public static class SimpleOnMapAttrsChangeListener implements OnMapAttrsChangeListener {
        public void onChangeStart() {
        }

        public void onChangeStop() {
        }

        public void onElevationChanged(float elevation) {
        }

        public void onMapLockState(boolean isLock) {
        }

        public void onMapShowExpandView(boolean isShow) {
        }

        public void onMapSizeChanged(int w, int h) {
        }

        public void onMapZoomChanged(int newZoomLevel) {
        }

        public void onMoveChanged() {
        }

        public void onRotationChanged(float angle) {
        }

        public void onZoomChanged(float scale, PointF pointF) {
        }
    }

    private final Camera3D camera;
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private final MapConfig mapConfig = new MapConfig();
    private final Paint paint = new Paint();
    private final int touchSlop;
    private int glHandle;
    private OnMapAttrsChangeListener attrsListener;
    private OnLabelClickListener labelListener;
    private MapViewBase.OnLoadListener loadListener;
    private boolean nightMode;
    private boolean traffic;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Configs.DPI_SCALE = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        camera = new Camera3D(this, 0, 0);
        glHandle = GLMap.create(projection);
        GLMapRenderer.glmap = glHandle;
        if (context instanceof MapActivity) {
            loadListener = ((MapActivity) context).onLoadListener();
        }
        if (loadListener != null) {
            // Runs once the view is attached to a window, as the map then counts as loaded.
            post(new Runnable() {
                public void run() {
                    if (loadListener != null) {
                        loadListener.onInitialized(true);
                    }
                }
            });
        }
    }

    public Camera3D getCamera() {
        return camera;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMapAttrsChangeListener(OnMapAttrsChangeListener listener) {
        attrsListener = listener;
    }

    public OnMapAttrsChangeListener getMapAttrsChangeListener() {
        return attrsListener;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelListener = listener;
    }

    public GeoPoint getMapCenter() {
        return camera.getMapCenter();
    }

    public void setMapCenter(GeoPoint point) {
        camera.setMapCenter(point);
        postInvalidate();
    }

    /** Width of the map in pixels. */
    public int getMapWidth() {
        return getWidth();
    }

    /** Height of the map in pixels. */
    public int getMapHeight() {
        return getHeight();
    }

    public int getZoomLevel() {
        return camera.getZoomLevel();
    }

    public int getMaxZoomLevel() {
        return appConfig.maxZoomLevel;
    }

    /**
     * Overlays in drawing order; it may be changed from any thread.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * True while a zoom has a target level not yet reached.
     */
    public boolean isZoomingForGlMapView() {
        return camera.getTargetZm() != camera.getZoomLevel();
    }

    public void refresh() {
        postInvalidate();
    }

    /**
     * Frees the GL map; GLMapRenderer.glmap goes back to 0 when it was this view's.
     */
    public void destory() {
        GLMap.destroy(glHandle);
        if (GLMapRenderer.glmap == glHandle) {
            GLMapRenderer.glmap = 0;
        }
    }

    /**
     * Drops the listeners, so a view being torn down calls no one back.
     */
    public void release() {
        attrsListener = null;
        labelListener = null;
        loadListener = null;
    }

    /**
     * Night mode draws the background dark.
     */
    public void enableNightMode(boolean enable) {
        nightMode = enable;
        postInvalidate();
    }

    /**
     * Kept for the renderer; the plain map has no traffic data to show.
     */
    public void setTraffic(boolean enable) {
        traffic = enable;
        postInvalidate();
    }

    public boolean isTraffic() {
        return traffic;
    }

    public void postInvalidateDelayed(int what, long delay) {
        postInvalidateDelayed(delay);
    }

    /**
     * A finished frame of the renderer; the canvas layer is drawn again.
     */
    public void postDrawFinish(Camera3D paopao) {
        postInvalidate();
    }

    /**
     * The plain map pans only while dragged, so there is no fling to stop.
     */
    public void stopFling() {
    }

    /**
     * Ends a drag in progress; the finger must come down again to pan.
     */
    public void stopScrolling() {
        if (dragging) {
            dragging = false;
            if (attrsListener != null) {
                attrsListener.onChangeStop();
            }
        }
    }

    /**
     * Camera3D's messages: 0 heading, 1 elevation, 2 zoom level, 3 centre moved.
     */
    public void sendListenerMsg(int type, int value) {
        postInvalidate();
        OnMapAttrsChangeListener l = attrsListener;
        if (l == null) {
            return;
        }
        switch (type) {
        case 0:
            l.onRotationChanged(value);
            break;
        case 1:
            l.onElevationChanged(value);
            break;
        case 2:
            l.onMapZoomChanged(value);
            break;
        case 3:
            l.onMoveChanged();
            break;
        }
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        camera.setImageWidth(w);
        camera.setImageHeight(h);
        if (attrsListener != null) {
            attrsListener.onMapSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        GLOverlayManager.draw(canvas, projection);
        for (Overlay overlay : overlays) {
            if (overlay.willNotDraw()) {
                continue;
            }
            Point origin = overlay.origin(this);
            canvas.save();
            if (origin != null) {
                canvas.translate(origin.x, origin.y);
            }
            overlay.draw(canvas, this, false);
            canvas.restore();
        }
    }

    /**
     * Background, and grid lines every getScaleX/getScaleY map units (2 * stepPixels apart),
     * turned with the heading.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawColor(nightMode ? 0xFF2B2D33 : 0xFFF2EFE9);
        paint.setColor(nightMode ? 0xFF43464F : 0xFFDCD6CC);
        paint.setStrokeWidth(1);
        int zoom = getZoomLevel();
        int stepX = Configs.getScaleX(zoom);
        int stepY = Configs.getScaleY(zoom);
        double lonPerPixel = projection.lonPerPixel();
        double latPerPixel = projection.latPerPixel();
        float cx = projection.centerX();
        float cy = projection.centerY();
        // Lines reach this far from the centre, so the turned grid still covers the view.
        float r = (float) Math.hypot(getWidth(), getHeight());
        double cLon = getMapCenter().getLongitudeE6() / 10.0;
        double cLat = getMapCenter().getLatitudeE6() / 10.0;
        canvas.save();
        canvas.rotate(camera.getHeading(), cx, cy);
        long first = (long) Math.floor((cLon - r * lonPerPixel) / stepX);
        for (long n = first; n * stepX <= cLon + r * lonPerPixel; n++) {
            float x = (float) (cx + (n * stepX - cLon) / lonPerPixel);
            canvas.drawLine(x, cy - r, x, cy + r, paint);
        }
        first = (long) Math.floor((cLat - r * latPerPixel) / stepY);
        for (long n = first; n * stepY <= cLat + r * latPerPixel; n++) {
            float y = (float) (cy - (n * stepY - cLat) / latPerPixel);
            canvas.drawLine(cx - r, y, cx + r, y, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Overlays on top see the event first, then the others from the topmost down.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay.isOnTop() == (pass == 0) && overlay.onTouchEvent(event, this)) {
                    return true;
                }
            }
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            dragging = false;
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.hypot(x - lastX, y - lastY) > touchSlop) {
                dragging = true;
                if (attrsListener != null) {
                    attrsListener.onChangeStart();
                }
            }
            if (dragging) {
                // The point under the finger stays under it.
                int cx = Math.round(projection.centerX());
                int cy = Math.round(projection.centerY());
                camera.setMapCenter(projection.fromPixels(Math.round(cx - (x - lastX)),
                        Math.round(cy - (y - lastY))));
                lastX = x;
                lastY = y;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                stopScrolling();
            } else {
                tap((int) x, (int) y);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            stopScrolling();
            break;
        }
        return true;
    }

    private void tap(int x, int y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).tap(this, x, y)) {
                postInvalidate();
                return;
            }
        }
        GLOverlayManager.onTap(projection, x, y, loadListener);
    }
}
