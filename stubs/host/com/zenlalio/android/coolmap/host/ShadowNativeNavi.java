/*
 * Stand-in for the offline navigation engine libNativeNavi, which can't be had: a Robolectric
 * shadow of MNativeNaviApi's natives. The engine starts and reports a version; its data licence
 * check always refuses, so the app takes its own path for an unlicensed engine (online routing).
 * Without a route, the navigation data it reports after each GPS update puts the car at the
 * last position given, drifting (off any route). Behind the licence gate it is a plain router and
 * guide over the PlainRoute streets, making the up-calls the native side makes: route started
 * and complete (or cancelled, 512), the route plan, one segment per leg and the base route,
 * navigation data on every getNaviData, off-route and arrival events on GPS updates, and a
 * simulation that moves along the route at the set speed (15 m/s at speed 100). Its TTS speaks
 * through espeak-ng (Speech).
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.naviengine.offline.MNativeNaviApi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MNativeNaviApi.class)
public class ShadowNativeNavi {

    /** Bits 1 to 4 set and bit 0 clear: the base data is not licensed. */
    static final int UNLICENSED = 0x1E;

    /** Engine events (EProcessEvent) and the action codes of a leg's end. */
    private static final int ROUTE_STARTED = 0, REROUTE_STARTED = 1, ROUTE_COMPLETE = 2, REROUTE_COMPLETE = 3,
            DEST_ARRIVED = 6, NEEDS_REROUTE = 11, ROUTE_CANCELLED = 512;
    private static final int ACTION_ARRIVE = 1, ACTION_LEFT = 8, ACTION_RIGHT = 9;

    /** Metres from the route beyond which a fix is off it, and from the end within which it arrives. */
    private static final int OFF_ROUTE = 50, ARRIVED = 20;

    private static String root = "";
    private static final int[][] points = new int[2][];
    private static final List<int[]> vias = new ArrayList<>();
    private static final List<String> names = new ArrayList<>();
    private static Plan planned, current;
    private static int gone;
    private static int[] car;
    private static boolean simulating, paused;
    private static int simulationSpeed = 100;
    private static String lastPrompt = "";

    /** A computed route: its way points (start, vias, end) with names, and the legs between them. */
    private static final class Plan {
        final List<int[]> stops = new ArrayList<>();
        final List<String> stopNames = new ArrayList<>();
        final List<PlainRoute.Leg> legs = new ArrayList<>();
        int length, time;

        void add(PlainRoute route) {
            legs.addAll(route.legs);
            length += route.length;
            time += route.time;
        }
    }

    @Implementation
    protected static int init(String path) {
        root = path == null ? "" : path;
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

    @Implementation
    protected static void setStartWayPoint(int x, int y, String name) {
        points[0] = new int[] {x, y};
        vias.clear();
        names.clear();
        names.add(name);
    }

    @Implementation
    protected static void addViaWayPoint(int x, int y, String name) {
        vias.add(new int[] {x, y});
        names.add(name);
    }

    @Implementation
    protected static void setEndWayPoint(int x, int y, String name) {
        points[1] = new int[] {x, y};
        names.add(name);
    }

    /** Routes start, vias, end; a known angle (counterclockwise from east) that runs east or west starts that way. */
    @Implementation
    protected static void startRoute(int type, int angle) {
        event(ROUTE_STARTED);
        List<int[]> stops = new ArrayList<>();
        stops.add(points[0]);
        stops.addAll(vias);
        stops.add(points[1]);
        Plan plan = new Plan();
        for (int i = 0; i < stops.size(); i++) {
            plan.stops.add(stops.get(i));
            plan.stopNames.add(i < names.size() ? names.get(i) : "");
            if (i > 0) {
                int[] a = stops.get(i - 1), b = stops.get(i);
                boolean eastWest = i == 1 && angle != Short.MAX_VALUE
                        && Math.abs(Math.cos(Math.toRadians(angle))) > 0.7;
                plan.add(new PlainRoute(a[0], a[1], b[0], b[1], eastWest));
            }
        }
        planned = plan;
        event(ROUTE_COMPLETE);
    }

    @Implementation
    protected static void concelRoute() {
        planned = null;
        event(ROUTE_CANCELLED);
    }

    /** Routes again from where the car is to the end. */
    @Implementation
    protected static void reRoute() {
        if (current == null || car == null) {
            return;
        }
        event(REROUTE_STARTED);
        int[] end = current.stops.get(current.stops.size() - 1);
        Plan plan = new Plan();
        plan.stops.add(car);
        plan.stopNames.add(current.stopNames.get(0));
        plan.stops.add(end);
        plan.stopNames.add(current.stopNames.get(current.stopNames.size() - 1));
        plan.add(new PlainRoute(car[0], car[1], end[0], end[1], false));
        current = plan;
        gone = 0;
        event(REROUTE_COMPLETE);
    }

    @Implementation
    protected static int attachRoute(int index) {
        return index == 0 && planned != null ? 0 : -1;
    }

    @Implementation
    protected static boolean takeRoute(int index) {
        if (index != 0 || planned == null) {
            return false;
        }
        current = planned;
        gone = 0;
        car = current.stops.get(0);
        return true;
    }

    @Implementation
    protected static void removeRoute() {
        current = null;
    }

    @Implementation
    protected static boolean getRoutePlan() {
        return plan(current);
    }

    @Implementation
    protected static boolean getRoutePlanByID(int index) {
        return plan(index == 0 ? planned : null);
    }

    @Implementation
    protected static boolean getRoute() {
        return route(current);
    }

    @Implementation
    protected static boolean getRouteByID(int index) {
        return route(index == 0 ? planned : null);
    }

    /** Writes the route (its stops with their names) to a file under the engine's folder. */
    @Implementation
    protected static boolean saveRoutePlanByID(String file, int index) {
        Plan plan = index == 0 ? planned : null;
        if (plan == null) {
            return false;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(root, file)))) {
            out.writeInt(plan.stops.size());
            for (int i = 0; i < plan.stops.size(); i++) {
                out.writeInt(plan.stops.get(i)[0]);
                out.writeInt(plan.stops.get(i)[1]);
                out.writeUTF(plan.stopNames.get(i) == null ? "" : plan.stopNames.get(i));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static boolean saveRoutePlan(String file) {
        return saveRoutePlanByID(file, 0);
    }

    /** Reads a route saved by saveRoutePlanByID and routes it again; it becomes the current one. */
    @Implementation
    protected static boolean loadRoutePlan(String file) {
        File saved = new File(root, file);
        if (!saved.isFile()) {
            return false;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(saved))) {
            int count = in.readInt();
            Plan plan = new Plan();
            for (int i = 0; i < count; i++) {
                plan.stops.add(new int[] {in.readInt(), in.readInt()});
                plan.stopNames.add(in.readUTF());
                if (i > 0) {
                    int[] a = plan.stops.get(i - 1), b = plan.stops.get(i);
                    plan.add(new PlainRoute(a[0], a[1], b[0], b[1], false));
                }
            }
            planned = plan;
            current = plan;
            gone = 0;
            car = plan.stops.get(0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A fix: without a route the car is there; on one it goes to where the fix lies on it, or is
     * off it; near the end it arrives.
     */
    @Implementation
    protected static void updateGPS(int x, int y, int direction, int speed, int height, int time) {
        if (current == null) {
            car = new int[] {x, y};
            return;
        }
        if (simulating) {
            return;
        }
        int[] on = nearest(x, y);
        if (PlainRoute.distance(x, y, on[0], on[1]) > OFF_ROUTE) {
            car = new int[] {x, y};
            event(NEEDS_REROUTE);
            return;
        }
        gone = on[2];
        car = new int[] {on[0], on[1]};
        if (current.length - gone <= ARRIVED) {
            event(DEST_ARRIVED);
        }
    }

    @Implementation
    protected static int startSimulation() {
        simulating = current != null;
        paused = false;
        gone = 0;
        return simulating ? 0 : -1;
    }

    @Implementation
    protected static int pauseSimulation() {
        paused = true;
        return 0;
    }

    @Implementation
    protected static int rePlaySimulation() {
        paused = false;
        return 0;
    }

    @Implementation
    protected static int stopSimulation() {
        simulating = false;
        paused = false;
        return 0;
    }

    @Implementation
    protected static void putSimulationSpeed(int speed) {
        simulationSpeed = speed;
    }

    /** One 100 ms step of the simulation, at 15 m/s times the set speed / 100. */
    @Implementation
    protected static int updateSimulate() {
        if (simulating && !paused && current != null) {
            gone = Math.min(current.length, gone + Math.round(15 * simulationSpeed / 1000f));
            car = at(gone);
        }
        return 0;
    }

    /**
     * Hands the car's state to the app through the up-call updateNaviData(x, y, headAngle, speed,
     * avgSpeed, segName, nextRoadName, routeRemain, navLength, turnRemain, driftFlag, imageID,
     * imageRemain); without a route, the car where the last GPS update put it, drifting, with no
     * guidance.
     */
    @Implementation
    protected static void getNaviData() {
        if (current == null) {
            int[] at = car == null ? new int[2] : car;
            call("updateNaviData", ClassParameter.from(int.class, at[0]), ClassParameter.from(int.class, at[1]),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(String.class, ""),
                    ClassParameter.from(String.class, ""), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0));
            return;
        }
        int leg = legAt(gone);
        PlainRoute.Leg here = current.legs.get(leg);
        int legEnd = 0;
        for (int i = 0; i <= leg; i++) {
            legEnd += current.legs.get(i).length;
        }
        String next = leg + 1 < current.legs.size() ? current.legs.get(leg + 1).road : "";
        int remain = current.length - gone;
        int speed = current.length > 50000 ? 28 : current.length > 10000 ? 20 : 14;
        double heading = Math.toDegrees(Math.atan2(here.y1 - here.y0, here.x1 - here.x0));
        call("updateNaviData", ClassParameter.from(int.class, car[0]), ClassParameter.from(int.class, car[1]),
                ClassParameter.from(int.class, (int) Math.round((heading + 360) % 360)),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, here.road),
                ClassParameter.from(String.class, next), ClassParameter.from(int.class, current.length),
                ClassParameter.from(int.class, gone), ClassParameter.from(int.class, remain / speed),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, action(here)),
                ClassParameter.from(int.class, legEnd - gone));
    }

    @Implementation
    protected static int getCurManeuverIndex(int type) {
        return current == null ? 0 : legAt(gone);
    }

    /**
     * 0: the prompt due now (at 300, 100 and 50 m before the end of the leg, once each), else "";
     * 1: the current instruction.
     */
    @Implementation
    protected static String getNaviSoundText(int which) {
        if (current == null) {
            return "";
        }
        int leg = legAt(gone);
        PlainRoute.Leg here = current.legs.get(leg);
        int legEnd = 0;
        for (int i = 0; i <= leg; i++) {
            legEnd += current.legs.get(i).length;
        }
        int left = legEnd - gone;
        String next = leg + 1 < current.legs.size() ? current.legs.get(leg + 1).road : "";
        String what = here.turn == PlainRoute.ARRIVE ? "到达目的地"
                : (here.turn == PlainRoute.LEFT ? "左转" : "右转") + "进入" + next;
        String text = "前方" + left + "米" + what;
        if (which == 1) {
            return text;
        }
        for (int mark : new int[] {50, 100, 300}) {
            String prompt = leg + ":" + mark;
            if (left <= mark) {
                if (prompt.equals(lastPrompt)) {
                    return "";
                }
                lastPrompt = prompt;
                return text;
            }
        }
        return "";
    }

    @Implementation
    protected static int initTTS(String path) {
        return 0;
    }

    @Implementation
    protected static byte[] text2Sound(String text) {
        try {
            return Speech.say(text);
        } catch (IOException e) {
            return null;
        }
    }

    private static int action(PlainRoute.Leg leg) {
        return leg.turn == PlainRoute.ARRIVE ? ACTION_ARRIVE : leg.turn == PlainRoute.LEFT ? ACTION_LEFT : ACTION_RIGHT;
    }

    private static boolean plan(Plan plan) {
        if (plan == null) {
            return false;
        }
        for (int i = 0; i < plan.stops.size(); i++) {
            int index = i == 0 ? 0 : i == plan.stops.size() - 1 ? 99 : i;
            call("updateRoutePlan", ClassParameter.from(int.class, plan.stops.get(i)[0]),
                    ClassParameter.from(int.class, plan.stops.get(i)[1]),
                    ClassParameter.from(String.class, plan.stopNames.get(i)), ClassParameter.from(int.class, index));
        }
        return true;
    }

    private static boolean route(Plan plan) {
        if (plan == null) {
            return false;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < plan.legs.size(); i++) {
            PlainRoute.Leg leg = plan.legs.get(i);
            String next = i + 1 < plan.legs.size() ? plan.legs.get(i + 1).road : "";
            call("updateSegmentInfo", ClassParameter.from(int.class, leg.x1), ClassParameter.from(int.class, leg.y1),
                    ClassParameter.from(int.class, leg.length), ClassParameter.from(int.class, action(leg)),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, leg.turn),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, action(leg)), ClassParameter.from(String.class, leg.road),
                    ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int[].class, new int[] {leg.x0, leg.y0, leg.x1, leg.y1}),
                    ClassParameter.from(String.class, next));
            minX = Math.min(minX, Math.min(leg.x0, leg.x1));
            maxX = Math.max(maxX, Math.max(leg.x0, leg.x1));
            minY = Math.min(minY, Math.min(leg.y0, leg.y1));
            maxY = Math.max(maxY, Math.max(leg.y0, leg.y1));
        }
        call("updateBaseRoute", ClassParameter.from(int.class, plan.length), ClassParameter.from(int.class, plan.time),
                ClassParameter.from(int.class, minX), ClassParameter.from(int.class, maxX),
                ClassParameter.from(int.class, minY), ClassParameter.from(int.class, maxY));
        return true;
    }

    /** The leg that holds the point this far along the route. */
    private static int legAt(int distance) {
        int sum = 0;
        for (int i = 0; i < current.legs.size(); i++) {
            sum += current.legs.get(i).length;
            if (distance < sum) {
                return i;
            }
        }
        return current.legs.size() - 1;
    }

    /** The point this far along the route. */
    private static int[] at(int distance) {
        int leg = legAt(distance);
        int before = 0;
        for (int i = 0; i < leg; i++) {
            before += current.legs.get(i).length;
        }
        PlainRoute.Leg l = current.legs.get(leg);
        double f = l.length == 0 ? 1 : Math.min(1, (distance - before) / (double) l.length);
        return new int[] {(int) Math.round(l.x0 + f * (l.x1 - l.x0)), (int) Math.round(l.y0 + f * (l.y1 - l.y0))};
    }

    /** The point of the route nearest to (x, y), with how far along the route it lies. */
    private static int[] nearest(int x, int y) {
        int[] best = null;
        int bestDistance = Integer.MAX_VALUE, before = 0;
        for (PlainRoute.Leg leg : current.legs) {
            double dx = leg.x1 - leg.x0, dy = leg.y1 - leg.y0;
            double f = dx == 0 && dy == 0 ? 0 : ((x - leg.x0) * dx + (y - leg.y0) * dy) / (dx * dx + dy * dy);
            f = Math.max(0, Math.min(1, f));
            int px = (int) Math.round(leg.x0 + f * dx), py = (int) Math.round(leg.y0 + f * dy);
            int d = PlainRoute.distance(x, y, px, py);
            if (d < bestDistance) {
                bestDistance = d;
                best = new int[] {px, py, before + (int) Math.round(f * leg.length)};
            }
            before += leg.length;
        }
        return best;
    }

    private static void event(int code) {
        call("processEventCallback", ClassParameter.from(int.class, code));
    }

    private static void call(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callStaticMethod(MNativeNaviApi.class, method, args);
    }
}
