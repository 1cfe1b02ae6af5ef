/*
 * Stand-in for the offline POI type tree of libmapbar_search: a Robolectric shadow of
 * PoiTypeManager whose tree holds no offline types, so the app lists the online ones.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.search.offline.PoiTypeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PoiTypeManager.class)
public class ShadowPoiTypeManager {

    @Implementation
    protected int getKeyQuery() {
        return 0;
    }

    @Implementation
    protected int getFirstChild(int node) {
        return PoiTypeManager.InvalidPoiTypeIndex;
    }
}
