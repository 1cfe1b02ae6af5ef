/*
 * Stand-in for the result rows of the offline search library libmapbar_search: a Robolectric
 * shadow of MOfflinePOIObject.getPoiObject, which hands row id of the last search (from 0) to the
 * object through its update up-call, as the library does.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.search.offline.MOfflinePOIObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(MOfflinePOIObject.class)
public class ShadowMOfflinePOIObject {

    @RealObject
    private MOfflinePOIObject real;

    @Implementation
    protected boolean getPoiObject(int id) {
        if (id < 0 || id >= ShadowMPoiSearcher.hits.size()) {
            return false;
        }
        PlaceData.Place p = ShadowMPoiSearcher.hits.get(id);
        double lat = ShadowMPoiSearcher.fromLat, lon = ShadowMPoiSearcher.fromLon;
        return real.update((int) Math.round(p.lon * 100000), (int) Math.round(p.lat * 100000), 0, 0, p.name,
                p.address, p.phone, p.city, "", PlaceData.direction(lat, lon, p.lat, p.lon),
                PlaceData.distance(lat, lon, p.lat, p.lon), p.code);
    }
}
