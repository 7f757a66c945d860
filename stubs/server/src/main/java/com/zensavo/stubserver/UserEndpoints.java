// Stand-in for the account back end the user module signs in against:
// POST /user/{market}/sessions {login, password} checks the credentials against the made-up
// accounts in data/user/accounts.json and opens a session (a fresh random token) answered with the
// account's profile, 401 otherwise; POST /user/{market}/accounts {login, password, nickname}
// creates an account (409 when the login is taken, 422 for a login that is no email or a
// password under 8 characters) and answers its first session the same way; GET /user/{market}/profile gives back the profile of the
// session named by "Authorization: Bearer {token}", 401 for no or an unknown token; PUT
// /user/{market}/profile {nickname, firstName, lastName, gender, brandOptIn} changes that profile
// (422 without a nickname) and gives it back; PUT /user/{market}/password {password} changes the
// account's password (422 under 8 characters).
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StubServer server) throws IOException {
        // token -> account
        Map<String, JsonObject> sessions = server.sessions;
        JsonArray accounts = StubServer.data("user/accounts.json").getAsJsonArray();
        server.route("POST", "/user/([^/]+)/sessions", (path, query, body) -> {
            JsonObject request = StubServer.GSON.fromJson(body, JsonObject.class);
            String login = request.has("login") ? request.get("login").getAsString() : null;
            String password = request.has("password") ? request.get("password").getAsString() : null;
            synchronized (accounts) {
                JsonObject account = find(accounts, login);
                if (account != null && account.get("password").getAsString().equals(password)) {
                    return new StubServer.Response(200, openSession(sessions, account));
                }
            }
            return new StubServer.Response(401, null);
        });
        server.route("POST", "/user/([^/]+)/accounts", (path, query, body) -> {
            JsonObject request = StubServer.GSON.fromJson(body, JsonObject.class);
            String login = request.has("login") ? request.get("login").getAsString() : "";
            String password = request.has("password") ? request.get("password").getAsString() : "";
            if (!login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 8) {
                return new StubServer.Response(422, null);
            }
            synchronized (accounts) {
                if (find(accounts, login) != null) {
                    return new StubServer.Response(409, null);
                }
                JsonObject identifier = new JsonObject();
                identifier.addProperty("functionalId", "FUNC-" + UUID.randomUUID());
                JsonObject profile = new JsonObject();
                profile.add("identifier", identifier);
                profile.add("nickname", request.get("nickname"));
                profile.addProperty("email", login);
                JsonObject account = new JsonObject();
                account.addProperty("login", login);
                account.addProperty("password", password);
                account.add("profile", profile);
                accounts.add(account);
                return new StubServer.Response(201, openSession(sessions, account));
            }
        });
        server.route("GET", "/user/([^/]+)/profile", (path, query, body) -> {
            JsonObject account = session(sessions);
            return account == null ? new StubServer.Response(401, null)
                    : new StubServer.Response(200, account.getAsJsonObject("profile"));
        });
        server.route("PUT", "/user/([^/]+)/profile", (path, query, body) -> {
            JsonObject account = session(sessions);
            if (account == null) {
                return new StubServer.Response(401, null);
            }
            JsonObject request = StubServer.GSON.fromJson(body, JsonObject.class);
            if (!request.has("nickname") || request.get("nickname").getAsString().trim().isEmpty()) {
                return new StubServer.Response(422, null);
            }
            synchronized (accounts) {
                JsonObject profile = account.getAsJsonObject("profile");
                for (String field : new String[] {"nickname", "firstName", "lastName", "gender", "brandOptIn"}) {
                    profile.remove(field);
                    if (request.has(field)) {
                        profile.add(field, request.get(field));
                    }
                }
                return new StubServer.Response(200, profile);
            }
        });
        server.route("PUT", "/user/([^/]+)/password", (path, query, body) -> {
            JsonObject account = session(sessions);
            if (account == null) {
                return new StubServer.Response(401, null);
            }
            JsonObject request = StubServer.GSON.fromJson(body, JsonObject.class);
            String password = request.has("password") ? request.get("password").getAsString() : "";
            if (password.length() < 8) {
                return new StubServer.Response(422, null);
            }
            synchronized (accounts) {
                account.addProperty("password", password);
            }
            return new StubServer.Response(204, null);
        });
    }

    private static JsonObject find(JsonArray accounts, String login) {
        for (JsonElement element : accounts) {
            if (element.getAsJsonObject().get("login").getAsString().equalsIgnoreCase(String.valueOf(login))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account of the session named by the request's bearer token, or null. */
    private static JsonObject session(Map<String, JsonObject> sessions) {
        String authorization = StubServer.header("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                ? sessions.get(authorization.substring("Bearer ".length())) : null;
    }

    /** A fresh random token for the account, answered with its profile. */
    private static JsonObject openSession(Map<String, JsonObject> sessions, JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.add("profile", account.getAsJsonObject("profile"));
        return session;
    }
}
