/*
 * Stand-in for the offline navigation engine libNativeNavi, which can't be had: a Robolectric
 * shadow of MNativeNaviApi's natives. The engine starts and reports a version; its data licence
 * check always refuses, so the app takes its own path for an unlicensed engine (online routing).
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.naviengine.offline.MNativeNaviApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MNativeNaviApi.class)
public class ShadowNativeNavi {

    /** Bits 1 to 4 set and bit 0 clear: the base data is not licensed. */
    static final int UNLICENSED = 0x1E;

    @Implementation
    protected static int init(String path) {
        return 0;
    }

    @Implementation
    protected static String getEngineVersion() {
        return "stand-in";
    }

    @Implementation
    protected static int checkBaseData() {
        return UNLICENSED;
    }
}
