/*
 * Stand-in for the offline search library libmapbar_search: a Robolectric shadow of NativeSearch.
 * init takes the map-data folder the app names (<card>/mapbar/); the library's place data is
 * cn/places.csv and cn/types.csv in it, in the form of stubs/data (see PlaceData), and a folder
 * without them holds no places. ShadowMPoiSearcher, ShadowMOfflinePOIObject and
 * ShadowPoiTypeManager search and walk that data.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.search.offline.NativeSearch;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeSearch.class)
public class ShadowNativeSearch {

    private static File folder;
    private static PlaceData data;

    @Implementation
    protected static int init(String path) {
        folder = new File(path, "cn");
        data = null;
        return 0;
    }

    @Implementation
    protected static void enableDebug(boolean enable) {
    }

    @Implementation
    protected static void cleanup() {
        reset();
    }

    @Resetter
    public static void reset() {
        folder = null;
        data = null;
    }

    /** The place data of the folder that init named; none before init. */
    static PlaceData data() {
        if (data == null) {
            try {
                data = folder == null ? new PlaceData() : PlaceData.load(folder);
            } catch (IOException e) {
                data = new PlaceData();
            }
        }
        return data;
    }
}
