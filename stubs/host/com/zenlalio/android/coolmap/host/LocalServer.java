/*
 * Stand-in for every outside server that the app names (all of them placeholder *.example hosts):
 * one HTTP server on port 80 of a loopback address. A hosts file handed to the JVM
 * (-Djdk.net.hosts.file) points each host name here; requests are answered by Host header and
 * path, from what the request asks and the data in stubs/data.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer {

    /** The loopback address that the hosts file gives every server name. */
    public static final String ADDRESS = System.getProperty("coolmap.server.address", "127.10.0.1");

    /** The server's data; tests may point it at a copy. */
    public static File dataDir = new File("stubs/data");

    private static HttpServer server;

    private LocalServer() {
    }

    /** Starts the server once per JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 16);
        server.createContext("/", LocalServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/plain; charset=utf-8";
        try {
            if (host.equals("updates.example") && path.equals("/coolmap/coolmap.json")) {
                body = update().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The update check's answer: the newest release that update.properties names. */
    private static String update() throws IOException, JSONException {
        Properties newest = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "update.properties")),
                StandardCharsets.UTF_8)) {
            newest.load(in);
        }
        JSONObject json = new JSONObject();
        for (String key : newest.stringPropertyNames()) {
            json.put(key, newest.getProperty(key));
        }
        return json.toString();
    }
}
