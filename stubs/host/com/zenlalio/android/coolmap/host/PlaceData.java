/*
 * The place data that stands in for the map maker's POI and road database, shared by the search
 * server, the offline search library and the platform geocoder stand-ins: places.csv (id, city,
 * name, type code, address, phone, lat, lon, detail), types.csv (category, type, type code) and
 * roads.csv (province, city, district, road, two end points), read from one folder.
 */
package com.zenlalio.android.coolmap.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlaceData {

    static final class Place {
        String id, city, name, typeName, address, phone, detail;
        int code;
        double lat, lon;
    }

    static final class Road {
        String province, city, district, name;
        double lat1, lon1, lat2, lon2;
    }

    final List<Place> places = new ArrayList<>();
    /** Category name to its types, each {type name, type code}, in file order. */
    final Map<String, List<String[]>> categories = new LinkedHashMap<>();
    final List<Road> roads = new ArrayList<>();

    /** Reads the three files of the folder; a missing file leaves its part empty. */
    static PlaceData load(File dir) throws IOException {
        PlaceData data = new PlaceData();
        Map<Integer, String> typeNames = new LinkedHashMap<>();
        for (String[] f : rows(new File(dir, "types.csv"))) {
            data.categories.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {f[1], f[2]});
            typeNames.put(code(f[2]), f[1]);
        }
        for (String[] f : rows(new File(dir, "places.csv"))) {
            Place p = new Place();
            p.id = f[0];
            p.city = f[1];
            p.name = f[2];
            p.code = code(f[3]);
            p.typeName = typeNames.getOrDefault(p.code, "");
            p.address = f[4];
            p.phone = f[5];
            p.lat = Double.parseDouble(f[6]);
            p.lon = Double.parseDouble(f[7]);
            p.detail = f[8];
            data.places.add(p);
        }
        for (String[] f : rows(new File(dir, "roads.csv"))) {
            Road r = new Road();
            r.province = f[0];
            r.city = f[1];
            r.district = f[2];
            r.name = f[3];
            r.lat1 = Double.parseDouble(f[4]);
            r.lon1 = Double.parseDouble(f[5]);
            r.lat2 = Double.parseDouble(f[6]);
            r.lon2 = Double.parseDouble(f[7]);
            data.roads.add(r);
        }
        return data;
    }

    private static List<String[]> rows(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (!file.isFile()) {
            return rows;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(",", -1));
                }
            }
        }
        return rows;
    }

    /** A type code as the app writes it, "0x0101", or a list of them, "0x101,0x102". */
    static int code(String hex) {
        return Integer.parseInt(hex.trim().replaceFirst("^0[xX]", ""), 16);
    }

    Place byId(String id) {
        for (Place p : places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The places of the city (every city for null, "" or 全国) whose name, type or address holds
     * the keyword (any place for an empty keyword) and whose type is one of the codes (any type
     * for an empty list); those whose name holds it come first, each group nearest first.
     */
    List<Place> find(String keyword, String city, String codes, double lat, double lon) {
        List<Integer> types = new ArrayList<>();
        if (codes != null && !codes.trim().isEmpty()) {
            for (String c : codes.split(",")) {
                types.add(code(c));
            }
        }
        String kw = keyword == null ? "" : keyword.trim();
        boolean anyCity = city == null || city.isEmpty() || city.equals("全国");
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if ((anyCity || p.city.equals(city)) && (types.isEmpty() || types.contains(p.code))
                    && (p.name.contains(kw) || p.typeName.contains(kw) || p.address.contains(kw))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((Place p) -> !p.name.contains(kw)).thenComparingInt(p -> distance(lat, lon, p.lat, p.lon)));
        return found;
    }

    /** As find, then only those within radius metres, nearest first. */
    List<Place> near(String keyword, String city, String codes, double lat, double lon, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : find(keyword, city, codes, lat, lon)) {
            if (distance(lat, lon, p.lat, p.lon) <= radius) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingInt(p -> distance(lat, lon, p.lat, p.lon)));
        return found;
    }

    /** The road nearest to the point, or null when none lies within 3 km. */
    Road road(double lat, double lon) {
        Road best = null;
        double bestDistance = 3000;
        for (Road r : roads) {
            // The point's projection on the segment, in a local flat frame.
            double k = Math.cos(Math.toRadians(lat));
            double dx = (r.lon2 - r.lon1) * k, dy = r.lat2 - r.lat1;
            double t = ((lon - r.lon1) * k * dx + (lat - r.lat1) * dy) / (dx * dx + dy * dy);
            t = Math.max(0, Math.min(1, t));
            double d = distance(lat, lon, r.lat1 + t * dy, r.lon1 + t * (r.lon2 - r.lon1));
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        return best;
    }

    /** Metres between two points. */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static final String[] DIRECTIONS = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};

    /** Where the second point lies seen from the first: 东, 东北, 北 ... */
    static String direction(double lat1, double lon1, double lat2, double lon2) {
        double angle = Math.toDegrees(Math.atan2(lat2 - lat1, (lon2 - lon1) * Math.cos(Math.toRadians(lat1))));
        return DIRECTIONS[(int) Math.round((angle + 360) / 45) % 8];
    }
}
