// Stand-in for the back end's notebooks (the user's recipe collections), kept in memory while the
// server runs, starting from data/notebook/notebooks.json; the recipes they hold (top recipe ids)
// are those of data/recipes/recipes.json, read through RecipesEndpoints.
//   GET    /common-api/notebooks?market&lang&recipeId   the notebooks, each with hasRequestedRecipe
//                                                       (holds recipeId), its counts and covers
//   POST   /common-api/notebooks                        {name, description} creates one (type OTH)
//   PUT    /common-api/notebooks/{id}                   {name} renames it
//   DELETE /common-api/notebooks/{id}                   deletes it
//   POST   /common-api/notebooks/{id}/recipes           {id} adds that top recipe (once)
//   DELETE /common-api/notebooks/{id}/recipes           {ids} removes those top recipes
//   GET    /common-api/notebooks/recipes/{recipeId}     {value}: whether any notebook holds it (a
//                                                       variant id stands for its top recipe)
//   POST   /common-api/notebooks/{id}/recipes/search?market&lang&page&size   the recipes of the
//          notebook (one variant each) in that market and language that the body's filters let
//          through, sorted by the body's sort, as search hits, one page:
//          {content, page: {number, size, totalElements, totalPages}}
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NotebookEndpoints {

    private static final int MAX_COVERS = 4;

    private NotebookEndpoints() {
    }

    /** One notebook: its JSON fields and the top recipe ids it holds, in the order they came. */
    private static final class Notebook {
        final String id;
        String name;
        final String description;
        final String type;
        final String creationDate;
        final List<String> recipeIds = new ArrayList<>();

        Notebook(String id, String name, String description, String type, String creationDate) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.creationDate = creationDate;
        }
    }

    static void register(StubServer server) throws IOException {
        Map<String, Notebook> notebooks = new LinkedHashMap<>();
        int[] created = {0};
        for (JsonElement element : StubServer.data("notebook/notebooks.json").getAsJsonArray()) {
            JsonObject seed = element.getAsJsonObject();
            Notebook notebook = new Notebook(seed.get("id").getAsString(), seed.get("name").getAsString(), null,
                    seed.get("type").getAsString(), seed.get("creationDate").getAsString());
            seed.getAsJsonArray("recipeIds").forEach(id -> notebook.recipeIds.add(id.getAsString()));
            notebooks.put(notebook.id, notebook);
        }

        server.route("GET", "/common-api/notebooks", (path, query, body) -> {
            JsonArray answer = new JsonArray();
            synchronized (notebooks) {
                for (Notebook notebook : notebooks.values()) {
                    answer.add(toJson(notebook, query.get("recipeId"), inMarket(notebook, query, new JsonObject())));
                }
            }
            return new StubServer.Response(200, answer);
        });
        server.route("POST", "/common-api/notebooks", (path, query, body) -> {
            JsonObject creation = StubServer.GSON.fromJson(body, JsonObject.class);
            if (creation == null || !creation.has("name")) {
                return new StubServer.Response(400, null);
            }
            synchronized (notebooks) {
                String id = "notebook-" + (++created[0]);
                notebooks.put(id, new Notebook(id, creation.get("name").getAsString(),
                        creation.has("description") ? creation.get("description").getAsString() : null, "OTH",
                        Instant.now().toString()));
            }
            return new StubServer.Response(201, null);
        });
        server.route("PUT", "/common-api/notebooks/([^/]+)", (path, query, body) -> {
            JsonObject renaming = StubServer.GSON.fromJson(body, JsonObject.class);
            synchronized (notebooks) {
                Notebook notebook = notebooks.get(path.group(1));
                if (notebook == null) {
                    return new StubServer.Response(404, null);
                }
                notebook.name = renaming.get("name").getAsString();
            }
            return new StubServer.Response(204, null);
        });
        server.route("DELETE", "/common-api/notebooks/([^/]+)", (path, query, body) -> {
            synchronized (notebooks) {
                return new StubServer.Response(notebooks.remove(path.group(1)) == null ? 404 : 204, null);
            }
        });
        server.route("POST", "/common-api/notebooks/([^/]+)/recipes", (path, query, body) -> {
            String recipeId = StubServer.GSON.fromJson(body, JsonObject.class).get("id").getAsString();
            synchronized (notebooks) {
                Notebook notebook = notebooks.get(path.group(1));
                if (notebook == null) {
                    return new StubServer.Response(404, null);
                }
                if (!notebook.recipeIds.contains(recipeId)) {
                    notebook.recipeIds.add(recipeId);
                }
            }
            return new StubServer.Response(204, null);
        });
        server.route("DELETE", "/common-api/notebooks/([^/]+)/recipes", (path, query, body) -> {
            JsonArray ids = StubServer.GSON.fromJson(body, JsonObject.class).getAsJsonArray("ids");
            synchronized (notebooks) {
                Notebook notebook = notebooks.get(path.group(1));
                if (notebook == null) {
                    return new StubServer.Response(404, null);
                }
                ids.forEach(id -> notebook.recipeIds.remove(id.getAsString()));
            }
            return new StubServer.Response(204, null);
        });
        server.route("GET", "/common-api/notebooks/recipes/([^/]+)", (path, query, body) -> {
            String topRecipeId = topRecipeOf(path.group(1));
            boolean held = false;
            synchronized (notebooks) {
                for (Notebook notebook : notebooks.values()) {
                    held |= notebook.recipeIds.contains(topRecipeId);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("value", held);
            return new StubServer.Response(200, answer);
        });
        server.route("POST", "/common-api/notebooks/([^/]+)/recipes/search", (path, query, body) -> {
            JsonObject searchBody = body.isEmpty() ? new JsonObject() : StubServer.GSON.fromJson(body, JsonObject.class);
            List<JsonObject> found;
            synchronized (notebooks) {
                Notebook notebook = notebooks.get(path.group(1));
                if (notebook == null) {
                    return new StubServer.Response(404, null);
                }
                found = inMarket(notebook, query, searchBody);
            }
            int page = Integer.parseInt(query.getOrDefault("page", "0"));
            int size = Integer.parseInt(query.getOrDefault("size", "50"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                content.add(found.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("number", page);
            pageInfo.addProperty("size", size);
            pageInfo.addProperty("totalElements", found.size());
            pageInfo.addProperty("totalPages", size == 0 ? 0 : (found.size() + size - 1) / size);
            JsonObject answer = new JsonObject();
            answer.add("content", content);
            answer.add("page", pageInfo);
            return new StubServer.Response(200, answer);
        });
    }

    /**
     * The notebook's recipes of the asked market and language that the body's filters let
     * through, one variant per top recipe, sorted by the body's sort, as search hits.
     */
    private static List<JsonObject> inMarket(Notebook notebook, Map<String, String> query, JsonObject body) throws IOException {
        Map<JsonObject, Integer> variants = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject recipe : RecipesEndpoints.filtered(query, body)) {
            String topRecipeId = RecipesEndpoints.values(recipe, "groupingId.functionalId").get(0);
            if (notebook.recipeIds.contains(topRecipeId) && seen.add(topRecipeId)) {
                variants.put(recipe, 0);
            }
        }
        List<JsonObject> found = new ArrayList<>(variants.keySet());
        JsonElement sort = body.get("sort");
        found.sort(RecipesEndpoints.sort(sort != null && sort.isJsonObject() ? sort.getAsJsonObject() : null, variants));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject recipe : found) {
            hits.add(RecipesEndpoints.searchRecipe(recipe));
        }
        return hits;
    }

    /** The top recipe of a variant id; any other id is taken as a top recipe id. */
    private static String topRecipeOf(String id) throws IOException {
        for (JsonElement element : RecipesEndpoints.recipes()) {
            JsonObject recipe = element.getAsJsonObject();
            if (RecipesEndpoints.values(recipe, "fid.functionalId").contains(id)) {
                return RecipesEndpoints.values(recipe, "groupingId.functionalId").get(0);
            }
        }
        return id;
    }

    private static JsonObject toJson(Notebook notebook, String recipeId, List<JsonObject> inMarket) {
        JsonObject json = new JsonObject();
        JsonObject identifier = new JsonObject();
        identifier.addProperty("functionalId", notebook.id);
        json.add("identifier", identifier);
        json.addProperty("name", notebook.name);
        json.addProperty("description", notebook.description);
        json.addProperty("type", notebook.type);
        json.addProperty("creationDate", notebook.creationDate);
        json.addProperty("numberOfRecipes", notebook.recipeIds.size());
        json.addProperty("numberOfRecipesByDomainMarket", inMarket.size());
        json.addProperty("hasRequestedRecipe", recipeId != null && notebook.recipeIds.contains(recipeId));
        JsonArray medias = new JsonArray();
        for (JsonObject recipe : inMarket.subList(0, Math.min(MAX_COVERS, inMarket.size()))) {
            JsonObject cover = recipe.getAsJsonObject("cover");
            if (cover != null && cover.has("media")) {
                JsonObject resourceMedia = new JsonObject();
                resourceMedia.add("media", cover.get("media"));
                medias.add(resourceMedia);
            }
        }
        json.add("resourceMedias", medias);
        return json;
    }
}
