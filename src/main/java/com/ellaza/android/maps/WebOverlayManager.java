/*
 * Keeps point-of-interest overlays from a web tile service in step with the visible map. Types are
 * registered with addWebOverlay, at most five, and each registration, like any requestRender call,
 * starts a background pass that walks the screen in 300-pixel grid cells around the map center,
 * records each cell's key in loader and loadedmap and asks the WebTileCache for it. At the end of
 * the pass loadedmap holds just that pass's keys and removeUnAvail drops overlays whose key is
 * gone. Results come back through drawGrid, which builds one WebGridOverlay per key and inserts it
 * into the map's overlay list. The maps and the type list are shared between threads and guarded
 * by synchronizing on themselves.
 */
package com.ellaza.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.util.Configs;
import com.ellaza.android.maps.util.cache.FileEjector;
import com.ellaza.android.web.PWebOverlayItem;
import com.ellaza.android.web.PWebOverlayResult;
import com.ellaza.android.web.WebTileCache;
import com.ellaza.map.GridUtil;
import com.ellaza.map.MapPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebOverlayManager {
    /**
     * Handed to each WebGridOverlay at construction; setting it later only affects overlays built
     * afterwards.
     */
    private OnWebItemClickListener clickListener;
    private MapView mapView;
    private Context context;
    private WebTileCache imageCache;
    /**
     * Keys requested in the current render pass, mapped to the cell's screen position as x_y.
     */
    private Map<String, String> loader = new HashMap<String, String>();
    /**
     * Keys of the last finished pass, plus those added during a running one; drawGrid ignores
     * results whose key is missing here.
     */
    private Map<String, String> loadedmap = new HashMap<String, String>();
    /**
     * Maps each key to the overlay currently on the map for it.
     */
    private Map<String, WebGridOverlay> overlayKeys = new HashMap<String, WebGridOverlay>();
    private ArrayList<PWebOverlayType> webOverlays = new ArrayList<PWebOverlayType>();
    /**
     * Cell size in screen pixels used for the grid layout.
     */
    private int width = 300;
    private int height = 300;
    private int minlevel = 8;
    private int maxlevel = 14;
    /**
     * Cap on registered types; addWebOverlay ignores new types beyond it.
     */
    private int maxType = 5;
    /**
     * Capacity given to the tile cache, recomputed whenever a type is added.
     */
    private int overlayCount = 12;
    /**
     * Number of non-grid overlays at the tail of the map's overlay list, set by setLastIndex
     * before each pass.
     */
    private int meets = 0;

    public WebOverlayManager(MapView mapView) {
        this.mapView = mapView;
        context = mapView.getContext();
    }

    /**
     * Anchors a drawable at its bottom center: a 20x30 drawable gets bounds (-10,-29,10,1), so the
     * drawing point sits at the middle of its bottom row.
     */
    protected static Drawable boundCenterBottom(Drawable val) {
        if (val == null)
            return null;
        int w = val.getIntrinsicWidth();
        int h = val.getIntrinsicHeight();
        int wa = w / 2;
        int ha = -h + 1;
        val.setBounds(-wa, ha, w - wa, 1);
        return val;
    }

    public final void addWebOverlay(PWebOverlayType type) {
        if (type != null) {
            // Null and already registered types are ignored, and once maxType (5) types exist a
            // new one is dropped without notice.
            if (!webOverlays.contains(type)) {
                if (this.webOverlays.size() >= maxType) {
                    return;
                }
                synchronized (webOverlays) {
                    this.webOverlays.add(type);
                    // Capacity is cells across times cells down, each with two spare, times the
                    // number of types; e.g. a 1080x1920 view with one type gives (3+2)*(6+2)*1 =
                    // 40, and a view not yet measured gives 2*2 per type.
                    overlayCount = ((this.mapView.getMeasuredWidth() / width) + 2)
                            * ((this.mapView.getMeasuredHeight() / width) + 2)
                            * webOverlays.size();
                    getPOIImageCache().setCapacity(overlayCount);
                }
                // Starts a pass so the new type's cells are fetched.
                this.requestRender();
            }
        }
    }

    public final void removeWebOverlay(PWebOverlayType type) {
        if (webOverlays.contains(type)) {
            synchronized (overlayKeys) {
                // Removing through the iterator lets entries be dropped while walking the key set
                // without a ConcurrentModificationException.
                Iterator<String> iter = overlayKeys.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    WebGridOverlay itemizedOverlay = overlayKeys.get(key);
                    if (itemizedOverlay.isType(type)) {
                        itemizedOverlay.clean();
                        // The wifi circle is static in WebGridOverlay, so removing any type that
                        // has live overlays also removes it.
                        itemizedOverlay.cleanCircle();
                        this.mapView.getOverlays().remove(itemizedOverlay);
                        itemizedOverlay.destroy();
                        iter.remove();
                    }
                }
            }
            synchronized (webOverlays) {
                webOverlays.remove(type);
                // Removing the last type falls through to removeAllWebOverlay, which takes
                // overlayKeys while webOverlays is still held.
                if (webOverlays.size() == 0) {
                    this.removeAllWebOverlay();
                }
            }
            mapView.postInvalidate();
        }
    }

    public final List<PWebOverlayType> getWebOverlays() {
        // Returns the live list, not a copy, so changes made through it skip the lock and the
        // cache sizing in addWebOverlay.
        return webOverlays;
    }

    public final void removeAllWebOverlay() {
        // Drops every grid overlay regardless of type, then empties the type list, so
        // requestRender returns at once until a type is added again.
        synchronized (overlayKeys) {
            Iterator<String> iter = overlayKeys.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                WebGridOverlay itemizedOverlay = overlayKeys.get(key);
                itemizedOverlay.clean();
                this.mapView.getOverlays().remove(itemizedOverlay);
                itemizedOverlay.destroy();
                iter.remove();
            }
        }
        synchronized (webOverlays) {
            this.webOverlays.clear();
        }
        mapView.postInvalidate();
    }

    // counts the overlays after the last WebGridOverlay in the list
    private void setLastIndex() {
        // Example: overlays [A, grid, B, C] give 2; with no grid overlay at all every entry
        // counts, so drawGrid's size - meets becomes 0.
        meets = 0;
        List<Overlay> list = mapView.getOverlays();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!(list.get(i) instanceof WebGridOverlay)) {
                    meets++;
                } else {
                    break;
                }
            }
        }
    }

    final void requestRender() {
        // Nothing is loaded without types, and no pass starts while the GL view is zooming.
        if (webOverlays.isEmpty()) {
            return;
        }
        if (this.mapView.isZoomingForGlMapView()) {
            return;
        }
        // meets is taken from the overlay list as it stands now, before the worker starts.
        setLastIndex();
        final WebOverlayManager manage = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Short pause before the pass reads the map center and zoom; an interruption
                    // is ignored.
                    Thread.sleep(20L);
                } catch (Exception e) {
                }
                synchronized (loader) {
                    // Each pass starts with an empty loader so it ends up holding only the cells
                    // of this pass.
                    loader.clear();
                }
                // Locks nest as webOverlays then loader (taken inside setMapTile), and below as
                // loader then overlayKeys; keeping that order keeps the locks from forming a
                // cycle.
                synchronized (webOverlays) {
                    int size = webOverlays.size();
                    for (int i = 0; i < size; i++) {
                        PWebOverlayType type = webOverlays.get(i);
                        drawAllOverlayItems(type);
                    }
                }
                synchronized (loader) {
                    // loadedmap becomes exactly this pass's keys, so cells that scrolled out of
                    // view or belong to a removed type are no longer listed and removeUnAvail
                    // drops their overlays.
                    loadedmap.clear();
                    loadedmap.putAll(loader);
                    manage.removeUnAvail();
                }

            }
        }).start();
    }

    private void removeUnAvail() {
        synchronized (overlayKeys) {
            Iterator<String> iter = overlayKeys.keySet().iterator();
            boolean b = false;
            while (iter.hasNext()) {
                String key = iter.next();
                // Each overlay whose key did not appear in the last pass is cleaned and forgotten;
                // destroy runs only if it was actually in the map's list.
                if (!loadedmap.containsKey(key)) {
                    WebGridOverlay overlay = overlayKeys.get(key);
                    overlay.clean();
                    if (this.mapView.getOverlays().remove(overlay)){
                    	b = true;
                    	overlay.destroy();
                    }
                    iter.remove();
                }
            }
            // Redraws only when something was taken off the map.
            if (b) {
				mapView.postInvalidate();
			}
        }

    }

    // 判断显示等级
    private boolean isUnAvailLevel() {
        // The range is inclusive: with the defaults 8 and 14, zoom 14 is shown and 15 is not. Out
        // of range, setMapTile returns before recording any key, so the pass ends with an empty
        // loadedmap and every grid overlay is removed.
        int currlevel = this.mapView.getCamera().getTargetZm();
        return currlevel > getMaxLevel() || currlevel < getMinLevel();
    }

    public final void drawGrid(PWebOverlayResult pwebResult) {
        // Results are dropped when invalid, when their key has left loadedmap, when their type was
        // removed, when the key already has an overlay, or when they hold no items.
        if (pwebResult == null || pwebResult.isInvalid()) {
            return;
        }
        if (!loadedmap.containsKey(pwebResult.getKey())) {
            return;
        }

        synchronized (overlayKeys) {
            boolean update = false;
            if (this.webOverlays.contains(pwebResult.getType())) {
                if (!overlayKeys.containsKey(pwebResult.getKey())) {
                    int count = pwebResult.getCount();
                    if (count > 0) {
                        WebGridOverlay item = new WebGridOverlay(pwebResult
                                .getMarker(), pwebResult.getKey(), pwebResult.getType(),
                                clickListener);
                        update = true;
                        for (int i = 0; i < count; i++) {
                            item.addOverlay(pwebResult.getItem(i));
                        }
                        this.overlayKeys.put(pwebResult.getKey(), item);
                        item.populate();

                        // Icon-only types go to the front of the overlay list; text types go just
                        // before the trailing non-grid overlays counted by setLastIndex, e.g. size
                        // 5 with meets 2 inserts at 3, clamped to 0 if meets exceeds the size.
                        if (!pwebResult.getType().isDrawText()) {
                            mapView.getOverlays().add(0, item);
                        } else {

                            int index = this.mapView.getOverlays().size() - meets;
                            if (index < 0) {
                                index = 0;
                            }
                            mapView.getOverlays().add(index, item);
                        }
                    }
                }
            }
            if (update) {
                this.mapView.postInvalidate();
            }
        }

    }

    private void drawAllOverlayItems(PWebOverlayType type) {
        // Works in integer map units: w and h are the grid span at the target zoom, and one span
        // maps to 300 screen pixels.
        MapPoint point = this.mapView.getMapCenter().getMapPoint();
        int currlevel = this.mapView.getCamera().getTargetZm();
        int longitude = point.getLongitude();
        int latitude = point.getLatitude();
        int w = Configs.getGridLonSpan(currlevel);
        int h = Configs.getGridLatSpan(currlevel);
        // x is the screen left edge of the cell holding the center: the center's offset within its
        // cell, scaled to pixels, is subtracted from mid-screen.
        int x = (this.mapView.getWidth() / 2)
                - (longitude % w) * this.width / w;
        // y is the top edge of that cell: latitude grows upward, so the offset inside the cell is
        // added to a point one cell above mid-screen, plus a per-zoom correction from Configs.
        int y = (this.mapView.getHeight() / 2) - this.height;
        y += (latitude % h) * this.height / h;
        y += Configs.getGridYOffset(currlevel);
        // Counts of cells needed beyond the center cell on each side; scaling by 1000 keeps the
        // fraction through integer division so ceil can round up. E.g. x = 150: 150*1000/300 =
        // 500, ceil gives 1, so toleft = -1; on a 1080-wide screen toright = ceil(630*1000/300 =
        // 2100) = 3, five columns in all.
        int toleft = -ceil(x * 1000 / this.width, 1000);
        int toright = ceil((this.mapView.getWidth() - x - this.width) * 1000
                / this.width, 1000);
        int totop = -ceil(y * 1000 / this.height, 1000);
        int tobottom = ceil((this.mapView.getHeight() - y - this.height) * 1000
                / this.height, 1000);
        // rx, ry is the screen corner of the top-left cell; setMapTile adds indexx and indexy
        // cells to it, which works out to x + 300*i and y + 300*j for cell (i, j).
        int rx = this.width * toleft + x;
        int ry = this.height * totop + y;
        int indexx = -toleft;
        // Columns run from the center outward, left then right, and rows from the center upward
        // then downward; the index counters move in step so that indexx = i - toleft and indexy =
        // j - totop.
        for (int i = 0; i >= toleft; i--, indexx--) {
            int indexy = -totop;
            for (int j = 0; j >= totop; j--, indexy--) {
                this.setMapTile(i, j, w, h, indexx, indexy, point, currlevel,
                        rx, ry, type);

            }
            indexy = -totop + 1;
            for (int j = 1; j <= tobottom; j++, indexy++) {
                this.setMapTile(i, j, w, h, indexx, indexy, point, currlevel,
                        rx, ry, type);
            }
        }
        indexx = -toleft + 1;
        for (int i = 1; i <= toright; i++, indexx++) {
            int indexy = -totop;
            for (int j = 0; j >= totop; j--, indexy--) {
                this.setMapTile(i, j, w, h, indexx, indexy, point, currlevel,
                        rx, ry, type);

            }
            indexy = -totop + 1;
            for (int j = 1; j <= tobottom; j++, indexy++) {
                this.setMapTile(i, j, w, h, indexx, indexy, point, currlevel,
                        rx, ry, type);

            }
        }
    }

    private void setMapTile(int i, int j, int w, int h, int indexx, int indexy,
            MapPoint point, int currlevel, int rx, int ry, PWebOverlayType type) {
        // Neighbouring cells are found by stepping whole spans from the center: i moves east, and
        // j moves south since latitude is reduced.
        String grid = GridUtil.getGridId(point.getLongitude() + w * i, point
                .getLatitude()
                - h * j, currlevel);
        int x = this.width * indexx + rx;
        int y = this.width * indexy + ry;
        try {
            // Zoom is checked per cell after the grid id is built; out of range, the key never
            // reaches loader.
            if (isUnAvailLevel()) {
                return;
            }

            StringBuilder grids = new StringBuilder();
            // The key, catalog name plus / plus grid id plus .js, ties requests, loadedmap entries
            // and overlayKeys together.
            grids.append(type.getCatalogName()).append("/").append(grid).append(
                    ".js");
            synchronized (loader) {
                this.loader.put(grids.toString(), x + "_" + y);
                this.loadedmap.put(grids.toString(), x + "_" + y);
            }

            // Only the tmcevent catalog is requested as non-POI data.
            boolean isPoiOverlay = !type.getCatalogName().equals(
                    PWebOverlayType.TmcEventType.getCatalogName());

            // Any exception from this request is swallowed, so one failing cell does not stop the
            // rest of the pass.
            this.getPOIImageCache().request(this, this.overlayCount, isPoiOverlay,
                    grids.toString(), type, mapView, x, y, currlevel, point
                            .getLongitude(), point.getLatitude());

        } catch (Exception e) {
        }

    }

    private WebTileCache getPOIImageCache() {
        if (this.imageCache == null) {
            try {
                // Made lazily under the app cache dir; a plain file already named POI_WEB is
                // deleted and replaced with a directory.
                File cacheDir = new File(context.getCacheDir(), "POI_WEB");
                if (cacheDir.exists()) {
                    if (!cacheDir.isDirectory()) {
                        cacheDir.delete();
                        cacheDir.mkdirs();
                    }
                } else {
                    cacheDir.mkdirs();
                }
                FileEjector ejector = new FileEjector() {
                    @Override
                    public boolean eject(File file) {
                        // Files last modified more than 24 hours (86,400,000 ms) ago may be
                        // ejected.
                        return (System.currentTimeMillis() - file
                                .lastModified()) > 24 * 60 * 60 * 1000;
                    }
                };

                imageCache = new WebTileCache(context, cacheDir, ejector,
                        overlayCount);
            } catch (Exception e) {
            }
        }
        // If creation threw, imageCache is still null here and the next call tries again.
        return this.imageCache;
    }

    private static int ceil(int x, int y) {
        // Rounds a positive quotient up: ceil(2100, 1000) = 3, ceil(2000, 1000) = 2.
        if (x % y != 0) {
            x = x / y + 1;
        } else {
            x = x / y;
        }
        return x;
    }

    /**
     * equals is not overridden, so types compare by reference: a type must be the same instance to
     * match the checks in WebGridOverlay and in webOverlays.contains.
     */
    public static class PWebOverlayType {
        public static final PWebOverlayType HotelType = new PWebOverlayType(
                "酒店", "hotel", null);
        public static final PWebOverlayType GreaseType = new PWebOverlayType(
                "加油站", "gas", null);
        /**
         * The only predefined type that draws text: font size 15, a dark red colour and text
         * offset (8, 21) in marker pixels.
         */
        public static final PWebOverlayType GreaseSXType = new PWebOverlayType(
                "优惠加油站", "gassx", null, true, 15, Color
                        .rgb(192, 18, 5), new Point(8, 21));
        public static final PWebOverlayType WdType = new PWebOverlayType(
                "联通营业点", "wd", null);
        public static final PWebOverlayType WifiType = new PWebOverlayType(
                "联通wifi", "wifi", null);
        public static final PWebOverlayType TcwType = new PWebOverlayType(
                "停车场", "tcw", null);
        public static final PWebOverlayType TmcEventType = new PWebOverlayType(
                "路况事件", "tmcevent", null);
        private Drawable iconDrawable;
        protected String mDisplayName, mCatalogName;
        private boolean drawText = false;
        private int fontSize = 15;
        /**
         * Types built with the short constructor keep drawText false, font 15, colour 0 and a null
         * offset; getDrawable reads the offset only when drawText is true.
         */
        private int textColor = 0x00000000;
        private Point offsetPoint;

        public PWebOverlayType(String displayName, String catalogname,
                Drawable drawable) {
            this.mDisplayName = displayName;
            this.mCatalogName = catalogname;
            this.iconDrawable = drawable;
        }

        public PWebOverlayType(String displayName, String catalogname,
                Drawable drawable, boolean drawText, int fontSize,
                int textColor, Point offsetPoint) {
            this.mDisplayName = displayName;
            this.mCatalogName = catalogname;
            this.iconDrawable = drawable;
            this.drawText = drawText;
            this.fontSize = fontSize;
            this.textColor = textColor;
            this.offsetPoint = offsetPoint;
        }

        /**
         * Setters change the shared static constants, so they affect every overlay of that type,
         * including ones already built.
         */
        public void setFontSize(int size) {
            this.fontSize = size;
        }

        public int getFontSize() {
            return this.fontSize;
        }

        public void setTextColor(int color) {
            this.textColor = color;
        }

        public int getTextColor() {
            return this.textColor;
        }

        public void setOffsetPoint(Point point) {
            this.offsetPoint = point;
        }

        public Point getOffestPt() {
            return this.offsetPoint;
        }

        public void setDrawText(boolean v) {
            this.drawText = v;
        }

        public boolean isDrawText() {
            return this.drawText;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public String getCatalogName() {
            return mCatalogName;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }

        public PWebOverlayType setIconDrawable(Drawable drawable) {
            this.iconDrawable = drawable;
            // Returns the same instance so calls can be chained.
            return PWebOverlayType.this;
        }
    }

    public interface OnWebItemClickListener {
        void onClick(PWebOverlayType type, PWebOverlayItem item);
    }

    /**
     * Does nothing on click; usable as a default or as a base to override.
     */
    public static class SimpleOnWebItemClickListener implements
            OnWebItemClickListener {
        public void onClick(PWebOverlayType type, PWebOverlayItem item) {
        }
    }

    public final void setOnWebItemClickListener(OnWebItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Checked on every setMapTile call, so a new bound takes effect on the next render pass.
     */
    public final void setMinLevel(int minlevel) {
        this.minlevel = minlevel;
    }

    public final int getMinLevel() {
        return this.minlevel;
    }

    public final void setMaxLevel(int maxlevel) {
        this.maxlevel = maxlevel;
    }

    public final int getMaxLevel() {
        return this.maxlevel;
    }
}
