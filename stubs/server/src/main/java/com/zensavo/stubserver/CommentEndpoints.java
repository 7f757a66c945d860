// Stand-in for the back end's recipe comments, seeded from /data/comment/comments.json and kept in
// memory while the server runs:
// GET /{version}/comments?market=&recipeId=&status=&page=&size=[&token=] gives a page of the
// recipe's comments of that status (PRIVATE ones only the token's user's, 401 without a token),
// with its number and whether it is the last;
// POST /{version}/comments?market=[&token=] with {recipeId, content, status[, rating]} stores the
// comment under a new id as the token's user's and gives it back (401 without a token);
// PUT /{version}/comments/{id}?market=[&token=] with {content} changes the text of the token's
// user's comment and gives it back (401 without a token, 404 for another's or an unknown id).
// The token's user is the account of the user stand-in's session of that token (its profile's
// functional id, the author stored and matched); a token of no session counts as none.
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CommentEndpoints {

    private CommentEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException {
        JsonArray comments = StubServer.data("comment/comments.json").getAsJsonArray();
        server.route("GET", "/[^/]+/comments", (path, query, body) -> {
            String author = author(server, query.get("token"));
            String status = query.get("status");
            if ("PRIVATE".equals(status) && author == null) {
                return new StubServer.Response(401, null);
            }
            List<JsonElement> matching = new ArrayList<>();
            synchronized (comments) {
                for (JsonElement element : comments) {
                    JsonObject comment = element.getAsJsonObject();
                    if (comment.get("market").getAsString().equals(query.get("market"))
                            && comment.get("recipeId").getAsString().equals(query.get("recipeId"))
                            && comment.get("status").getAsString().equals(status)
                            && (!"PRIVATE".equals(status) || comment.get("author").getAsString().equals(author))) {
                        matching.add(comment);
                    }
                }
            }
            int page = Integer.parseInt(query.get("page"));
            int size = Integer.parseInt(query.get("size"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
                content.add(matching.get(i));
            }
            JsonObject root = new JsonObject();
            root.add("content", content);
            root.addProperty("number", page);
            root.addProperty("last", (page + 1) * size >= matching.size());
            return new StubServer.Response(200, root);
        });
        server.route("POST", "/[^/]+/comments", (path, query, body) -> {
            String author = author(server, query.get("token"));
            if (author == null) {
                return new StubServer.Response(401, null);
            }
            JsonObject comment = StubServer.GSON.fromJson(body, JsonObject.class);
            JsonObject identifier = new JsonObject();
            synchronized (comments) {
                identifier.addProperty("functionalId", "c-" + (comments.size() + 1));
                comment.add("identifier", identifier);
                comment.addProperty("market", query.get("market"));
                comment.addProperty("author", author);
                comments.add(comment);
            }
            return new StubServer.Response(201, comment);
        });
        server.route("PUT", "/[^/]+/comments/([^/]+)", (path, query, body) -> {
            String author = author(server, query.get("token"));
            if (author == null) {
                return new StubServer.Response(401, null);
            }
            String id = path.group(1);
            JsonObject update = StubServer.GSON.fromJson(body, JsonObject.class);
            synchronized (comments) {
                for (JsonElement element : comments) {
                    JsonObject comment = element.getAsJsonObject();
                    if (comment.has("identifier")
                            && id.equals(comment.getAsJsonObject("identifier").get("functionalId").getAsString())
                            && comment.get("author").getAsString().equals(author)) {
                        comment.add("content", update.get("content"));
                        return new StubServer.Response(200, comment);
                    }
                }
            }
            return new StubServer.Response(404, null);
        });
    }

    /** The functional id of the account whose session the token names, or null. */
    private static String author(StubServer server, String token) {
        JsonObject account = token == null ? null : server.sessions.get(token);
        return account == null ? null
                : account.getAsJsonObject("profile").getAsJsonObject("identifier").get("functionalId").getAsString();
    }
}
