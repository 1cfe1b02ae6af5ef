/*
 * Stand-in for the licence module inside libNativeNavi: a Robolectric shadow of LicenseMgr that
 * always refuses, as a licence server that can't be reached would.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.naviengine.offline.LicenseMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LicenseMgr.class)
public class ShadowLicenseMgr {

    @Implementation
    protected static int init(String cachePath) {
        return -1;
    }

    @Implementation
    protected static int checkBaseData() {
        return ShadowNativeNavi.UNLICENSED;
    }
}
