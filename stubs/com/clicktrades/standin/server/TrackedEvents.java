// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events hub on the server's HTTP side: each GET /trackEvent?name=value&... the app sends is
 * recorded as its decoded parameters (a parameter without "=" has an empty value), in arrival
 * order, and answered 200.
 */
final class TrackedEvents {
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    List<Map<String, String>> all() {
        return events;
    }

    void record(HttpExchange exchange) throws IOException {
        try (HttpExchange e = exchange) {
            Map<String, String> event = new LinkedHashMap<>();
            String query = e.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.isEmpty())
                    continue;
                int eq = pair.indexOf('=');
                event.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            events.add(event);
            e.sendResponseHeaders(200, -1);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
