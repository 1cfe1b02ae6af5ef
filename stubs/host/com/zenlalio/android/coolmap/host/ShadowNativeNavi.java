/*
 * Stand-in for the offline navigation engine libNativeNavi, which can't be had: a Robolectric
 * shadow of MNativeNaviApi's natives. The engine starts and reports a version; its data licence
 * check always refuses, so the app takes its own path for an unlicensed engine (online routing).
 * Without a route, the navigation data it reports after each GPS update puts the car at the
 * last position given, drifting (off any route).
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.naviengine.offline.MNativeNaviApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

    /** The last GPS position given, in 1e-5 degrees. */
    private static int carX, carY;

    @Implementation
    protected static void updateGPS(int x, int y, int direction, int speed, int height, int time) {
        carX = x;
        carY = y;
    }

    /**
     * The up-call updateNaviData(x, y, headAngle, speed, avgSpeed, segName, nextRoadName,
     * routeRemain, navLength, turnRemain, driftFlag, imageID, imageRemain): the car where the last
     * GPS update put it, drifting, with no guidance.
     */
    @Implementation
    protected static void getNaviData() {
        ReflectionHelpers.callStaticMethod(MNativeNaviApi.class, "updateNaviData",
                ClassParameter.from(int.class, carX), ClassParameter.from(int.class, carY),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, ""), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0));
    }
}
