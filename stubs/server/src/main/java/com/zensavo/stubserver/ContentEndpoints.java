// Stand-in for the back end's contents: GET /{version}/contents?market=&lang=&types=A,B[&group=]
// [&domain=][&relatedProducts=a,b] gives the contents of that market and language whose type is
// one of the types; PNNS_DETAILS only of the group when one is given; domain and related products
// filter when given. 404 for a market or language it has no contents for.
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/[^/]+/contents", (path, query, body) -> {
            JsonObject markets = StubServer.data("content/contents.json").getAsJsonObject();
            JsonObject market = markets.getAsJsonObject(query.get("market"));
            JsonArray contents = market == null ? null : market.getAsJsonArray(query.get("lang"));
            if (contents == null || query.get("types") == null) {
                return new StubServer.Response(404, null);
            }
            List<String> types = Arrays.asList(query.get("types").split(","));
            String group = query.get("group");
            String domain = query.get("domain");
            List<String> products = query.get("relatedProducts") == null ? null
                    : Arrays.asList(query.get("relatedProducts").split(","));
            JsonArray result = new JsonArray();
            for (JsonElement element : contents) {
                JsonObject content = element.getAsJsonObject();
                String type = content.get("type").getAsString();
                if (!types.contains(type)) {
                    continue;
                }
                if (group != null && type.equals("PNNS_DETAILS")
                        && !(content.has("group") && group.equals(content.get("group").getAsString()))) {
                    continue;
                }
                if (domain != null && !(content.has("domain") && domain.equals(content.get("domain").getAsString()))) {
                    continue;
                }
                if (products != null && !relatedToOneOf(content, products)) {
                    continue;
                }
                result.add(content);
            }
            return new StubServer.Response(200, result);
        });
    }

    private static boolean relatedToOneOf(JsonObject content, List<String> products) {
        if (content.has("relatedProducts")) {
            for (JsonElement product : content.getAsJsonArray("relatedProducts")) {
                if (products.contains(product.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
