/*
 * Opens the main map, starts the inner map view by its action, checks that its map is laid out,
 * then long-presses it and follows the popup's route button to the routing screen.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ellaza.android.navi.NaviMapView;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.net.AppConstants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {

    @After
    public void endTheApp() {
        Host.finish();
    }

    private static long licenceMessages(Activity activity) {
        // Counts only the toasts whose text equals the no_license string.
        return Host.toasts().stream().filter(activity.getString(R.string.no_license)::equals).count();
    }

    @Test
    public void theInnerMapViewShowsTheMapAndAnswersALongPress() throws Exception {
        MainMapExActivity main = MainMapTest.openMap();
        // Counted before the inner map starts, so the wait below sees only messages that come
        // after it.
        long shown = licenceMessages(main);

        Activity inner = Host.start(new Intent(AppConstants.ACTION_INNER_MAP_VIEW));
        assertTrue(inner instanceof MapViewActivity);
        NaviMapView map = inner.findViewById(R.id.navimap);
        assertTrue(map.isShown() && map.getWidth() > 0 && map.getHeight() > 0);
        // Its navigation controller is set up half a second later, as on the main map.
        assertTrue(Host.settle(5000, () -> licenceMessages(main) > shown));

        MainMapTest.press(inner, 200, 300, 1000);
        String mapPoint = inner.getString(R.string.map_point);
        // The popup shows the point's name first, then its three actions.
        assertEquals(Arrays.asList(mapPoint, "搜周边", "导航", "路线"), MainMapTest.topTexts());
        assertTrue(Host.click("路线"));
        assertEquals("yulong.intent.action.ROUTING", shadowOf(inner).getNextStartedActivity().getAction());
        // The routing end is the pressed point, so it carries the map_point name.
        assertEquals(mapPoint, ((MapViewActivity) inner).appConfig.getEndPt().getName());
    }
}
