/*
 * Stand-in for every outside server that the app names (all of them placeholder *.example hosts):
 * one HTTP server on port 80 of a loopback address. A hosts file handed to the JVM
 * (-Djdk.net.hosts.file) points each host name here; each request goes to the server that stands
 * for its Host header, which answers from what the request asks and the data in stubs/data.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** One outside server: answers a request, or returns false for a 404. */
    interface Server {
        boolean answer(HttpExchange exchange, String path) throws IOException;
    }

    /** The loopback address that the hosts file gives every server name. */
    public static final String ADDRESS = System.getProperty("coolmap.server.address", "127.10.0.1");

    /** The servers' data: stubs/data, or the copy that the property coolmap.data.dir names. */
    static File dataDir() {
        return new File(System.getProperty("coolmap.data.dir", "stubs/data"));
    }

    private static final Map<String, Server> SERVERS = new HashMap<>();

    static {
        SERVERS.put("updates.example", UpdateServer::answer);
        SERVERS.put("indoor.example", IndoorServer::answer);
        SERVERS.put("api.example", (e, p) -> SearchServer.answer(e, p) || BusServer.answer(e, p) || RouteServer.answer(e, p)
                || NaviRouteServer.answer(e, p));
        SERVERS.put("downloads.example", MapDataServer::answerVersions);
        SERVERS.put("download.mapdata.example", MapDataServer::answerPackages);
        SERVERS.put("billing.example", BillingServer::answer);
        SERVERS.put("tts-service.example", TtsServer::answer);
    }

    private LocalServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads this class again in each of its sandboxes,
     * so the running server is kept in the system properties, which they share.
     */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("coolmap.server") != null) {
                return;
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 16);
            server.createContext("/", LocalServer::answer);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.getProperties().put("coolmap.server", server);
            System.getProperties().put("coolmap.server.requests", Collections.synchronizedList(new ArrayList<String>()));
        }
    }

    /** Every request answered since the server started, as "host/path?query", oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) System.getProperties().get("coolmap.server.requests");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        requests().add(host + exchange.getRequestURI());
        Server target = SERVERS.get(host == null ? "" : host.replaceFirst(":\\d+$", ""));
        try {
            if (target == null || !target.answer(exchange, exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** Sends a whole reply. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The whole number that a request's parameter gives, or otherwise when it gives none. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The decoded parameters of a request's raw query. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
