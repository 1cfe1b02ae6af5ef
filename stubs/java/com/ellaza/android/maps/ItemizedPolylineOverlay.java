// Stands in for the map SDK's native renderer side (com.ellaza.android.maps.ItemizedPolylineOverlay).
package com.ellaza.android.maps;

import java.util.ArrayList;

/**
 * An overlay of polylines. The lines themselves are GL overlays (PolylineItem.getOverlay()) that
 * the subclass hands to GLOverlayManager, so this layer draws nothing on the canvas.
 */
public abstract class ItemizedPolylineOverlay<Item extends PolylineItem> extends Overlay {
    private volatile ArrayList<Item> items = new ArrayList<Item>();

    public ItemizedPolylineOverlay() {
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /**
     * The item as of the last populate().
     */
    public Item getItem(int position) {
        return items.get(position);
    }

    protected final void populate() {
        int size = size();
        ArrayList<Item> list = new ArrayList<Item>(size);
        for (int i = 0; i < size; i++) {
            list.add(createItem(i));
        }
        items = list;
    }
}
