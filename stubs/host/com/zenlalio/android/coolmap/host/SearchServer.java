/*
 * Stand-in for the search server api.example (see LocalServer), on the
 * paths that the app's search requests take: keyword search (tp=1), nearby by keyword or by type
 * (tp=2), place by id (tp=3) and the type tree (tp=2_1), answered from the place data in stubs/data
 * in the |$#|...|#$| frame that api.util.SearchResultParser reads: the header
 * |$#|records|total|1_0|fields|, one row of field names, then the records of the page.
 * Coordinates come and go as 1e-5 degree integers through the app's coordinate digit table, which
 * maps each digit to itself.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class SearchServer {

    private static final String[] RESULT_FIELDS = {"name", "type", "address", "telephone", "detail", "location",
        "link", "distance", "direction", "commentCent", "commentCount", "nid", "otherInfo", "station"};
    private static final String[] POI_FIELDS = {"nid", "name", "type", "address", "telephone", "date", "detail",
        "location", "link", "comment", "station"};
    private static final String[] TYPE_FIELDS = {"typeName", "subType", "expandFlag"};

    private SearchServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/search/")) {
            return false;
        }
        Map<String, String> q = LocalServer.query(exchange.getRequestURI().getRawQuery());
        PlaceData data = PlaceData.load(LocalServer.dataDir());
        String tp = q.getOrDefault("tp", "");
        String frame;
        if (tp.equals("1")) {
            double[] at = point(q.get("cp"));
            frame = page(data.find(q.get("q"), q.get("ct"), null, at[0], at[1]), q, at);
        } else if (tp.equals("2") && q.containsKey("type")) {
            double[] at = point(q.get("cp"));
            frame = page(data.near(q.get("q"), q.get("ct"), q.get("type"), at[0], at[1], LocalServer.number(q.get("m"), 0)), q, at);
        } else if (tp.equals("2")) {
            double[] at = point(q.get("up"));
            frame = page(data.near(q.get("q"), q.get("ct"), null, at[0], at[1], LocalServer.number(q.get("m"), 0)), q, at);
        } else if (tp.equals("3")) {
            PlaceData.Place p = data.byId(q.getOrDefault("q", ""));
            StringBuilder rows = new StringBuilder(String.join("|", POI_FIELDS));
            if (p != null) {
                rows.append('|').append(String.join("|", p.id, p.name, p.typeName, p.address, p.phone, "", p.detail,
                        location(p), link(p), "", "0"));
            }
            frame = frame(p == null ? 0 : 1, p == null ? 0 : 1, POI_FIELDS.length, rows);
        } else if (tp.equals("2_1")) {
            StringBuilder rows = new StringBuilder(String.join("|", TYPE_FIELDS));
            for (Map.Entry<String, List<String[]>> category : data.categories.entrySet()) {
                StringBuilder sub = new StringBuilder();
                for (String[] type : category.getValue()) {
                    sub.append(sub.length() == 0 ? "" : "@").append(type[0]).append(',').append(type[1]);
                }
                rows.append('|').append(category.getKey()).append('|').append(sub).append("|1");
            }
            frame = frame(data.categories.size(), data.categories.size(), TYPE_FIELDS.length, rows);
        } else {
            return false;
        }
        LocalServer.send(exchange, 200, "text/plain; charset=utf-8", frame.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** Page pn (from 1) of rn places, with distance and direction from the point. */
    private static String page(List<PlaceData.Place> found, Map<String, String> q, double[] at) {
        int size = Math.max(1, LocalServer.number(q.get("rn"), 0));
        int from = Math.min(found.size(), (Math.max(1, LocalServer.number(q.get("pn"), 0)) - 1) * size);
        List<PlaceData.Place> shown = found.subList(from, Math.min(found.size(), from + size));
        StringBuilder rows = new StringBuilder(String.join("|", RESULT_FIELDS));
        for (PlaceData.Place p : shown) {
            rows.append('|').append(String.join("|", p.name, p.typeName, p.address, p.phone, p.detail, location(p),
                    link(p), String.valueOf(PlaceData.distance(at[0], at[1], p.lat, p.lon)),
                    PlaceData.direction(at[0], at[1], p.lat, p.lon), "", "", p.id, "", "0"));
        }
        return frame(shown.size(), found.size(), RESULT_FIELDS.length, rows);
    }

    private static String frame(int records, int total, int fields, CharSequence rows) {
        return "|$#|" + records + "|" + total + "|1_0|" + fields + "|" + rows + "|#$|";
    }

    private static String location(PlaceData.Place p) {
        return Math.round(p.lon * 100000) + "," + Math.round(p.lat * 100000);
    }

    private static String link(PlaceData.Place p) {
        return "q=" + p.id + "&ct=" + p.city;
    }

    /** "lon,lat" in 1e-5 degrees to {lat, lon} in degrees; 0,0 when missing. */
    private static double[] point(String lonLat) {
        if (lonLat == null || lonLat.indexOf(',') < 0) {
            return new double[] {0, 0};
        }
        String[] xy = lonLat.split(",");
        return new double[] {LocalServer.number(xy[1], 0) / 100000.0, LocalServer.number(xy[0], 0) / 100000.0};
    }
}
