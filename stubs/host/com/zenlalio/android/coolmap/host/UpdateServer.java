/*
 * Stand-in for the update server updates.example (see LocalServer): its version file names the
 * newest release that stubs/data/update.properties gives.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateServer {

    private UpdateServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/coolmap/coolmap.json")) {
            return false;
        }
        Properties newest = new Properties();
        try (Reader in = new InputStreamReader(
                new FileInputStream(new File(LocalServer.dataDir(), "update.properties")), StandardCharsets.UTF_8)) {
            newest.load(in);
        }
        JSONObject json = new JSONObject();
        try {
            for (String key : newest.stringPropertyNames()) {
                json.put(key, newest.getProperty(key));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
