// Stand-in for the back end's appliance range and kitchenware:
// GET /v1/appliances?lang=&market= gives the market's appliances in that language;
// GET /v1/kitchenware?lang=&market=[&applianceGroup=][&selectable=][&type=] gives the kitchenware,
// only the appliance group's, the selectable (or not) ones and those of the type when asked.
// 404 for a market or language it has nothing for.
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

final class ApplianceEndpoints {

    private ApplianceEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/v1/appliances", (path, query, body) -> {
            JsonArray appliances = ofMarket("appliance/appliances.json", query);
            return appliances == null ? new StubServer.Response(404, null) : new StubServer.Response(200, appliances);
        });
        server.route("GET", "/v1/kitchenware", (path, query, body) -> {
            JsonArray kitchenware = ofMarket("appliance/kitchenware.json", query);
            String group = query.get("applianceGroup");
            if (kitchenware == null) {
                return new StubServer.Response(404, null);
            }
            JsonArray result = new JsonArray();
            for (JsonElement element : kitchenware) {
                JsonObject item = element.getAsJsonObject();
                if ((group == null || group.equals(item.get("applianceGroup").getAsString()))
                        && (query.get("selectable") == null
                            || Boolean.parseBoolean(query.get("selectable")) == item.get("selectable").getAsBoolean())
                        && (query.get("type") == null || query.get("type").equals(item.get("type").getAsString()))) {
                    result.add(item);
                }
            }
            return new StubServer.Response(200, result);
        });
    }

    private static JsonArray ofMarket(String file, Map<String, String> query) throws IOException {
        JsonObject market = StubServer.data(file).getAsJsonObject().getAsJsonObject(query.get("market"));
        return market == null ? null : market.getAsJsonArray(query.get("lang"));
    }
}
