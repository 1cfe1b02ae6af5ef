package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.navi.NaviMapView;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.RouteManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @After
    public void silence() {
        System.clearProperty("coolmap.voice.utterance");
        Host.finish();
    }

    /** The texts of the talk dialog, or none when it is not showing (the update offer may be). */
    static List<String> talk() {
        for (Dialog dialog : Host.dialogs()) {
            List<String> texts = Host.texts(dialog);
            if (List.of("请开始说话", "正在识别…", "识别失败").contains(texts.get(0))) {
                return texts;
            }
        }
        return List.of();
    }

    @Test
    public void voiceSearchFillsTheBoxAndSearchesAndRetriesAfterAnError() throws Exception {
        MainMapTest.openMap();
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        EditText box = search.findViewById(R.id.et_search_edit);

        // Nothing is said: the dialog listens, then shows the error; retry listens again.
        System.setProperty("coolmap.voice.utterance", "");
        assertTrue(search.findViewById(R.id.voice_search).performClick());
        Host.settle(100);
        assertEquals(Arrays.asList("请开始说话", "请说出要查找的地点", "取消"), talk());
        Host.settle(1000);
        assertEquals(Arrays.asList("识别失败", "没有检测到语音", "取消", "重试"), talk());
        System.setProperty("coolmap.voice.utterance", "全聚德。");
        assertTrue(Host.click("重试"));
        Host.settle(300);
        assertEquals("请开始说话", talk().get(0));
        Host.settle(500);
        assertEquals("正在识别…", talk().get(0));
        Host.settle(600);
        assertEquals(List.of(), talk());
        assertEquals("全聚德", box.getText().toString());
        ListView list = search.findViewById(R.id.keyword_list);
        SearchTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("全聚德烤鸭店(前门总店)", SearchTest.text(SearchTest.row(list, 0), R.id.item_title));

        // Cancel while listening closes the dialog and the box keeps its text.
        System.setProperty("coolmap.voice.utterance", "银行");
        assertTrue(search.findViewById(R.id.voice_search).performClick());
        Host.settle(100);
        assertTrue(Host.click("取消"));
        Host.settle(1500);
        assertEquals(List.of(), talk());
        assertEquals("全聚德", box.getText().toString());
    }

    /** Android hands the intent to the main map that is there (singleTask), which comes to the front. */
    static void toMap(MainMapExActivity map, Intent intent) {
        map.onPause();
        map.onNewIntent(intent);
        map.onResume();
    }

    /** Opens the voice screen from the main map's voice button and says the text. */
    static Activity say(MainMapExActivity map, String text) throws InterruptedException {
        assertTrue(map.findViewById(R.id.voice_control).performClick());
        Activity voice = Host.start(shadowOf(map).getNextStartedActivity());
        System.setProperty("coolmap.voice.utterance", text);
        assertTrue(voice.findViewById(R.id.btn_voice_input).performClick());
        TextView heard = voice.findViewById(R.id.text_voice_result);
        assertTrue(Host.settle(3000, () -> heard.getText().length() > 0));
        assertEquals("您想说的是不是：" + text, heard.getText().toString());
        return voice;
    }

    /** The voice screen's result list, once the search has filled it. */
    static ListView results(Activity voice) throws InterruptedException {
        ListView list = voice.findViewById(R.id.list_voice_poi);
        assertTrue(Host.settle(5000, () -> list.isShown() && list.getAdapter().getCount() > 0));
        return list;
    }

    @Test
    public void voiceCommandsShowPlacesCitiesAndPlanARoute() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        NaviMapView mapView = map.findViewById(R.id.navimap);

        // Other text: only what was heard shows.
        Activity voice = say(map, "今天天气");
        Host.settle(500);
        assertFalse(voice.isFinishing());
        assertFalse(voice.findViewById(R.id.list_voice_poi).isShown());
        voice.finish();

        // 搜索X: results in the current city; a tapped one shows on the map.
        voice = say(map, "搜索全聚德");
        ListView list = results(voice);
        TextView first = SearchTest.row(list, 0).findViewById(R.id.voice_item_title);
        assertEquals("全聚德烤鸭店(前门总店)", first.getText().toString());
        list.performItemClick(SearchTest.row(list, 0), 0, 0);
        assertTrue(voice.isFinishing());
        Intent shown = shadowOf(voice).getNextStartedActivity();
        assertTrue(shown.getDataString(), shown.getDataString().startsWith("coolgeo:") && shown.getDataString().endsWith("?q=全聚德烤鸭店(前门总店)"));
        toMap(map, shown);
        Host.settle(500);
        assertEquals(new GeoPoint(39897020, 116397580), mapView.getMapCenter());

        // 打开X: the city's centre on the map.
        voice = say(map, "打开上海");
        assertTrue(voice.isFinishing());
        Intent open = shadowOf(voice).getNextStartedActivity();
        assertEquals("nopoint_geo", open.getData().getScheme());
        toMap(map, open);
        Host.settle(500);
        assertEquals(31.23, mapView.getMapCenter().getLatitudeE6() / 1e6, 0.05);
        assertEquals(121.47, mapView.getMapCenter().getLongitudeE6() / 1e6, 0.05);

        // 我的位置: back to the car.
        voice = say(map, "我的位置");
        assertTrue(voice.isFinishing());
        toMap(map, shadowOf(voice).getNextStartedActivity());
        Host.settle(500);
        Point car = map.getNaviController().getCarPoint();
        assertEquals(new GeoPoint(car.y * 10, car.x * 10), mapView.getMapCenter());

        // 我要去X: searched in the city now shown; a tapped result plans a car route from the car.
        voice = say(map, "我要去南京东路");
        list = results(voice);
        String place = ((TextView) SearchTest.row(list, 1).findViewById(R.id.voice_item_title)).getText().toString();
        assertTrue(place, place.contains("南京东路"));
        list.performItemClick(SearchTest.row(list, 1), 1, 0);
        Host.settle(100);
        // The route server answers at once, so the progress dialog may be gone already.
        assertEquals(voice.getString(R.string.waiting),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        RouteManager route = map.getRouteControllerRef();
        assertEquals(place, route.getDestPoint().getName());
        assertEquals(voice.getString(R.string.myLocation), route.getOriginPoint().getName());
        assertEquals(car.y, route.getOriginPoint().getLat());
        assertEquals(car.x, route.getOriginPoint().getLon());

        // The car route is planned from the car to the place; the voice screen closes and the
        // main map starts real guidance on it.
        assertTrue(Host.settle(3000, voice::isFinishing));
        MRouteInfo planned = map.getNaviController().getRouteInfo();
        assertEquals(place, planned.mRoutePoisInfo.getEndPoi().getName());
        assertEquals(car.x + "," + car.y, Navigation.routeRequests(0).get(0).get("q").split(";")[0]);
        assertEquals(128, map.dataPool.getMapState());
    }
}
