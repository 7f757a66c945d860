// Stand-in for the recipes back end (the recipes module's RetrofitRecipesInterface), working on the
// made-up data under /data/recipes:
//   POST /common-api/recipes/search/?lang&market&page&size&q&groupBy&myUniverse  search: filters the
//        recipe variants by lang/market, the body's fieldFilters (field path, values, type
//        inclusion/exclusion; without a status.key filter, the detail's default statuses),
//        facetFilters (facet, key, type) and the selected ingredients (a
//        "...Nested..." object name -> food, or an array of filter groups), matches q
//        (words, trailing "*" = prefix) on title and food names, sorts by the body's sort, groups by
//        top recipe or marketing food, computes the facets of facets.json and answers one page.
//   POST /common-api/recipes/acp/ingredients?lang&market&q  foods whose name has a word starting with q.
//   POST /common-api/recipes/facet/yield?lang&market  the variant (key) that the body's filters pick.
//   GET  /common-api/v2/recipes/PRO/{variantId}/?applianceGroup&status  one variant in full (only the
//        asked appliance group's sequences and binaries; status defaults to PUBLISHED,VALIDATED_MARKET),
//        GET .../{variantId}/binaries/{group}/download the bytes of a recipe binary.
//   GET  /common-api/v2/sync/units/0/?lang  and  /common-api/v2/sync/marketingFoods/0/?lang&market
//   GET  /common-api/packs/{packId}/binaries (links), GET .../binaries/{group}/download (the bytes),
//   POST /common-api/datarefs/packs/search?page&size&lang&market, GET /common-api/references/packs/{key}.
// Filters see the full variant plus the search hit's fields (identifier, community). A field path
// is read through objects and arrays ("ingredients.food.key"); "key" on a plain value is the value
// itself ("lang.key" reads "lang": "en"); a path ending on an object reads its key or functionalId;
// "x_TYPE" reads x of the elements whose type is TYPE ("classifications.key_FOOD_COOKING"). A value
// matches by equality, "*" (any value), "[a TO b]" (either end may be *), ">=a", "<=a", ">a", "<a",
// "true"/"false" (some value / none, on a path that holds no flags). facets.json gives some paths a
// kind, "min" (the recipe's value is at least the filter value, e.g. rating) or "max" (at most, e.g.
// duration in minutes), as does a field filter of type "minimum"/"maximum". Numbers compare as
// numbers, ISO dates as instants (or epoch milliseconds).
package com.zensavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecipesEndpoints {

    private static final Pattern TYPED_SEGMENT = Pattern.compile("(\\w+?)_([A-Z][A-Z_]*)");
    private static final Pattern RANGE = Pattern.compile("\\[\\s*(\\S+)\\s+TO\\s+(\\S+)\\s*\\]");
    private static final Pattern FACET_KEY = Pattern.compile("\u00a4\u00a4([\\w ]*)\u00a4\u00a4");
    /** Statuses a variant may have when the detail is asked without a status list. */
    private static final Set<String> DEFAULT_STATUSES = Set.of("PUBLISHED", "VALIDATED_MARKET");

    private RecipesEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "/common-api/recipes/search/?", (path, query, body) -> search(query, object(body)));
        server.route("POST", "/common-api/recipes/acp/ingredients/?", (path, query, body) -> autoComplete(query, object(body)));
        server.route("POST", "/common-api/recipes/facet/yield/?", (path, query, body) -> yieldFacet(query, object(body)));
        server.route("GET", "/common-api/v2/recipes/PRO/([^/]+)/?",
                (path, query, body) -> variant(server, path.group(1), query.get("applianceGroup"), query.get("status")));
        server.route("GET", "/common-api/v2/recipes/PRO/([^/]+)/binaries/([^/]+)/download",
                (path, query, body) -> recipeBinary(path.group(1), path.group(2)));
        server.route("GET", "/common-api/v2/sync/units/0/?", (path, query, body) -> units(query.get("lang")));
        server.route("GET", "/common-api/v2/sync/marketingFoods/0/?", (path, query, body) -> marketingFoods(query));
        server.route("GET", "/common-api/packs/([^/]+)/binaries/?", (path, query, body) -> packBinaries(server, path.group(1)));
        server.route("GET", "/common-api/packs/([^/]+)/binaries/([^/]+)/download",
                (path, query, body) -> packBinary(path.group(1), path.group(2)));
        server.route("POST", "/common-api/datarefs/packs/search/?", (path, query, body) -> searchPacks(query, object(body)));
        server.route("GET", "/common-api/references/packs/([^/]+)/?", (path, query, body) -> pack(path.group(1)));
    }

    // ---- recipes -------------------------------------------------------------------------------

    private static StubServer.Response search(Map<String, String> query, JsonObject body) throws IOException {
        Map<JsonObject, Integer> scores = new LinkedHashMap<>();
        List<String> words = words(query.get("q"));
        boolean myUniverse = Boolean.parseBoolean(query.get("myUniverse"));
        for (JsonObject recipe : filtered(query, body)) {
            int score = score(recipe, words);
            if ((words.isEmpty() || score > 0) && (!myUniverse || bool(recipe, "mine"))) {
                scores.put(recipe, score);
            }
        }
        List<JsonObject> found = new ArrayList<>(scores.keySet());
        found.sort(sort(body.getAsJsonObject("sort"), scores));
        found = group(found, query.get("groupBy"));

        int page = intParam(query, "page", 0);
        int size = intParam(query, "size", 20);
        JsonArray recipes = new JsonArray();
        for (JsonObject recipe : slice(found, page, size)) {
            recipes.add(searchRecipe(recipe));
        }
        JsonObject answer = new JsonObject();
        answer.add("recipes", recipes);
        answer.add("page", page(found.size(), page, size));
        answer.add("facets", facets(found));
        return new StubServer.Response(200, answer);
    }

    /** The day the made-up recipes' dates were written as of. */
    private static final LocalDate DATA_WRITTEN = LocalDate.of(2026, 12, 17);

    /**
     * The made-up recipe variants, their publication and modification dates moved on by the days
     * since the data were written, so that they stay as recent as they were then.
     */
    static JsonArray recipes() throws IOException {
        JsonArray recipes = StubServer.data("recipes/recipes.json").getAsJsonArray();
        long days = java.time.temporal.ChronoUnit.DAYS.between(DATA_WRITTEN, LocalDate.now(ZoneOffset.UTC));
        for (JsonElement element : recipes) {
            for (String field : new String[] {"publicationDate", "modificationDate"}) {
                JsonObject recipe = element.getAsJsonObject();
                if (recipe.has(field)) {
                    recipe.addProperty(field, java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                            OffsetDateTime.parse(recipe.get(field).getAsString()).plusDays(days)));
                }
            }
        }
        return recipes;
    }

    /** The variants of the asked lang and market that every filter of the body lets through. */
    static List<JsonObject> filtered(Map<String, String> query, JsonObject body) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        // A body with no status filter finds the statuses that the detail serves by default.
        boolean statusFiltered = false;
        for (JsonElement filter : array(body, "fieldFilters")) {
            statusFiltered |= "status.key".equals(string(filter.getAsJsonObject(), "field"));
        }
        for (JsonElement element : recipes()) {
            JsonObject recipe = element.getAsJsonObject();
            // The filters may name fields of the full recipe or of the search hit (identifier, community).
            JsonObject index = recipe.deepCopy();
            searchRecipe(recipe).entrySet().forEach(member -> {
                if (!index.has(member.getKey())) {
                    index.add(member.getKey(), member.getValue());
                }
            });
            if (sameParam(query.get("lang"), recipe, "lang") && sameParam(query.get("market"), recipe, "market")
                    && (statusFiltered || DEFAULT_STATUSES.contains(values(recipe, "status.key").get(0)))
                    && passes(index, body)) {
                found.add(recipe);
            }
        }
        return found;
    }

    private static boolean sameParam(String wanted, JsonObject recipe, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(string(recipe, field));
    }

    private static boolean passes(JsonElement document, JsonObject body) throws IOException {
        for (JsonElement filter : array(body, "fieldFilters")) {
            if (!passesFieldFilter(document, filter.getAsJsonObject())) {
                return false;
            }
        }
        // Facet filters on one facet are alternatives; different facets must all hold.
        Map<String, Boolean> facets = new LinkedHashMap<>();
        for (JsonElement element : array(body, "facetFilters")) {
            JsonObject filter = element.getAsJsonObject();
            String facet = string(filter, "facet");
            JsonObject definition = facetDefinition(facet);
            String path = definition == null ? facet : definition.get("path").getAsString();
            String key = string(filter, "key");
            Matcher token = FACET_KEY.matcher(key == null ? "" : key);
            boolean matches = matches(values(document, path), token.find() ? token.group(1) : key, kind(definition));
            if ("exclusion".equalsIgnoreCase(string(filter, "type"))) {
                if (matches) {
                    return false;
                }
            } else {
                facets.merge(facet, matches, Boolean::logicalOr);
            }
        }
        if (facets.containsValue(false)) {
            return false;
        }
        // Nested groups (e.g. the selected ingredients): each group must hold, and a group naming a
        // path must hold within one element of that path.
        for (Map.Entry<String, JsonElement> member : body.entrySet()) {
            if (member.getKey().toLowerCase(Locale.ROOT).contains("nested") && member.getValue().isJsonObject()) {
                // Selected ingredients as name -> food: the recipe must hold each of them.
                Set<String> foods = new HashSet<>();
                for (String food : values(document, "ingredients.food.key")) {
                    foods.add(normalize(food));
                }
                for (String food : values(document, "ingredients.food.name")) {
                    foods.add(normalize(food));
                }
                for (Map.Entry<String, JsonElement> ingredient : member.getValue().getAsJsonObject().entrySet()) {
                    if (!foods.contains(normalize(ingredient.getKey()))
                            && !(ingredient.getValue().isJsonPrimitive() && foods.contains(normalize(ingredient.getValue().getAsString())))) {
                        return false;
                    }
                }
            }
            if (member.getKey().toLowerCase(Locale.ROOT).contains("nested") && member.getValue().isJsonArray()) {
                for (JsonElement group : member.getValue().getAsJsonArray()) {
                    if (group.isJsonObject() && !passesGroup(document, group.getAsJsonObject())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean passesGroup(JsonElement document, JsonObject group) throws IOException {
        if (group.has("field")) {
            return passesFieldFilter(document, group);
        }
        List<JsonObject> filters = new ArrayList<>();
        for (Map.Entry<String, JsonElement> member : group.entrySet()) {
            if (member.getValue().isJsonArray()) {
                for (JsonElement filter : member.getValue().getAsJsonArray()) {
                    if (filter.isJsonObject() && filter.getAsJsonObject().has("field")) {
                        filters.add(filter.getAsJsonObject());
                    }
                }
            }
        }
        String path = group.has("path") ? string(group, "path") : string(group, "nestedPath");
        List<JsonElement> scopes = new ArrayList<>();
        if (path == null) {
            scopes.add(document);
        } else {
            collect(document, Arrays.asList(path.split("\\.")), 0, scopes, false);
        }
        for (JsonElement scope : scopes) {
            boolean all = true;
            for (JsonObject filter : filters) {
                JsonObject relative = filter.deepCopy();
                String field = string(filter, "field");
                if (path != null && field.startsWith(path + ".")) {
                    relative.addProperty("field", field.substring(path.length() + 1));
                }
                all &= passesFieldFilter(scope, relative);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean passesFieldFilter(JsonElement document, JsonObject filter) throws IOException {
        String field = string(filter, "field");
        JsonObject definition = facetDefinition(field);
        List<String> actual = values(document, definition == null ? field : definition.get("path").getAsString());
        boolean any = false;
        JsonArray wanted = filter.has("values") ? array(filter, "values") : array(filter, "value");
        String type = String.valueOf(string(filter, "type")).toLowerCase(Locale.ROOT);
        String kind = type.startsWith("min") ? "min" : type.startsWith("max") ? "max" : kind(definition);
        for (JsonElement value : wanted) {
            any |= matches(actual, value.getAsString(), kind);
        }
        boolean exclusion = type.equals("exclusion");
        return exclusion ? !any : any || wanted.size() == 0;
    }

    private static JsonObject facetDefinition(String nameOrPath) throws IOException {
        for (JsonElement element : StubServer.data("recipes/facets.json").getAsJsonArray()) {
            JsonObject definition = element.getAsJsonObject();
            if (definition.get("name").getAsString().equals(nameOrPath)
                    || definition.get("path").getAsString().equals(nameOrPath)) {
                return definition;
            }
        }
        return null;
    }

    private static String kind(JsonObject definition) {
        return definition == null ? "terms" : definition.get("kind").getAsString();
    }

    /** Whether one of the values found at a path matches the wanted value. */
    static boolean matches(List<String> actual, String wanted, String kind) {
        wanted = wanted.trim();
        boolean flags = !actual.isEmpty() && actual.stream().allMatch(value -> value.equals("true") || value.equals("false"));
        if (wanted.equals("*") || (wanted.equals("true") && !flags)) {
            return !actual.isEmpty();
        }
        if (wanted.equals("false") && !flags) {
            return actual.isEmpty();
        }
        for (String value : actual) {
            Matcher range = RANGE.matcher(wanted);
            boolean match;
            if (range.matches()) {
                match = (range.group(1).equals("*") || compare(value, range.group(1)) >= 0)
                        && (range.group(2).equals("*") || compare(value, range.group(2)) <= 0);
            } else if (wanted.startsWith(">=")) {
                match = compare(value, wanted.substring(2).trim()) >= 0;
            } else if (wanted.startsWith("<=")) {
                match = compare(value, wanted.substring(2).trim()) <= 0;
            } else if (wanted.startsWith(">")) {
                match = compare(value, wanted.substring(1).trim()) > 0;
            } else if (wanted.startsWith("<")) {
                match = compare(value, wanted.substring(1).trim()) < 0;
            } else if (kind.equals("min")) {
                match = compare(value, wanted) >= 0;
            } else if (kind.equals("max")) {
                match = compare(value, wanted) <= 0;
            } else {
                match = compare(value, wanted) == 0;
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    private static int compare(String a, String b) {
        Double x = comparable(a);
        Double y = comparable(b);
        if (x != null && y != null) {
            return Double.compare(x, y);
        }
        return a.compareToIgnoreCase(b);
    }

    /** A number, or an ISO date as epoch milliseconds, else null. */
    private static Double comparable(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException notNumber) {
            try {
                return (double) OffsetDateTime.parse(value).toInstant().toEpochMilli();
            } catch (RuntimeException notDateTime) {
                try {
                    return (double) LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
                } catch (RuntimeException notDate) {
                    return null;
                }
            }
        }
    }

    /** The plain values found at a dotted path, through objects and arrays. */
    static List<String> values(JsonElement document, String path) {
        List<JsonElement> found = new ArrayList<>();
        collect(document, Arrays.asList(path.split("\\.")), 0, found, true);
        List<String> values = new ArrayList<>();
        for (JsonElement element : found) {
            values.add(element.getAsString());
        }
        return values;
    }

    private static void collect(JsonElement node, List<String> path, int index, List<JsonElement> out, boolean leaves) {
        if (node == null || node.isJsonNull()) {
            return;
        }
        if (node.isJsonArray()) {
            for (JsonElement element : node.getAsJsonArray()) {
                collect(element, path, index, out, leaves);
            }
            return;
        }
        if (index == path.size()) {
            if (leaves && node.isJsonObject()) {
                // A path ending on a reference object reads its key or functional id.
                node = node.getAsJsonObject().has("key") ? node.getAsJsonObject().get("key") : node.getAsJsonObject().get("functionalId");
            }
            if (!leaves || (node != null && node.isJsonPrimitive())) {
                out.add(node);
            }
            return;
        }
        String segment = path.get(index);
        if (node.isJsonPrimitive()) {
            if (segment.equals("key")) {
                collect(node, path, index + 1, out, leaves);
            }
            return;
        }
        JsonObject object = node.getAsJsonObject();
        if (object.has(segment)) {
            collect(object.get(segment), path, index + 1, out, leaves);
            return;
        }
        Matcher typed = TYPED_SEGMENT.matcher(segment);
        if (typed.matches() && values(object, "type.key").contains(typed.group(2))) {
            collect(object.get(typed.group(1)), path, index + 1, out, leaves);
        }
    }

    private static List<String> words(String query) {
        List<String> words = new ArrayList<>();
        if (query != null) {
            for (String word : normalize(query.replace("*", " ")).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /** How many of the words start a word of the title, a food name or the marketing food name. */
    private static int score(JsonObject recipe, List<String> words) {
        List<String> texts = new ArrayList<>(values(recipe, "title"));
        texts.addAll(values(recipe, "ingredients.food.name"));
        texts.addAll(values(recipe, "marketingFood.name"));
        Set<String> recipeWords = new HashSet<>();
        for (String text : texts) {
            recipeWords.addAll(words(text));
        }
        int score = 0;
        for (String word : words) {
            if (recipeWords.stream().anyMatch(recipeWord -> recipeWord.startsWith(word))) {
                score++;
            }
        }
        return score;
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The body's sort: its name is a field path of the recipe, or names one by a word (rating,
     * popularity, date, alphabetical/title/name, yield); anything else (relevance) sorts by how many
     * query words matched. Direction asc or desc.
     */
    static Comparator<JsonObject> sort(JsonObject sort, Map<JsonObject, Integer> scores) {
        String name = sort == null ? null : string(sort, "name");
        boolean descending = sort != null && "desc".equalsIgnoreCase(string(sort, "direction"));
        String key = name == null ? "" : name.toLowerCase(Locale.ROOT);
        String path;
        if (name != null && !name.isEmpty() && scores.keySet().stream().anyMatch(recipe -> !values(recipe, name).isEmpty())) {
            path = name;
        } else if (key.contains("rat")) {
            path = "communityTopRecipe.rating";
        } else if (key.contains("popul")) {
            path = "communityTopRecipe.raters";
        } else if (key.contains("date")) {
            path = "publicationDate";
        } else if (key.contains("alpha") || key.contains("title") || key.contains("name")) {
            path = "title";
        } else if (key.contains("yield")) {
            path = "yield.quantity";
        } else {
            Comparator<JsonObject> relevance = Comparator.comparing(scores::get);
            return relevance.reversed();
        }
        Comparator<JsonObject> byPath = (a, b) -> {
            List<String> x = values(a, path);
            List<String> y = values(b, path);
            if (x.isEmpty() || y.isEmpty()) {
                return Boolean.compare(x.isEmpty(), y.isEmpty());
            }
            return compare(normalize(x.get(0)), normalize(y.get(0)));
        };
        return descending ? byPath.reversed() : byPath;
    }

    /** One variant per top recipe (TOP_RECIPE) or per marketing food (MARKETING_FOOD). */
    private static List<JsonObject> group(List<JsonObject> recipes, String groupBy) {
        String by = groupBy == null ? "" : groupBy.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT);
        if (!by.equals("toprecipe") && !by.equals("marketingfood")) {
            return recipes;
        }
        Set<String> seen = new HashSet<>();
        List<JsonObject> grouped = new ArrayList<>();
        for (JsonObject recipe : recipes) {
            List<String> food = values(recipe, "marketingFood.key");
            String key = by.equals("marketingfood") && !food.isEmpty() ? "food:" + food.get(0)
                    : values(recipe, "groupingId.functionalId").get(0);
            if (seen.add(key)) {
                grouped.add(recipe);
            }
        }
        return grouped;
    }

    /** A search hit in the shape the search beans read. */
    static JsonObject searchRecipe(JsonObject recipe) {
        JsonObject hit = new JsonObject();
        hit.addProperty("groupingId", values(recipe, "groupingId.functionalId").get(0));
        JsonObject fid = recipe.getAsJsonObject("fid");
        JsonObject identifier = new JsonObject();
        identifier.add("functionalId", fid.get("functionalId"));
        identifier.add("sourceSystem", fid.get("sourceSystem"));
        identifier.add("version", fid.get("version"));
        hit.add("identifier", identifier);
        for (String field : new String[] {"title", "market", "lang", "publicationDate", "tips"}) {
            hit.add(field, recipe.get(field));
        }
        for (String field : new String[] {"domain", "privacyLevel", "recipeType"}) {
            hit.add(field, first(values(recipe, field + ".key")));
        }
        hit.add("creator", first(values(recipe, "creator.nickname")));
        for (JsonElement element : array(recipe, "resourceMedias")) {
            JsonObject resource = element.getAsJsonObject();
            if (resource.has("isCover") && resource.get("isCover").getAsBoolean()) {
                JsonObject media = resource.getAsJsonObject("media");
                JsonObject searchMedia = new JsonObject();
                searchMedia.add("key", media.get("id"));
                for (String field : new String[] {"thumbnail", "original", "type"}) {
                    searchMedia.add(field, media.get(field));
                }
                JsonObject cover = new JsonObject();
                cover.add("identifier", resource.get("_id"));
                cover.add("media", searchMedia);
                hit.add("cover", cover);
                break;
            }
        }
        hit.add("community", recipe.get("communityTopRecipe"));
        hit.add("brand", recipe.get("brand"));
        hit.add("marketingFood", recipe.get("marketingFood"));
        hit.add("coreClassifications", recipe.get("classifications"));
        return hit;
    }

    private static JsonArray facets(List<JsonObject> recipes) throws IOException {
        JsonArray facets = new JsonArray();
        for (JsonElement element : StubServer.data("recipes/facets.json").getAsJsonArray()) {
            JsonObject definition = element.getAsJsonObject();
            String path = definition.get("path").getAsString();
            Map<String, Integer> counts = new LinkedHashMap<>();
            if (definition.has("keys")) {
                for (JsonElement key : definition.getAsJsonArray("keys")) {
                    int count = 0;
                    for (JsonObject recipe : recipes) {
                        count += matches(values(recipe, path), key.getAsString(), kind(definition)) ? 1 : 0;
                    }
                    counts.put(key.getAsString(), count);
                }
            } else if (kind(definition).equals("terms")) {
                for (JsonObject recipe : recipes) {
                    for (String value : new HashSet<>(values(recipe, path))) {
                        counts.merge(value, 1, Integer::sum);
                    }
                }
            } else {
                continue;
            }
            JsonArray values = new JsonArray();
            counts.forEach((key, count) -> {
                JsonObject value = new JsonObject();
                value.addProperty("key", key);
                value.addProperty("count", count);
                values.add(value);
            });
            JsonObject facet = new JsonObject();
            facet.add("name", definition.get("name"));
            facet.add("values", values);
            facets.add(facet);
        }
        return facets;
    }

    private static StubServer.Response autoComplete(Map<String, String> query, JsonObject body) throws IOException {
        List<String> words = words(query.get("q"));
        Set<String> selected = new HashSet<>();
        for (Map.Entry<String, JsonElement> member : body.entrySet()) {
            if (member.getValue().isJsonArray()) {
                for (JsonElement value : member.getValue().getAsJsonArray()) {
                    if (value.isJsonPrimitive()) {
                        selected.add(normalize(value.getAsString()));
                    }
                }
            }
        }
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonObject recipe : filtered(query, new JsonObject())) {
            Set<String> counted = new HashSet<>();
            for (JsonElement element : array(recipe, "ingredients")) {
                JsonObject food = element.getAsJsonObject().getAsJsonObject("food");
                String key = food.get("key").getAsString();
                String name = food.get("name").getAsString();
                if (!words.isEmpty() && words(name).stream().anyMatch(word -> word.startsWith(words.get(words.size() - 1)))
                        && !selected.contains(normalize(key)) && !selected.contains(normalize(name)) && counted.add(key)) {
                    names.put(key, name);
                    uses.merge(key, 1, Integer::sum);
                }
            }
        }
        List<String> keys = new ArrayList<>(names.keySet());
        keys.sort(Comparator.comparing((String key) -> -uses.get(key)).thenComparing(names::get));
        JsonArray ingredients = new JsonArray();
        for (String key : keys.subList(0, Math.min(10, keys.size()))) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("id", key);
            ingredient.addProperty("name", names.get(key));
            ingredients.add(ingredient);
        }
        JsonObject answer = new JsonObject();
        answer.add("ingredients", ingredients);
        return new StubServer.Response(200, answer);
    }

    /** The variant the body's filters (a recipe and a yield) pick: key = its id. */
    private static StubServer.Response yieldFacet(Map<String, String> query, JsonObject body) throws IOException {
        List<JsonObject> found = filtered(query, body);
        if (found.isEmpty()) {
            return new StubServer.Response(404, null);
        }
        found.sort(Comparator.comparing(recipe -> Double.parseDouble(values(recipe, "yield.quantity").get(0))));
        JsonObject answer = new JsonObject();
        answer.add("key", found.get(0).getAsJsonObject("fid").get("functionalId"));
        answer.add("name", found.get(0).getAsJsonObject("yield").get("quantityDisplay"));
        answer.addProperty("count", found.size());
        return new StubServer.Response(200, answer);
    }

    private static StubServer.Response variant(StubServer server, String variantId, String applianceGroup, String status)
            throws IOException {
        Set<String> statuses = status == null || status.isEmpty() ? DEFAULT_STATUSES : Set.of(status.split(","));
        for (JsonElement element : recipes()) {
            JsonObject recipe = element.getAsJsonObject();
            if (variantId.equals(recipe.getAsJsonObject("fid").get("functionalId").getAsString())
                    && statuses.contains(values(recipe, "status.key").get(0))) {
                JsonObject answer = recipe.deepCopy();
                answer.remove("mine");
                // Each binary (the recipe for an appliance group) is given as a link to download it.
                JsonArray binaries = new JsonArray();
                for (JsonElement binary : array(answer, "binaries")) {
                    String group = values(binary, "applianceGroup.key").get(0);
                    if (applianceGroup == null || applianceGroup.isEmpty() || applianceGroup.equals(group)) {
                        JsonObject link = binary.getAsJsonObject().deepCopy();
                        link.remove("file");
                        link.addProperty("link", server.baseUrl() + "common-api/v2/recipes/PRO/" + variantId + "/binaries/" + group + "/download");
                        binaries.add(link);
                    }
                }
                answer.add("binaries", binaries);
                if (applianceGroup != null && !applianceGroup.isEmpty()) {
                    // Only the sequences of the asked appliance group stay in the steps.
                    for (JsonElement step : array(answer, "steps")) {
                        JsonArray sequences = new JsonArray();
                        for (JsonElement sequence : array(step.getAsJsonObject(), "sequences")) {
                            if (values(sequence, "applianceGroup.key").contains(applianceGroup)) {
                                sequences.add(sequence);
                            }
                        }
                        step.getAsJsonObject().add("sequences", sequences);
                    }
                }
                return new StubServer.Response(200, answer);
            }
        }
        return new StubServer.Response(404, null);
    }

    private static StubServer.Response recipeBinary(String variantId, String applianceGroup) throws IOException {
        for (JsonElement element : recipes()) {
            JsonObject recipe = element.getAsJsonObject();
            if (variantId.equals(recipe.getAsJsonObject("fid").get("functionalId").getAsString())) {
                for (JsonElement binary : array(recipe, "binaries")) {
                    if (values(binary, "applianceGroup.key").contains(applianceGroup)) {
                        return bytes("/data/recipes/binaries/" + binary.getAsJsonObject().get("file").getAsString());
                    }
                }
            }
        }
        return new StubServer.Response(404, null);
    }

    private static StubServer.Response bytes(String resource) throws IOException {
        try (InputStream in = RecipesEndpoints.class.getResourceAsStream(resource)) {
            return in == null ? new StubServer.Response(404, null) : StubServer.Response.bytes(200, in.readAllBytes());
        }
    }

    private static StubServer.Response units(String lang) throws IOException {
        JsonArray units = StubServer.data("recipes/units.json").getAsJsonObject().getAsJsonArray(lang == null ? "" : lang);
        if (units == null) {
            return new StubServer.Response(404, null);
        }
        JsonObject answer = new JsonObject();
        answer.add("recipesUnits", units);
        return new StubServer.Response(200, answer);
    }

    private static StubServer.Response marketingFoods(Map<String, String> query) throws IOException {
        JsonArray foods = new JsonArray();
        for (JsonElement element : StubServer.data("recipes/marketing-foods.json").getAsJsonArray()) {
            JsonObject food = element.getAsJsonObject();
            if (sameParam(query.get("lang"), food, "lang") && sameParam(query.get("market"), food, "market")) {
                JsonObject answer = new JsonObject();
                answer.add("id", food.get("id"));
                answer.add("name", food.get("name"));
                answer.addProperty("normalizedName", normalize(food.get("name").getAsString()));
                foods.add(answer);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("marketingFood", foods);
        return new StubServer.Response(200, answer);
    }

    // ---- packs ---------------------------------------------------------------------------------

    private static JsonObject packData(String key) throws IOException {
        for (JsonElement element : StubServer.data("recipes/packs.json").getAsJsonArray()) {
            if (key.equals(element.getAsJsonObject().get("key").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubServer.Response packBinaries(StubServer server, String packId) throws IOException {
        JsonObject pack = packData(packId);
        if (pack == null) {
            return new StubServer.Response(404, null);
        }
        JsonArray binaries = new JsonArray();
        for (JsonElement element : pack.getAsJsonArray("binaries")) {
            JsonObject binary = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.add("applianceGroup", binary.get("applianceGroup"));
            answer.add("version", binary.get("version"));
            answer.addProperty("link", server.baseUrl() + "common-api/packs/" + packId + "/binaries/"
                    + binary.get("applianceGroup").getAsString() + "/download");
            binaries.add(answer);
        }
        return new StubServer.Response(200, binaries);
    }

    private static StubServer.Response packBinary(String packId, String applianceGroup) throws IOException {
        JsonObject pack = packData(packId);
        for (JsonElement element : pack == null ? new JsonArray() : pack.getAsJsonArray("binaries")) {
            JsonObject binary = element.getAsJsonObject();
            if (applianceGroup.equals(binary.get("applianceGroup").getAsString())) {
                return bytes("/data/recipes/packs/" + binary.get("file").getAsString());
            }
        }
        return new StubServer.Response(404, null);
    }

    /** Packs searched by the body's fieldFilters (name.lang, market.key, domain.key, status.key). */
    private static StubServer.Response searchPacks(Map<String, String> query, JsonObject body) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : StubServer.data("recipes/packs.json").getAsJsonArray()) {
            JsonObject pack = element.getAsJsonObject();
            JsonObject index = new JsonObject();
            index.add("key", pack.get("key"));
            JsonArray names = new JsonArray();
            JsonArray markets = new JsonArray();
            for (Map.Entry<String, JsonElement> market : pack.getAsJsonObject("name").entrySet()) {
                markets.add(market.getKey());
                for (Map.Entry<String, JsonElement> name : market.getValue().getAsJsonObject().entrySet()) {
                    String wantedMarket = query.get("market");
                    if (wantedMarket == null || wantedMarket.isEmpty() || wantedMarket.equals(market.getKey())) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("lang", name.getKey());
                        entry.add("value", name.getValue());
                        names.add(entry);
                    }
                }
            }
            index.add("name", names);
            index.add("market", markets);
            index.add("domain", pack.get("domain"));
            index.add("status", pack.get("status"));
            JsonArray medias = new JsonArray();
            for (JsonElement media : pack.getAsJsonArray("medias")) {
                JsonObject resource = new JsonObject();
                resource.add("media", media);
                medias.add(resource);
            }
            index.add("medias", medias);
            if (passes(index, body)) {
                found.add(index);
            }
        }
        String lang = query.get("lang");
        Comparator<JsonObject> byName = Comparator.comparing(pack -> normalize(packName(pack, lang)));
        JsonObject sort = body.getAsJsonObject("sort");
        found.sort(sort != null && "desc".equalsIgnoreCase(string(sort, "direction")) ? byName.reversed() : byName);

        Set<String> fieldList = new HashSet<>();
        for (JsonElement field : array(body, "fieldList")) {
            fieldList.add(field.getAsString());
        }
        int page = intParam(query, "page", 0);
        int size = intParam(query, "size", 1000);
        JsonArray items = new JsonArray();
        for (JsonObject pack : slice(found, page, size)) {
            JsonObject item = new JsonObject();
            item.add("key", pack.get("key"));
            for (String field : new String[] {"name", "domain", "medias"}) {
                if (fieldList.isEmpty() || fieldList.contains(field)) {
                    item.add(field, pack.get(field));
                }
            }
            if (item.has("name") && lang != null) {
                JsonArray names = new JsonArray();
                for (JsonElement name : item.getAsJsonArray("name")) {
                    if (lang.equals(name.getAsJsonObject().get("lang").getAsString())) {
                        names.add(name);
                    }
                }
                item.add("name", names);
            }
            if (item.has("domain")) {
                JsonObject domain = new JsonObject();
                domain.add("key", pack.get("domain"));
                item.add("domain", domain);
            }
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("recipesPackItems", items);
        answer.add("page", page(found.size(), page, size));
        return new StubServer.Response(200, answer);
    }

    private static String packName(JsonObject pack, String lang) {
        for (JsonElement name : pack.getAsJsonArray("name")) {
            if (lang == null || lang.equals(name.getAsJsonObject().get("lang").getAsString())) {
                return name.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    private static StubServer.Response pack(String key) throws IOException {
        JsonObject pack = packData(key);
        if (pack == null) {
            return new StubServer.Response(404, null);
        }
        JsonObject answer = new JsonObject();
        answer.add("name", pack.get("name"));
        answer.add("key", pack.get("key"));
        JsonArray medias = new JsonArray();
        for (JsonElement media : pack.getAsJsonArray("medias")) {
            JsonObject resource = new JsonObject();
            resource.add("media", media);
            medias.add(resource);
        }
        answer.add("resourceMedias", medias);
        return new StubServer.Response(200, answer);
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static JsonObject object(String body) {
        JsonElement element = body == null || body.isEmpty() ? null : new JsonParser().parse(body);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject object, String member) {
        JsonElement element = object.get(member);
        if (element == null || element.isJsonNull()) {
            return new JsonArray();
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        JsonArray single = new JsonArray();
        single.add(element);
        return single;
    }

    private static String string(JsonObject object, String member) {
        JsonElement element = object.get(member);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static boolean bool(JsonObject object, String member) {
        JsonElement element = object.get(member);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    private static JsonElement first(List<String> values) {
        return values.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(values.get(0));
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject page(int total, int page, int size) {
        JsonObject answer = new JsonObject();
        answer.addProperty("totalElements", total);
        answer.addProperty("totalPages", size == 0 ? 0 : (total + size - 1) / size);
        answer.addProperty("number", page);
        answer.addProperty("size", size);
        return answer;
    }
}
