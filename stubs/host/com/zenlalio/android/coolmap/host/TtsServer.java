/*
 * Stand-in for the road-name speech server tts-service.example (see LocalServer): GET
 * /tts/?text=... answers the spoken text as audio, made by espeak-ng (Speech). The app encodes
 * the text twice (its encodeUTF8 runs URLEncoder twice), so it is decoded twice.
 */
package com.zenlalio.android.coolmap.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class TtsServer {

    private TtsServer() {
    }

    static boolean answer(HttpExchange exchange, String path) throws IOException {
        String text = LocalServer.query(exchange.getRequestURI().getRawQuery()).get("text");
        if (!path.equals("/tts/") || text == null) {
            return false;
        }
        text = URLDecoder.decode(text, StandardCharsets.UTF_8);
        LocalServer.send(exchange, 200, "audio/wav", Speech.say(text));
        return true;
    }
}
