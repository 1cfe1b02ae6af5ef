/*
 * Plans a route from the car to a long-pressed point and checks that the route is written to the
 * online route file under MConfigs.SDCARD_PATH. The engine must read the same path, distance and
 * start and end names back from that file. Leaving guidance with Back and the exit button must
 * delete the file and the route. Host.finish after the test ends the app, so the next test starts
 * without it.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.Navigation.longPress;
import static com.zenlalio.android.coolmap.Navigation.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;

import com.ellaza.android.framework.navi.MConfigs;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.online.MOnlineNaviController;
import com.zenlalio.android.coolmap.host.Host;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastRouteTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    @Test
    public void theLastRouteIsSavedForTheNextStart() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        // The pressed position is the car point shifted by (500, 400), so it lies away from the
        // car and the popup is for a map point, as the end POI name checked below expects.
        longPress(map, car.x + 500, car.y + 400);
        assertTrue(Host.click("导航"));
        // Gives route planning two seconds before the route is read from the controller.
        Host.settle(2000);
        MRouteInfo route = map.getNaviController().getRouteInfo();

        // The planned route is on the card, and the engine reads the same route back from it.
        File saved = new File(MConfigs.SDCARD_PATH + MConfigs.ONLINE_ROUTE_FILE);
        assertTrue(saved.isFile());
        MRouteInfo read = MOnlineNaviController.getInstance(map).getRouteInfoFromFile(MConfigs.ONLINE_ROUTE_FILE);
        assertEquals(route.getLinePath(), read.getLinePath());
        // A delta of 0 means the distance must survive the save and reload exactly.
        assertEquals(route.getDis(), read.getDis(), 0);
        assertEquals(map.getString(R.string.my_point), read.mRoutePoisInfo.getStartPoi().getName());
        assertEquals(map.getString(R.string.map_point), read.mRoutePoisInfo.getEndPoi().getName());

        // Leaving the guidance drops the route and its file.
        map.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back during guidance only brings up the exit choice; the file must still be there until
        // that choice is clicked.
        Host.settle(200);
        assertTrue(Host.click("退出导航"));
        assertFalse(saved.exists());
        assertFalse(map.getNaviController().isRouteExist());
    }
}
