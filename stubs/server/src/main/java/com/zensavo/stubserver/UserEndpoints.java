// Stand-in for the account back end the user module signs in against:
// POST /user/{market}/sessions {login, password} checks the credentials against the made-up
// accounts in data/user/accounts.json and opens a session (a fresh random token) answered with the
// account's profile, 401 otherwise; GET /user/{market}/profile gives back the profile of the
// session named by "Authorization: Bearer {token}", 401 for no or an unknown token.
package com.zensavo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StubServer server) {
        Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
        server.route("POST", "/user/([^/]+)/sessions", (path, query, body) -> {
            JsonObject request = StubServer.GSON.fromJson(body, JsonObject.class);
            String login = request.has("login") ? request.get("login").getAsString() : null;
            String password = request.has("password") ? request.get("password").getAsString() : null;
            for (JsonElement element : StubServer.data("user/accounts.json").getAsJsonArray()) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("login").getAsString().equalsIgnoreCase(String.valueOf(login))
                        && account.get("password").getAsString().equals(password)) {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, account.getAsJsonObject("profile"));
                    JsonObject session = new JsonObject();
                    session.addProperty("token", token);
                    session.add("profile", account.getAsJsonObject("profile"));
                    return new StubServer.Response(200, session);
                }
            }
            return new StubServer.Response(401, null);
        });
        server.route("GET", "/user/([^/]+)/profile", (path, query, body) -> {
            String authorization = StubServer.header("Authorization");
            JsonObject profile = authorization != null && authorization.startsWith("Bearer ")
                    ? sessions.get(authorization.substring("Bearer ".length())) : null;
            return profile == null ? new StubServer.Response(401, null) : new StubServer.Response(200, profile);
        });
    }
}
