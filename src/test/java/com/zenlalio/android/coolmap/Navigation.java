package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.host.LocalServer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;

/** The navigation jobs' common steps on the running app. */
final class Navigation {

    private Navigation() {
    }

    /** The main map, up and ready for a route: the navigation engine has started. */
    static MainMapExActivity openMap() throws Exception {
        MainMapExActivity map = MainMapTest.openMap();
        Host.click(map.getString(R.string.noDownAPK));
        return map;
    }

    /** The main map with a simulated navigation running on a route with bends. */
    static MainMapExActivity simulate() throws Exception {
        MainMapExActivity map = openMap();
        Point car = map.getNaviController().getCarPoint();
        RoutingDetailActivity detail = planCarRoute(map, car.x + 700, car.y + 500);
        assertTrue(Host.click(detail.getString(R.string.simulate)));
        Host.settle(1000);
        assertEquals(map, Host.start(started()));
        assertTrue(map.getNaviController().isSimulating());
        return map;
    }

    /** Long-presses the map at this point (1e-5 degrees): the point popup opens there. */
    static void longPress(MainMapExActivity map, int lon, int lat) throws Exception {
        Point at = new Point();
        map.naviMapView.getProjection().toPixels(new GeoPoint(lat * 10, lon * 10), at);
        View view = map.findViewById(R.id.navimap);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        view.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        Host.settle(300);
    }

    /** The intent that the app started last, if any. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * From the point popup at (lon, lat): routing from my position by car; returns the route
     * detail screen with its four variants.
     */
    static RoutingDetailActivity planCarRoute(MainMapExActivity map, int lon, int lat) throws Exception {
        longPress(map, lon, lat);
        assertTrue(Host.click("路线"));
        Activity routing = Host.start(started());
        Host.settle(300);
        routing.findViewById(R.id.btn_start).performClick();
        Host.settle(300);
        assertTrue(Host.click(routing.getString(R.string.myLocation)));
        Host.settle(300);
        routing.findViewById(R.id.btn_getCarRoute).performClick();
        Host.settle(3000);
        RoutingDetailActivity detail = (RoutingDetailActivity) Host.start(started());
        Host.settle(500);
        return detail;
    }

    /** The route requests made since the mark, as their query parameters. */
    static List<Map<String, String>> routeRequests(int mark) {
        List<Map<String, String>> out = new ArrayList<>();
        List<String> requests = LocalServer.requests();
        for (String request : new ArrayList<>(requests.subList(mark, requests.size()))) {
            if (request.startsWith("api.example/route/?")) {
                Map<String, String> q = new LinkedHashMap<>();
                for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
                    q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                out.add(q);
            }
        }
        return out;
    }

    /** The speech server's request for this text, as the app makes it (encoded twice). */
    static String speechRequest(String text) throws Exception {
        return "tts-service.example/tts/?text=" + URLEncoder.encode(URLEncoder.encode(text, "UTF-8"), "UTF-8");
    }

    /** What the speech server said for each text asked of it here. */
    private static final Map<String, byte[]> SPOKEN = new ConcurrentHashMap<>();

    /**
     * What the speech server says for this text, asked once: the app's prompts play in real time,
     * so telling them back must not hold up the main looper.
     */
    static byte[] spoken(String text) throws Exception {
        if (!SPOKEN.containsKey(text)) {
            try (InputStream in = new URL("http://" + speechRequest(text)).openStream()) {
                SPOKEN.put(text, in.readAllBytes());
            }
        }
        return SPOKEN.get(text);
    }

    /**
     * A sound the app played, told back: the numbers of its clips (each clip file is silent
     * frames and a tag that names it), then "+" and the road name whose spoken audio follows.
     */
    static String told(byte[] sound, List<String> roads) throws Exception {
        StringBuilder out = new StringBuilder();
        int at = 0;
        while (at + 544 <= sound.length && sound[at] == (byte) 0xFF && sound[at + 416] == 'T') {
            out.append(out.length() == 0 ? "" : ",")
                    .append(new String(sound, at + 419, 30, StandardCharsets.ISO_8859_1).replace("\0", ""));
            at += 544;
        }
        if (at < sound.length) {
            byte[] tail = Arrays.copyOfRange(sound, at, sound.length);
            String said = "?";
            for (String road : roads) {
                if (Arrays.equals(tail, spoken(road))) {
                    said = road;
                }
            }
            out.append('+').append(said);
        }
        return out.toString();
    }

    /** The sounds the app has played, told back (see told). */
    static List<String> heard(List<String> roads) throws Exception {
        List<String> out = new ArrayList<>();
        for (byte[] sound : new ArrayList<>(Host.sounds)) {
            out.add(told(sound, roads));
        }
        return out;
    }

    /** The road names of the route, in order. */
    static List<String> roads(MRouteInfo route) {
        List<String> out = new ArrayList<>();
        for (MRouteInfo.RouteSegInfo segment : route.getSegInfos()) {
            out.add(segment.getCurRoadName());
        }
        return out;
    }

    /** The drawn resource of the turn icon. */
    static int turnIcon(MainMapExActivity map) {
        return shadowOf(map.turnIcon.getDrawable()).getCreatedFromResId();
    }

    /** What the guidance panel shows: turn icon, distance to the turn, to the end, time, roads. */
    static String panel(MainMapExActivity map) {
        return turnIcon(map) + "|" + map.turnText.getText() + "|" + map.lengthToDestText.getText() + "|"
                + map.timeToDestText.getText() + "|" + map.curRoadNameText.getText() + "|" + map.nextRoadText.getText();
    }

    /** Distance shown in metres, or kilometres times 1000. */
    static int metres(MainMapExActivity map, CharSequence shown) {
        String text = shown.toString();
        String km = map.getString(R.string.km);
        return text.endsWith(km) ? Integer.parseInt(text.substring(0, text.length() - km.length())) * 1000
                : Integer.parseInt(text.substring(0, text.length() - map.getString(R.string.m).length()));
    }

    /**
     * Drives along the route's line from the given distance (metres from its start) for this far:
     * a fix every 30 m and half a second, at 60 m/s along the line.
     */
    static void drive(MRouteInfo route, int from, int far) throws Exception {
        List<Point> line = route.getLinePath();
        for (int at = from; at <= from + far; at += 30) {
            int gone = 0;
            for (int i = 0; i + 1 < line.size(); i++) {
                Point a = line.get(i), b = line.get(i + 1);
                int length = new GeoPoint(a.y * 10, a.x * 10).distance(new GeoPoint(b.y * 10, b.x * 10));
                if (at <= gone + length || i + 2 == line.size()) {
                    double f = Math.min(1, (at - gone) / (double) length);
                    double lon = (a.x + f * (b.x - a.x)) / 1e5, lat = (a.y + f * (b.y - a.y)) / 1e5;
                    float bearing = (float) Math.toDegrees(
                            Math.atan2((b.x - a.x) * Math.cos(Math.toRadians(lat)), b.y - a.y));
                    Host.fix(lat, lon, (bearing + 360) % 360, 60);
                    break;
                }
                gone += length;
            }
            Host.settle(500);
        }
    }

    /** Metres the car goes in this time. */
    static int moved(MainMapExActivity map, long ms) throws Exception {
        Point from = new Point(map.getNaviController().getCarPoint());
        Host.settle(ms);
        Point to = map.getNaviController().getCarPoint();
        return new GeoPoint(from.y * 10, from.x * 10).distance(new GeoPoint(to.y * 10, to.x * 10));
    }
}
