// Stands in for the map SDK's native renderer side (com.ellaza.android.web.PWebOverlayResult).
package com.ellaza.android.web;

import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.WebOverlayManager.PWebOverlayType;

import java.util.List;

/**
 * The parsed items of one web overlay grid cell, under the cell's request key.
 */
public class PWebOverlayResult {
    private final List<PWebOverlayItem> items;
    private final String key;
    private final PWebOverlayType type;

    /**
     * @param items null when the cell's data could not be read
     */
    public PWebOverlayResult(List<PWebOverlayItem> items, String key, PWebOverlayType type) {
        this.items = items;
        this.key = key;
        this.type = type;
    }

    /**
     * True when there is no item list.
     */
    public boolean isInvalid() {
        return items == null;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public PWebOverlayItem getItem(int i) {
        return items.get(i);
    }

    public String getKey() {
        return key;
    }

    public PWebOverlayType getType() {
        return type;
    }

    /**
     * The type's icon.
     */
    public Drawable getMarker() {
        return type.getIconDrawable();
    }
}
