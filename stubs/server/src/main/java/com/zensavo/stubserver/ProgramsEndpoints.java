// Stand-in for the DCP programs back end (the OptiGrill ProgramRetrofitInterface): GET
// /common-api/v2/programs?applianceGroup&domain&market&lang gives the programs of that appliance group
// and domain sold in that market, each named in that language (a program without a name in it is
// left out), from /data/optigrill/programs.json.
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class ProgramsEndpoints {

    private ProgramsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "(/[^/]+)?/common-api/v2/programs/?", (path, query, body) -> {
            JsonArray programs = new JsonArray();
            for (JsonElement element : StubServer.data("optigrill/programs.json").getAsJsonArray()) {
                JsonObject program = element.getAsJsonObject();
                JsonElement name = program.getAsJsonObject("name").get(String.valueOf(query.get("lang")));
                if (same(query, "applianceGroup", program.get("applianceGroup")) && same(query, "domain", program.get("domain"))
                        && program.getAsJsonArray("markets").contains(new JsonPrimitive(String.valueOf(query.get("market"))))
                        && name != null) {
                    JsonObject answer = new JsonObject();
                    answer.add("key", program.get("key"));
                    answer.add("name", name);
                    answer.add("resourceMedia", program.get("resourceMedia"));
                    answer.add("parameterSettings", program.get("parameterSettings"));
                    answer.add("cookingPreferences", program.get("cookingPreferences"));
                    programs.add(answer);
                }
            }
            return new StubServer.Response(200, programs);
        });
    }

    private static boolean same(Map<String, String> query, String name, JsonElement value) {
        return value.getAsString().equals(query.get(name));
    }
}
