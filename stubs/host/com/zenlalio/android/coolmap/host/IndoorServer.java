/*
 * Stand-in for the indoor-map server indoor.example (see LocalServer), in the formats that
 * com.diandao.mbsmap.MBSOperations names: the city list, each city's malls, each mall's floors,
 * grouped stores and floor maps, store details and logos are the files under stubs/data/indoor at
 * the request's path; store and mall corrections are taken when they name a known store or mall
 * and a known key.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class IndoorServer {

    /** The keys a correction may carry; a new name or phone number needs its value. */
    private static final List<String> KEYS = Arrays.asList("destroy", "name", "tel", "logo");

    private IndoorServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            return path.startsWith("/correction/") && correct(exchange, path.substring("/correction/".length()));
        }
        File root = new File(LocalServer.dataDir(), "indoor");
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            return false;
        }
        // A page not changed since the client's copy is answered with 304 and no body.
        long modified = file.lastModified() / 1000 * 1000;
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && modified <= parseDate(since)) {
            exchange.sendResponseHeaders(304, -1);
            return true;
        }
        exchange.getResponseHeaders().set("Last-Modified", httpDate().format(new Date(modified)));
        String type = path.endsWith(".xml") ? "text/xml; charset=utf-8" : "image/png";
        LocalServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        return true;
    }

    /** kind is "store" or "mall"; the form holds id, key and an optional value. */
    private static boolean correct(HttpExchange exchange, String kind) throws IOException {
        if (!kind.equals("store") && !kind.equals("mall")) {
            return false;
        }
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String id = form.get("id");
        String key = form.get("key");
        String value = form.get("value");
        boolean known = id != null && (kind.equals("store") ? storeExists(id) : mallExists(id));
        boolean complete = KEYS.contains(key)
                && (!(key.equals("name") || key.equals("tel")) || (value != null && !value.isEmpty()));
        LocalServer.send(exchange, known && complete ? 200 : 400, "text/plain; charset=utf-8",
                (known && complete ? "ok" : "bad correction").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static boolean storeExists(String id) {
        File[] cities = new File(LocalServer.dataDir(), "indoor").listFiles();
        for (File city : cities == null ? new File[0] : cities) {
            if (new File(city, "stores/" + id + ".xml").isFile()) {
                return true;
            }
        }
        return false;
    }

    private static boolean mallExists(String id) {
        File[] cities = new File(LocalServer.dataDir(), "indoor").listFiles();
        for (File city : cities == null ? new File[0] : cities) {
            if (new File(city, id + "/floors.xml").isFile()) {
                return true;
            }
        }
        return false;
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static long parseDate(String text) {
        try {
            return httpDate().parse(text).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }
}
