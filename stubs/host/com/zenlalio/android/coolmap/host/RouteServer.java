/*
 * Stand-in for the route path of the search server api.example (see LocalServer): the walking
 * route preview (tp=6_1), in the big-endian binary that SearchRequest.parseRouteResult reads. The
 * route is the straight line between the request's two points (lon,lat;lon,lat in 1e-5 degrees),
 * with its real length, walked at 1.2 m/s: one guide along the road nearest to its middle
 * (from stubs/data/roads.csv), and one that arrives.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class RouteServer {

    /** Shape points are sent as byte steps times this scale. */
    private static final int SCALE = 10;

    private RouteServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/route/")) {
            return false;
        }
        Map<String, String> q = LocalServer.query(exchange.getRequestURI().getRawQuery());
        if (!q.getOrDefault("tp", "").equals("6_1")) {
            return false;
        }
        LocalServer.send(exchange, 200, "application/octet-stream",
                route(BusServer.points(q.get("q")), PlaceData.load(LocalServer.dataDir())));
        return true;
    }

    /** The reply for {startLat, startLon, endLat, endLon}. */
    static byte[] route(double[] ends, PlaceData data) throws IOException {
        int length = PlaceData.distance(ends[0], ends[1], ends[2], ends[3]);
        int time = (int) Math.round(length / 1.2);
        PlaceData.Road road = data.road((ends[0] + ends[2]) / 2, (ends[1] + ends[3]) / 2);
        double angle = Math.toDegrees(Math.atan2(ends[2] - ends[0], (ends[3] - ends[1]) * Math.cos(Math.toRadians(ends[0]))));
        int heading = (int) Math.round(angle);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[7]);
        out.writeByte(SCALE);
        out.write(new byte[2]);
        out.writeInt(length);
        out.writeInt(time);
        out.write(new byte[8]);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(14 + 1);
        out.writeShort(2);
        guide(out, length, time, 0, heading, road == null ? "" : road.name, "",
                e5(ends[1]), e5(ends[0]), e5(ends[3]), e5(ends[2]));
        guide(out, 0, 0, 3, 0, "", "", e5(ends[3]), e5(ends[2]), e5(ends[3]), e5(ends[2]));
        return bytes.toByteArray();
    }

    /** One guide: its length, distance, time, action, heading, names, and its shape from x1,y1 to x2,y2. */
    private static void guide(DataOutputStream out, int dist, int time, int action, int heading, String road,
            String info, int x1, int y1, int x2, int y2) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream g = new DataOutputStream(bytes);
        g.writeInt(dist);
        g.writeInt(time);
        g.write(new byte[8]);
        g.writeByte(action);
        // Degrees counterclockwise from east, in a signed byte.
        g.writeByte(heading > 158 ? -180 : Math.min(heading, 127));
        g.writeByte(0);
        g.writeByte(0);
        g.write(new byte[8]);
        byte[] name = road.getBytes(StandardCharsets.UTF_8);
        g.writeByte(name.length);
        g.write(name);
        byte[] text = info.getBytes(StandardCharsets.UTF_8);
        g.writeByte(text.length);
        g.write(text);
        int steps = (int) Math.ceil(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / (127.0 * SCALE));
        g.writeShort(steps + 1);
        g.writeInt(x1);
        g.writeInt(y1);
        int x = x1, y = y1;
        for (int i = 1; i <= steps; i++) {
            int nx = x1 + (int) Math.round((x2 - x1) * (double) i / steps / SCALE) * SCALE;
            int ny = y1 + (int) Math.round((y2 - y1) * (double) i / steps / SCALE) * SCALE;
            g.writeByte((nx - x) / SCALE);
            g.writeByte((ny - y) / SCALE);
            x = nx;
            y = ny;
        }
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
    }

    private static int e5(double degrees) {
        return (int) Math.round(degrees * 100000);
    }
}
