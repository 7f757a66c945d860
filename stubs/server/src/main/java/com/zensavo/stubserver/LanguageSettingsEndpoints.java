// Stand-in for the back end's language settings: GET
// /assets/{domain}/app/database/android/{versionCode}/settings.json gives the markets and languages
// of that domain, with mustUpgrade / shouldUpgrade worked out from the asked version code.
package com.zensavo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LanguageSettingsEndpoints {

    private LanguageSettingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/assets/([^/]+)/app/database/android/(\\d+)/settings\\.json", (path, query, body) -> {
            JsonElement data = StubServer.data("settings/" + path.group(1) + ".json");
            if (data == null) {
                return new StubServer.Response(404, null);
            }
            JsonObject settings = data.getAsJsonObject().deepCopy();
            int versionCode = Integer.parseInt(path.group(2));
            settings.addProperty("mustUpgrade", versionCode < settings.remove("minVersionCode").getAsInt());
            settings.addProperty("shouldUpgrade", versionCode < settings.remove("recommendedVersionCode").getAsInt());
            return new StubServer.Response(200, settings);
        });
    }
}
