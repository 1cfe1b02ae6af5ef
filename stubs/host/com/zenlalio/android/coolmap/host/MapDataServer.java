/*
 * Stand-in for the map data servers (see LocalServer): downloads.example serves the version file
 * stubs/data/mapversion.txt and the base map, download.mapdata.example the province packages
 * (<stem>.dat and <stem>.pvf, with the province's key in the version file after any leading
 * digit). The map files are small made-up files: the base map is 8 KB, and a package is as large
 * as the version file says, a quarter of it in the .pvf. Files go out at 5 KB/s, as over a phone
 * network, and from the offset that an HTTP Range asks for (206; 416 when nothing is left).
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MapDataServer {

    private static final int BASE_MAP_SIZE = 8 * 1024;
    private static final int CHUNK = 1024;
    private static final long CHUNK_MILLIS = 200;
    private static final Pattern PACKAGE = Pattern.compile("/coolmap/mapbar2013/cn/[0-9]*([a-z0-9]+)\\.(dat|pvf)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private MapDataServer() {
    }

    /** downloads.example */
    static boolean answerVersions(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/maps/mapbar2013/mapversion.txt")) {
            LocalServer.send(exchange, 200, "text/plain", versionFile().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("/maps/mapbar2013/cn/base.dat")) {
            sendFile(exchange, "base.dat", BASE_MAP_SIZE);
            return true;
        }
        return false;
    }

    /** download.mapdata.example */
    static boolean answerPackages(HttpExchange exchange, String path) throws IOException {
        Matcher m = PACKAGE.matcher(path);
        if (!m.matches()) {
            return false;
        }
        Matcher size = Pattern.compile("(?m)^" + m.group(1) + "=(\\d+)K;").matcher(versionFile());
        if (!size.find()) {
            return false;
        }
        int total = Integer.parseInt(size.group(1)) * 1024;
        String name = path.substring(path.lastIndexOf('/') + 1);
        sendFile(exchange, name, m.group(2).equals("pvf") ? total / 4 : total - total / 4);
        return true;
    }

    private static String versionFile() throws IOException {
        String text = new String(Files.readAllBytes(new File(LocalServer.dataDir(), "mapversion.txt").toPath()),
                StandardCharsets.UTF_8);
        return text.replaceAll("(?m)^#.*\n", "");
    }

    /** The file's bytes: its name and a space, over and over. */
    public static byte[] content(String name, int size) {
        byte[] unit = (name + " ").getBytes(StandardCharsets.US_ASCII);
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) {
            body[i] = unit[i % unit.length];
        }
        return body;
    }

    private static void sendFile(HttpExchange exchange, String name, int size) throws IOException {
        byte[] body = content(name, size);
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (m != null && m.lookingAt()) {
            from = Integer.parseInt(m.group(1));
            if (from >= size) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            exchange.sendResponseHeaders(206, size - from);
        } else {
            exchange.sendResponseHeaders(200, size);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < size; at += CHUNK) {
                out.write(body, at, Math.min(CHUNK, size - at));
                out.flush();
                Thread.sleep(CHUNK_MILLIS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
