// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.ItemizedOverlay).
package com.ellaza.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.util.Configs;

import java.util.ArrayList;

/**
 * An overlay of items, each drawn as its marker (or the default marker) at its point. populate()
 * reads size() and createItem(i) again; a tap on an item's marker calls onTap(i).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    /** Half the side of the square hit on an item that has no marker bounds. */
    private static final int TOUCH_HALF = 16;

    private final Drawable defaultMarker;
    private volatile ArrayList<Item> items = new ArrayList<Item>();
    private int lastFocusedIndex = -1;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        int size = size();
        ArrayList<Item> list = new ArrayList<Item>(size);
        for (int i = 0; i < size; i++) {
            list.add(createItem(i));
        }
        items = list;
    }

    protected void setLastFocusedIndex(int index) {
        lastFocusedIndex = index;
    }

    /**
     * The item's marker in the focused state when it is the last tapped one, or the default
     * marker when the item has none.
     */
    public Drawable getDrawable(Item item, int i) {
        Drawable d = item.getMarker(i == lastFocusedIndex ? 4 : 0);
        return d != null ? d : defaultMarker;
    }

    /**
     * Called when item i is tapped; true marks the tap as handled.
     */
    protected boolean onTap(int index) {
        return false;
    }

    /**
     * Bounds that put the bottom centre of the drawable on the point; null stays null.
     */
    protected static Drawable boundCenterBottom(Drawable marker) {
        return WebOverlayManager.boundCenterBottom(marker);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        ArrayList<Item> list = items;
        Point origin = origin(mapView);
        Point p = new Point();
        for (int i = 0; i < list.size(); i++) {
            Item item = list.get(i);
            Drawable d = item.getPoint() != null ? getDrawable(item, i) : null;
            if (d == null) {
                continue;
            }
            mapView.getProjection().toPixels(item.getPoint(), p);
            if (origin != null) {
                p.offset(-origin.x, -origin.y);
            }
            canvas.save();
            canvas.translate(p.x, p.y);
            d.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Items are tried from the last drawn (topmost) down.
     */
    @Override
    boolean tap(MapView mapView, int x, int y) {
        ArrayList<Item> list = items;
        Point p = new Point();
        for (int i = list.size() - 1; i >= 0; i--) {
            Item item = list.get(i);
            if (item.getPoint() == null) {
                continue;
            }
            mapView.getProjection().toPixels(item.getPoint(), p);
            Drawable d = getDrawable(item, i);
            Rect hit = d != null ? new Rect(d.getBounds()) : new Rect();
            if (hit.isEmpty()) {
                int half = (int) (TOUCH_HALF * Configs.DPI_SCALE);
                hit.set(-half, -half, half, half);
            }
            if (hit.contains(x - p.x, y - p.y)) {
                lastFocusedIndex = i;
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        items = new ArrayList<Item>();
    }
}
