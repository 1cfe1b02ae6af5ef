package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.SearchTest.row;
import static com.zenlalio.android.coolmap.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /** Starts the routing screen from my location to the first place the keyword finds. */
    static Activity fromHereTo(String keyword) throws Exception {
        Intent start = new Intent("yulong.intent.action.ROUTING").setClassName(Host.launcher().getComponent().getPackageName(), RoutingActivity.class.getName());
        ActivityController<RoutingActivity> screen = Robolectric.buildActivity(RoutingActivity.class, start).setup();
        Activity routing = screen.get();
        routing.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.click("我的位置"));
        routing.findViewById(R.id.tv_end).performClick();
        screen.pause();
        Activity search = Host.start(shadowOf(routing).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_edit)).setText(keyword);
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(search.isFinishing());
        screen.resume();
        return routing;
    }

    @Test
    public void walkingRouteFromHereShowsItsSteps() throws Exception {
        MainMapTest.openMap();
        Activity routing = fromHereTo("王府井");
        routing.findViewById(R.id.btn_getWalkRoute).performClick();
        until(() -> shadowOf(routing).peekNextStartedActivity() != null);
        Activity detail = Host.start(shadowOf(routing).getNextStartedActivity());
        // The straight line from the GPS fix to the station, 1.096 km, along the nearest road.
        assertEquals(BusRoutingDetailActivity.class, detail.getClass());
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.contains("全程1.096公里"));
        assertTrue(texts.toString(), texts.contains("东长安街东1.1直行进入"));
        assertTrue(texts.toString(), texts.contains("0到达目的地"));
    }

    @Test
    public void busRouteListsPlansAndOpensOne() throws Exception {
        MainMapTest.openMap();
        Activity routing = fromHereTo("国贸");
        routing.findViewById(R.id.btn_getBusRoute).performClick();
        until(() -> shadowOf(routing).peekNextStartedActivity() != null);
        Activity plans = Host.start(shadowOf(routing).getNextStartedActivity());
        // The four sorted searches ran; the first tab lists the plans from 天安门西 to 国贸.
        assertEquals(RoutingDetailActivity.class, plans.getClass());
        List<String> texts = Host.texts(plans);
        assertEquals(List.of("少换乘", "路程最短", "少步行", "地铁优先"), texts.subList(0, 4));
        assertTrue(texts.toString(), texts.containsAll(List.of("1路", "地铁1号线", "1路→地铁1号线", "全程6.4公里")));
    }
}
