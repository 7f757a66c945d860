// Stand-in for the back end's application settings: GET /settings?market={market}&lang={lang}
// gives the DCP and RCU settings of that market in that language, 404 when it has none.
package com.zensavo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ApplicationSettingsEndpoints {

    private ApplicationSettingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/settings", (path, query, body) -> {
            JsonElement data = StubServer.data("application-settings.json");
            JsonObject market = data.getAsJsonObject().getAsJsonObject(query.get("market"));
            JsonObject settings = market == null ? null : market.getAsJsonObject(query.get("lang"));
            return settings == null ? new StubServer.Response(404, null) : new StubServer.Response(200, settings);
        });
    }
}
