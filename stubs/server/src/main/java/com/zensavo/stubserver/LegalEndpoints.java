// Stand-in for the back end's legal texts: GET /{version}/legal/cookies?market=&lang= gives the
// cookie notice of that market in that language, 404 when it has none.
package com.zensavo.stubserver;

import com.google.gson.JsonObject;

final class LegalEndpoints {

    private LegalEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/[^/]+/legal/cookies", (path, query, body) -> {
            JsonObject market = StubServer.data("legal/cookies.json").getAsJsonObject().getAsJsonObject(query.get("market"));
            JsonObject notice = market == null ? null : market.getAsJsonObject(query.get("lang"));
            return notice == null ? new StubServer.Response(404, null) : new StubServer.Response(200, notice);
        });
    }
}
