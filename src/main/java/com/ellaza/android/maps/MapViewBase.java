/*
 * Declares what a map view offers to its overlays and helpers: a nested Renderer that draws map
 * content onto a Canvas, exposes its tile cache and hit-tests labels at screen points, listener
 * types for load state, annotation clicks and labels, and accessors for zoom, center, size,
 * overlays, traffic state and configuration.
 */
package com.ellaza.android.maps;

import android.content.Context;
import android.graphics.Canvas;

import com.ellaza.android.maps.util.MapTileCache;
import com.ellaza.map.MapLabel;

import java.util.List;
import java.util.Vector;

public interface MapViewBase {

    public interface Renderer {

        void setMapStyle(String mapstyle);

        boolean drawMap(Canvas canvas, boolean bNeedDraw);

        boolean isFinished();

        void destory();

        MapTileCache getMapCache();

        void clear();

        boolean canCoverCenter();

        void clearTraffic();

        public Vector<MapLabel> checkHitLabels(float screenx, float screeny);

        /**
         * Registers the callback that receives the OnLoadListener events declared below, from
         * initialization through center coverage to annotation clicks.
         */
        void setOnLoadListener(OnLoadListener loadListener);
    }

    public interface OnLoadListener {
        public void onInitialized(boolean result);

        public void onCanCoverCenter(boolean canCoverCenter);

        public void onAnnotationClicked(String anno, int x, int y, int id);

    }

    public interface OnLabelListener {
        public void onLabel(GeoPoint pt, String txt, int id);
    }

    int getZoomLevel();

    public List getOverlays();

    void postInvalidate();

    void postInvalidateDelayed(long delay);

    void postInvalidateDelayed(int delay, long delay2);

    /**
     * 绘图结束后发送该消息，首个参数用于让paopao绘图
     */
    void postDrawFinish(Camera3D paopao);

    GeoPoint getMapCenter();

    int getWidth();

    int getHeight();

    void stopFling();

    void stopScrolling();

    MapView.OnMapAttrsChangeListener getMapAttrsChangeListener();

    boolean isTraffic();

    void sendListenerMsg(int level, int what);

    MapConfig getMapConfig();

    Context getContext();
}
