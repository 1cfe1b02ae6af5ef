/*
 * Stand-in for the licence module inside libNativeNavi: a Robolectric shadow of LicenseMgr that
 * always refuses, as a licence server that can't be reached would. Its refusal is the engine's
 * FLAG_FAILED, the one result of MNaviController.init that the app answers with no_license.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.naviengine.offline.LicenseMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LicenseMgr.class)
public class ShadowLicenseMgr {

    @Implementation
    protected static int init(String cachePath) {
        return ProcessEvent.FLAG_FAILED;
    }

    @Implementation
    protected static int checkBaseData() {
        return ShadowNativeNavi.UNLICENSED;
    }
}
