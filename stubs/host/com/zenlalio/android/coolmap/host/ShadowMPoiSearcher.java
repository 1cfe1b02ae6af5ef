/*
 * Stand-in for the searches of the offline search library libmapbar_search: a Robolectric shadow
 * of MPoiSearcher's natives over the place data that ShadowNativeSearch read. Each search keeps
 * its hits (rows start..end, from 1) for MOfflinePOIObject.getPoiObject and returns their count.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.search.offline.MPoiSearcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MPoiSearcher.class)
public class ShadowMPoiSearcher {

    /** The hits of the last search, and the point they were searched from (degrees). */
    static List<PlaceData.Place> hits = new ArrayList<>();
    static double fromLat, fromLon;

    /** A keyword search in the city of the region index (anywhere for none), within radius if not 0. */
    @Implementation
    protected static int searchPoiByKeywordJni(int cityIndex, int start, int end, String keyword, String keyStr,
            int x, int y, int radius) {
        String city = null;
        for (Map.Entry<String, Integer> region : MPoiSearcher.cityMap.entrySet()) {
            if (region.getValue() == cityIndex) {
                city = region.getKey();
            }
        }
        PlaceData data = ShadowNativeSearch.data();
        return keep(radius > 0 ? data.near(keyword, city, keyStr, y / 100000.0, x / 100000.0, radius)
                : data.find(keyword, city, keyStr, y / 100000.0, x / 100000.0), start, end, x, y);
    }

    @Implementation
    protected static int searchNearPoiJni(String keyword, String cityName, int radius, String keyStr, int x, int y,
            int start, int end) {
        return keep(ShadowNativeSearch.data().near(keyword, cityName, keyStr, y / 100000.0, x / 100000.0, radius),
                start, end, x, y);
    }

    private static int keep(List<PlaceData.Place> found, int start, int end, int x, int y) {
        hits = new ArrayList<>(found.subList(Math.min(found.size(), start - 1), Math.min(found.size(), end)));
        fromLat = y / 100000.0;
        fromLon = x / 100000.0;
        return hits.size();
    }

    @Resetter
    public static void reset() {
        hits = new ArrayList<>();
    }
}
