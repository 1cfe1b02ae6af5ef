/*
 * Stand-in for the navigation engine's online route server, api.example/route/ with tp=6_7 (see
 * LocalServer), which can't be had. It reads the request that naviengine.online.MRouteManager
 * builds (st route type; q start and end longitude,latitude in the coordinate digit table, which
 * maps each digit to itself; h the heading, -99 unknown; he and wi the screen size) and answers
 * the binary packet that MRouteManager.checkData and analysisRoute read, all big-endian: 0x64
 * 0x00, the packet length, the segment and road counts, length, time, an unused rectangle, the
 * centre, the zoom level, then one segment per leg of the PlainRoute from start to end, each with
 * its length, time, the turn at its end (the last one arrives), its road and the next road, its
 * shape points, no sign and an empty list of way points (the plain streets have no cameras). The
 * plain network has no highways, tolls or speed classes, so every route type gives the same
 * streets.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class NaviRouteServer {

    /** Degrees per step of each zoom level, as the engine fits a route into a 300 px view. */
    private static final double[] LON_STEPS = {90, 40, 20, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01, 0.005};
    private static final double[] LAT_STEPS = {90, 32, 16, 8, 4, 1.6, 0.8, 0.4, 0.16, 0.08, 0.04, 0.016, 0.008, 0.004};

    private NaviRouteServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        Map<String, String> q = LocalServer.query(exchange.getRequestURI().getRawQuery());
        if (!path.equals("/route/") || !q.getOrDefault("tp", "").equals("6_7")) {
            return false;
        }
        String[] ends = q.getOrDefault("q", "").split("[;,]");
        if (ends.length != 4) {
            exchange.sendResponseHeaders(400, -1);
            return true;
        }
        int sx = Integer.parseInt(ends[0]), sy = Integer.parseInt(ends[1]);
        int ex = Integer.parseInt(ends[2]), ey = Integer.parseInt(ends[3]);
        int heading = LocalServer.number(q.get("h"), -99);
        // A known heading (clockwise from north) that runs east or west starts the route that way.
        int bearing = ((heading % 180) + 180) % 180;
        boolean eastWestFirst = heading != -99 && bearing > 45 && bearing < 135;
        PlainRoute route = new PlainRoute(sx, sy, ex, ey, eastWestFirst);
        byte[] packet = packet(route, LocalServer.number(q.get("wi"), 0), LocalServer.number(q.get("he"), 0));
        LocalServer.send(exchange, 200, "application/octet-stream", packet);
        return true;
    }

    static byte[] packet(PlainRoute route, int width, int height) throws IOException {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (PlainRoute.Leg leg : route.legs) {
            minX = Math.min(minX, Math.min(leg.x0, leg.x1));
            maxX = Math.max(maxX, Math.max(leg.x0, leg.x1));
            minY = Math.min(minY, Math.min(leg.y0, leg.y1));
            maxY = Math.max(maxY, Math.max(leg.y0, leg.y1));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeShort(route.legs.size()); // segments
        out.writeShort(route.legs.size()); // roads
        out.writeInt(route.length);
        out.writeInt(route.time);
        out.writeLong(0); // rectangle, unused
        out.writeInt((minY + maxY) / 2);
        out.writeInt((minX + maxX) / 2);
        out.writeByte(level(width, height, minX, minY, maxX, maxY) + 1);
        out.writeShort(route.legs.size());
        for (int i = 0; i < route.legs.size(); i++) {
            out.write(segment(route, i));
        }
        byte[] data = body.toByteArray();
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(packet);
        head.writeByte(0x64);
        head.writeByte(0);
        head.writeInt(6 + data.length);
        head.write(data);
        return packet.toByteArray();
    }

    private static byte[] segment(PlainRoute route, int i) throws IOException {
        PlainRoute.Leg leg = route.legs.get(i);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(leg.length);
        out.writeInt(leg.time);
        out.writeLong(0);
        out.writeByte(1); // play level
        out.writeByte(0); // road type
        out.writeByte(i); // next play segment: this one, so its turn is spoken
        out.writeByte(leg.turn == PlainRoute.ARRIVE ? 3 : 0); // arrival, or entering the next road
        // Start heading in degrees counterclockwise from east, as far as a byte holds it.
        double angle = Math.toDegrees(Math.atan2(leg.y1 - leg.y0, leg.x1 - leg.x0));
        out.writeByte((int) Math.max(-128, Math.min(127, Math.round(angle))));
        out.writeByte(0); // ordinal
        out.writeByte(leg.turn == PlainRoute.ARRIVE ? 0 : leg.turn);
        out.writeInt(1); // the maneuver is at the leg's end, its second shape point
        out.writeInt(leg.length);
        text(out, leg.road);
        text(out, i + 1 < route.legs.size() ? route.legs.get(i + 1).road : "");
        out.writeInt(2);
        out.writeInt(leg.x0);
        out.writeInt(leg.y0);
        out.writeInt(leg.x1);
        out.writeInt(leg.y1);
        text(out, ""); // no sign
        out.writeInt(1);
        out.writeByte(0); // no way points
        byte[] data = bytes.toByteArray();
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        new DataOutputStream(segment).writeShort(data.length);
        segment.write(data);
        return segment.toByteArray();
    }

    private static void text(DataOutputStream out, String text) throws IOException {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        out.writeByte(utf8.length);
        out.write(utf8);
    }

    /** The level that fits the route with a tenth to spare, the coarser of the two axes. */
    private static int level(int width, int height, int minX, int minY, int maxX, int maxY) {
        if (width <= 0 || height <= 0) {
            return 5;
        }
        double lat = (maxY - minY) / 1e5 * 1.1 * 300 / height;
        double lon = (maxX - minX) / 1e5 * 1.1 * 300 / width;
        return Math.min(fit(lat, LAT_STEPS), fit(lon, LON_STEPS));
    }

    private static int fit(double value, double[] steps) {
        int level = 1;
        while (level < steps.length && value <= steps[level]) {
            level++;
        }
        return level - 1;
    }
}
