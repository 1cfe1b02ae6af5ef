/*
 * Stand-in for the bus paths of the search server api.example (see LocalServer): transfer plans
 * (tp=7_1) and a plan's detail (tp=7_2), found over the small bus network in stubs/data/bus.csv,
 * in the |$#|...|#$| frame that api.util.SearchResultParser reads (parseSuggestions, parseRoute).
 * A plan walks from the start to a station within 1200 m, rides one line or two with a change at a
 * shared station, and walks from the last station to the end. The request's ltp orders the plans:
 * 0 least walking, 1 shortest distance, 2 fewest changes, 3 metro first. Each plan's link carries
 * the request's points, order and the plan's place in it, so its detail is found again.
 * Coordinates come and go as 1e-5 degree integers, longitude first.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusServer {

    private static final int WALK = 1200;

    static final class Line {
        String city, name;
        int kind;
        final List<String> stations = new ArrayList<>();
    }

    /** One ride: a line from one station to another. */
    static final class Leg {
        Line line;
        int from, to;
    }

    static final class Plan {
        final List<Leg> legs = new ArrayList<>();
        int walk, ride;
    }

    final Map<String, double[]> stations = new LinkedHashMap<>();
    final List<Line> lines = new ArrayList<>();

    private BusServer() {
    }

    static BusServer load(File dir) throws IOException {
        BusServer net = new BusServer();
        for (String row : Files.readAllLines(new File(dir, "bus.csv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = row.split(",");
            if (f[0].equals("station")) {
                net.stations.put(f[1], new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])});
            } else if (f[0].equals("line")) {
                Line line = new Line();
                line.city = f[1];
                line.name = f[2];
                line.kind = Integer.parseInt(f[3]);
                line.stations.addAll(List.of(f[4].split(";")));
                net.lines.add(line);
            }
        }
        return net;
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/bus/")) {
            return false;
        }
        Map<String, String> q = LocalServer.query(exchange.getRequestURI().getRawQuery());
        BusServer net = load(LocalServer.dataDir());
        String tp = q.getOrDefault("tp", "");
        String frame;
        if (tp.equals("7_1")) {
            double[] ends = points(q.get("q"));
            int order = LocalServer.number(q.get("ltp"), 0);
            List<Plan> plans = net.plans(ends, order);
            StringBuilder rows = new StringBuilder("value|score|displayName");
            for (int i = 0; i < plans.size(); i++) {
                Plan p = plans.get(i);
                rows.append('|').append(name(p)).append('|').append(String.format("%.1f", (p.walk + p.ride) / 1000.0))
                        .append("|&q=").append(q.get("q")).append("&ltp=").append(order).append("&n=").append(i);
            }
            frame = frame(plans.size(), 3, rows);
        } else if (tp.equals("7_2")) {
            double[] ends = points(q.get("q"));
            List<Plan> plans = net.plans(ends, LocalServer.number(q.get("ltp"), 0));
            int n = LocalServer.number(q.get("n"), 0);
            StringBuilder rows = new StringBuilder("steps|path|tips|centre|level");
            if (n < plans.size()) {
                rows.append('|').append(net.detail(plans.get(n), ends));
            }
            frame = frame(n < plans.size() ? 1 : 0, 5, rows);
        } else {
            return false;
        }
        LocalServer.send(exchange, 200, "text/plain; charset=utf-8", frame.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The plans between {startLat, startLon, endLat, endLon}, in the order ltp asks for, at most five. */
    List<Plan> plans(double[] ends, int order) {
        Map<String, Plan> best = new LinkedHashMap<>();
        for (Line first : lines) {
            for (int a = 0; a < first.stations.size(); a++) {
                int walkIn = walk(ends[0], ends[1], first.stations.get(a));
                if (walkIn > WALK) {
                    continue;
                }
                for (int t = 0; t < first.stations.size(); t++) {
                    if (t == a) {
                        continue;
                    }
                    String change = first.stations.get(t);
                    int walkOut = walk(ends[2], ends[3], change);
                    if (walkOut <= WALK) {
                        keep(best, plan(walkIn + walkOut, leg(first, a, t)));
                    }
                    for (Line second : lines) {
                        int c = second.stations.indexOf(change);
                        if (second == first || c < 0) {
                            continue;
                        }
                        for (int b = 0; b < second.stations.size(); b++) {
                            int walkEnd = walk(ends[2], ends[3], second.stations.get(b));
                            if (b != c && walkEnd <= WALK && !second.stations.get(b).equals(first.stations.get(a))) {
                                keep(best, plan(walkIn + walkEnd, leg(first, a, t), leg(second, c, b)));
                            }
                        }
                    }
                }
            }
        }
        List<Plan> plans = new ArrayList<>(best.values());
        Comparator<Plan> total = Comparator.comparingInt(p -> p.walk + p.ride);
        if (order == 0) {
            plans.sort(Comparator.<Plan>comparingInt(p -> p.walk).thenComparing(total));
        } else if (order == 2) {
            plans.sort(Comparator.<Plan>comparingInt(p -> p.legs.size()).thenComparing(total));
        } else if (order == 3) {
            plans.sort(Comparator.<Plan>comparingLong(p -> p.legs.stream().filter(l -> l.line.kind != 2).count())
                    .thenComparing(total));
        } else {
            plans.sort(total);
        }
        return plans.subList(0, Math.min(5, plans.size()));
    }

    /** Keeps the shorter of two plans on the same lines. */
    private static void keep(Map<String, Plan> best, Plan plan) {
        String key = name(plan);
        Plan old = best.get(key);
        if (old == null || plan.walk + plan.ride < old.walk + old.ride) {
            best.put(key, plan);
        }
    }

    private Plan plan(int walk, Leg... legs) {
        Plan p = new Plan();
        p.walk = walk;
        for (Leg leg : legs) {
            p.legs.add(leg);
            List<String> stops = stops(leg);
            for (int i = 1; i < stops.size(); i++) {
                double[] x = stations.get(stops.get(i - 1)), y = stations.get(stops.get(i));
                p.ride += PlaceData.distance(x[0], x[1], y[0], y[1]);
            }
        }
        return p;
    }

    private static Leg leg(Line line, int from, int to) {
        Leg leg = new Leg();
        leg.line = line;
        leg.from = from;
        leg.to = to;
        return leg;
    }

    /** The stations a leg passes, both ends included. */
    private static List<String> stops(Leg leg) {
        List<String> stops = new ArrayList<>();
        int step = leg.to > leg.from ? 1 : -1;
        for (int i = leg.from; i != leg.to + step; i += step) {
            stops.add(leg.line.stations.get(i));
        }
        return stops;
    }

    private int walk(double lat, double lon, String station) {
        double[] s = stations.get(station);
        return PlaceData.distance(lat, lon, s[0], s[1]);
    }

    private static String name(Plan p) {
        StringBuilder name = new StringBuilder();
        for (Leg leg : p.legs) {
            name.append(name.length() == 0 ? "" : "→").append(leg.line.name);
        }
        return name.toString();
    }

    /** The detail record: steps, the @-separated paths (walk, each ride, walk), tips, centre, level. */
    private String detail(Plan plan, double[] ends) {
        List<String> steps = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        Leg first = plan.legs.get(0), last = plan.legs.get(plan.legs.size() - 1);
        String board = first.line.stations.get(first.from);
        String alight = last.line.stations.get(last.to);
        steps.add("步行" + walk(ends[0], ends[1], board) + "米到" + board + "站");
        paths.add(path(List.of(new double[] {ends[0], ends[1]}, stations.get(board))));
        StringBuilder tips = new StringBuilder(name(plan) + "&tip=");
        for (Leg leg : plan.legs) {
            List<double[]> points = new ArrayList<>();
            for (String stop : stops(leg)) {
                points.add(stations.get(stop));
            }
            String off = leg.line.stations.get(leg.to);
            steps.add("乘坐" + leg.line.name);
            steps.add("在" + off + "站下车");
            paths.add(path(points));
            double[] at = stations.get(leg.line.stations.get(leg.from));
            tips.append(leg.line.stations.get(leg.from)).append('@').append(e5(at[1])).append(',').append(e5(at[0]))
                    .append(';');
        }
        steps.add("步行" + walk(ends[2], ends[3], alight) + "米到终点");
        paths.add(path(List.of(stations.get(alight), new double[] {ends[2], ends[3]})));
        double[] s = stations.get(alight);
        tips.append(alight).append('@').append(e5(s[1])).append(',').append(e5(s[0]));
        String centre = String.format("%08d,%08d", e5((ends[1] + ends[3]) / 2), e5((ends[0] + ends[2]) / 2));
        return String.join(",", steps) + "|" + String.join("@", paths) + "|" + tips + "|" + centre + "|13";
    }

    /** x,y of the first point, then each next point as its difference from the one before. */
    private static String path(List<double[]> points) {
        StringBuilder path = new StringBuilder();
        int x = 0, y = 0;
        for (double[] p : points) {
            int px = e5(p[1]), py = e5(p[0]);
            path.append(path.length() == 0 ? "" : ";").append(px - x).append(',').append(py - y);
            x = px;
            y = py;
        }
        return path.toString();
    }

    private static int e5(double degrees) {
        return (int) Math.round(degrees * 100000);
    }

    private static String frame(int records, int fields, CharSequence rows) {
        return "|$#|" + records + "|" + records + "|1_0|" + fields + "|" + rows + "|#$|";
    }

    /** "lon,lat;lon,lat" in 1e-5 degrees to {lat, lon, lat, lon} in degrees. */
    static double[] points(String q) {
        double[] p = new double[4];
        String[] xy = (q == null ? "" : q).split("[,;]");
        for (int i = 0; i < 4 && i < xy.length; i++) {
            p[i ^ 1] = LocalServer.number(xy[i], 0) / 100000.0;
        }
        return p;
    }
}
