/*
 * Stand-in for the loading-picture server billing.example (see LocalServer): its picture list
 * has nothing new for any app (flag 0, no data), so the welcome dialog shows its own default
 * picture.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class BillingServer {

    private BillingServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("/activate/api/getlist")) {
            return false;
        }
        LocalServer.send(exchange, 200, "application/json; charset=utf-8",
                "{\"flag\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
