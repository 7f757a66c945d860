// Stand-in for the news back end: GET /news/{apiVersion}/news?market=&lang= gives the news of
// data/news/news.json published for that market in that language (an empty list when none is).
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NewsEndpoints {

    private NewsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/news/([^/]+)/news", (path, query, body) -> {
            if (query.get("market") == null || query.get("lang") == null) {
                return new StubServer.Response(400, null);
            }
            JsonArray news = new JsonArray();
            for (JsonElement element : StubServer.data("news/news.json").getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("market").getAsString().equals(query.get("market"))
                        && item.get("lang").getAsString().equals(query.get("lang"))) {
                    news.add(item);
                }
            }
            return new StubServer.Response(200, news);
        });
    }
}
