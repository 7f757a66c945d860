// Stand-in for the tracking back ends: SebAnalytics (POST /v2/events/{ssid}) and Kibana (POST
// /debug/v2/events/) take a batch {"events": [...]} and keep its events in memory while the server
// runs; a GET of the same path gives back {"events": [...]}, every event received there in order.
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsEndpoints {

    private AnalyticsEndpoints() {
    }

    static void register(StubServer server) {
        Map<String, JsonArray> received = new HashMap<>();
        for (String path : new String[] {"/v2/events/[^/]+", "/debug/v2/events/"}) {
            server.route("POST", path, (match, query, body) -> {
                JsonArray events = StubServer.GSON.fromJson(body, JsonObject.class).getAsJsonArray("events");
                if (events == null) {
                    return new StubServer.Response(400, null);
                }
                synchronized (received) {
                    received.computeIfAbsent(match.group(), key -> new JsonArray()).addAll(events);
                }
                return new StubServer.Response(200, null);
            });
            server.route("GET", path, (match, query, body) -> {
                JsonObject answer = new JsonObject();
                synchronized (received) {
                    answer.add("events", received.getOrDefault(match.group(), new JsonArray()).deepCopy());
                }
                return new StubServer.Response(200, answer);
            });
        }
    }
}
