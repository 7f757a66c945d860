// Stand-in for the back end's after-sales contacts: GET /{version}/sav/contact?market=&lang= gives
// the after-sales contact of that market in that language, 404 when it has none.
package com.zensavo.stubserver;

import com.google.gson.JsonObject;

final class SavEndpoints {

    private SavEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/[^/]+/sav/contact", (path, query, body) -> {
            JsonObject market = StubServer.data("sav/contacts.json").getAsJsonObject().getAsJsonObject(query.get("market"));
            JsonObject contact = market == null ? null : market.getAsJsonObject(query.get("lang"));
            return contact == null ? new StubServer.Response(404, null) : new StubServer.Response(200, contact);
        });
    }
}
