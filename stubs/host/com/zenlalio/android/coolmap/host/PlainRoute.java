/*
 * Stand-in for the road network that the route servers and the offline engine route over, which
 * can't be had: a plain grid of straight streets. North-south streets are named 经N路 and east-west
 * ones 纬N路, N being the street's longitude or latitude in 0.001° steps (the last three digits).
 * A route from start to end is a staircase of at most four legs: half way north or south, half
 * way east or west, the rest north or south, the rest east or west (or east-west first), each
 * leg with its real length, a time at the speed the engines assume for a route of that length,
 * and a left or right turn where it bends.
 */
package com.zenlalio.android.coolmap.host;

import java.util.ArrayList;
import java.util.List;

final class PlainRoute {

    /** The turn at the end of a leg, as the route packet's turn type gives it. */
    static final int LEFT = 1, RIGHT = 3, ARRIVE = -1;

    /** One straight leg along one street; points are 1e-5 degree integers (x = longitude). */
    static final class Leg {
        final int x0, y0, x1, y1;
        final String road;
        final int length;
        int time;
        int turn = ARRIVE;

        Leg(int x0, int y0, int x1, int y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            this.road = x0 == x1 ? "经" + street(x0) + "路" : "纬" + street(y0) + "路";
            this.length = distance(x0, y0, x1, y1);
        }

        boolean northSouth() {
            return x0 == x1;
        }
    }

    final List<Leg> legs = new ArrayList<>();
    final int length;
    final int time;

    /** The route from (sx, sy) to (ex, ey); east-west first when eastWestFirst. */
    PlainRoute(int sx, int sy, int ex, int ey, boolean eastWestFirst) {
        int[][] corners;
        int mx = (sx + ex) / 2, my = (sy + ey) / 2;
        if (eastWestFirst) {
            corners = new int[][] {{sx, sy}, {mx, sy}, {mx, my}, {ex, my}, {ex, ey}};
        } else {
            corners = new int[][] {{sx, sy}, {sx, my}, {mx, my}, {mx, ey}, {ex, ey}};
        }
        for (int i = 0; i + 1 < corners.length; i++) {
            int[] a = corners[i], b = corners[i + 1];
            if (a[0] == b[0] && a[1] == b[1]) {
                continue;
            }
            Leg last = legs.isEmpty() ? null : legs.get(legs.size() - 1);
            if (last != null && last.northSouth() == (a[0] == b[0])) {
                // A leg of zero length between two legs on one street: one straight leg.
                legs.set(legs.size() - 1, new Leg(last.x0, last.y0, b[0], b[1]));
            } else {
                legs.add(new Leg(a[0], a[1], b[0], b[1]));
            }
        }
        int total = 0;
        for (Leg leg : legs) {
            total += leg.length;
        }
        // The engines' own assumption for the remaining time: 14 m/s up to 10 km, 20 up to 50 km,
        // 28 beyond.
        int speed = total > 50000 ? 28 : total > 10000 ? 20 : 14;
        int sum = 0;
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            leg.time = Math.round(leg.length / (float) speed);
            sum += leg.time;
            if (i + 1 < legs.size()) {
                Leg next = legs.get(i + 1);
                long cross = (long) (leg.x1 - leg.x0) * (next.y1 - next.y0)
                        - (long) (leg.y1 - leg.y0) * (next.x1 - next.x0);
                leg.turn = cross > 0 ? LEFT : RIGHT;
            }
        }
        length = total;
        time = sum;
    }

    private static String street(int e5) {
        return String.valueOf(e5 / 100 % 1000);
    }

    /** Metres between two points, as the app measures them (haversine on a 6371 km sphere). */
    static int distance(int x0, int y0, int x1, int y1) {
        double lat0 = Math.toRadians(y0 / 1e5), lat1 = Math.toRadians(y1 / 1e5);
        double dLat = lat1 - lat0, dLon = Math.toRadians((x1 - x0) / 1e5);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat0) * Math.cos(lat1) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
