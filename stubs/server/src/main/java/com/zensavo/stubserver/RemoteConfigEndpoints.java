// Stand-in for the Firebase Remote Config back end, as the stubs' FirebaseRemoteConfig asks it:
// GET /remote-config/v1/fetch?language gives {"entries": {key: value}}, each parameter of
// /data/remoteconfig/parameters.json with its value for that language, else its "default" one (a
// parameter with neither is left out). Values are strings; a JSON value is given as its JSON text.
package com.zensavo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class RemoteConfigEndpoints {

    private RemoteConfigEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/remote-config/v1/fetch/?", (path, query, body) -> {
            JsonObject entries = new JsonObject();
            for (Map.Entry<String, JsonElement> parameter : StubServer.data("remoteconfig/parameters.json").getAsJsonObject().entrySet()) {
                JsonObject values = parameter.getValue().getAsJsonObject();
                JsonElement value = values.has(String.valueOf(query.get("language"))) ? values.get(query.get("language")) : values.get("default");
                if (value != null) {
                    entries.addProperty(parameter.getKey(), value.isJsonPrimitive() ? value.getAsString() : StubServer.GSON.toJson(value));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("entries", entries);
            return new StubServer.Response(200, answer);
        });
    }
}
