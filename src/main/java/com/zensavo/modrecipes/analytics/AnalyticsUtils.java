/*
 * Builds analytics events and passes them to an event collector. A search event gets keywords and,
 * for an advanced search, JSON maps of included and excluded filters taken from the current recipe
 * search body. It is then handed to SearchCollectEventDelayed instead of being sent straight away.
 * Notebook and cooking-preference events go directly to the collector. Every sender returns
 * without doing anything when it is given a null collector, and one shared Gson instance turns the
 * maps and arrays into JSON strings.
 */
package com.zensavo.modrecipes.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesFacetFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.events.notebook.NotebookDeleteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookFavoriteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookUnFavoriteRecipeEvent;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreferencesEvent;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modvocal.analytics.VocalEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyticsUtils {

    /**
     * A Gson with default settings, shared by every method that writes a JSON string into an
     * event.
     */
    private static final Gson sJsonSerializer = new GsonBuilder().create();

    private AnalyticsUtils() {
    }


    /**
     * Compute and send the search event
     *
     * @param isAdvancedSearch True if it's an advanced search, false otherwise
     * @param searchText       The text searched
     * @param eventCollector   The event collector used to collect events
     */
    public static void sendSearchEvent(boolean isAdvancedSearch, String searchText, RecipesSearchApi recipesSearchApi, GSEventCollector eventCollector) {
        // The collector is only checked here. When the delayed send runs later, it fetches the
        // collector again from RecipesApi.
        if (eventCollector == null) {
            return;
        }
        // A plain search with no text is not recorded, but an advanced search is recorded even
        // with empty keywords.
        if (!isAdvancedSearch && TextUtils.isEmpty(searchText)) {
            return;
        }

        RecipeSearchEvent recipeSearchEvent = new RecipeSearchEvent();

        recipeSearchEvent.setKeywords(searchText != null ? searchText : "");    //value may be empty for an advanced search
        // Both filter fields default to an empty string, so a plain search never carries null
        // filters.
        recipeSearchEvent.setExcludedFilters("");
        recipeSearchEvent.setIncludedFilters("");

        if (isAdvancedSearch) {
            // recipesSearchApi must not be null when isAdvancedSearch is true.
            RecipesSearchBody searchBody = recipesSearchApi.getSearchBody(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
            addFiltersParamToEvent(recipeSearchEvent, searchBody);
        }

        SearchCollectEventDelayed.getInstance().startDelayed(recipeSearchEvent);
    }

    private static void addFiltersParamToEvent(RecipeSearchEvent recipeSearchEvent, @NonNull RecipesSearchBody searchBody) {
        Pattern pattern = Pattern.compile("\u00a4\u00a4([\\w ]*)\u00a4\u00a4");

        // Field filters fill the two maps first, and the facet filters below then add to those
        // same maps.
        Map<String, List<String>> includedFilters = mapFacetFiltersAnalytics(searchBody, "inclusion");
        Map<String, List<String>> excludedFilters = mapFacetFiltersAnalytics(searchBody, "exclusion");

        for (RecipesFacetFilter recipesFieldFilter : searchBody.getFacetFilters()) {
            // Only the exact type "exclusion" counts as excluding; any other type, including null,
            // is treated as inclusion.
            boolean isExclusionFilter = "exclusion".equals(recipesFieldFilter.getType());
            String fieldName = recipesFieldFilter.getFacet();

            // If a field filter already created a list under this name, facet values are appended
            // to it. Those lists are fresh copies, so adding to them leaves the search body
            // unchanged.
            List<String> valuesToAdd = isExclusionFilter ? excludedFilters.get(fieldName) : includedFilters.get(fieldName);
            if (valuesToAdd == null) {
                valuesToAdd = new ArrayList<>();
            }

            String keyValue = recipesFieldFilter.getKey();
            Matcher matcher = pattern.matcher(keyValue);
            // Only the first marked span is used.
            if (matcher.find()) {
                keyValue = matcher.group(1);
            }

            valuesToAdd.add(keyValue);

            if (isExclusionFilter) {
                excludedFilters.put(fieldName, valuesToAdd);
            } else {
                includedFilters.put(fieldName, valuesToAdd);
            }
        }

        // For example, one included facet gives {"category":["Dessert"]}, and an empty map gives
        // "{}".
        recipeSearchEvent.setIncludedFilters(sJsonSerializer.toJson(includedFilters));
        recipeSearchEvent.setExcludedFilters(sJsonSerializer.toJson(excludedFilters));
    }

    @NonNull
    private static Map<String, List<String>> mapFacetFiltersAnalytics(@NonNull RecipesSearchBody searchBody, @NonNull String filterType) {
        Map<String, List<String>> filtersValues = new HashMap<>();

        // A field filter with an empty type is changed to "inclusion" on the search body itself.
        // This happens during the first call, so the second call already sees the updated type.
        for (RecipesFieldFilter recipesFieldFilter : searchBody.getFieldFilters()) {
            if (TextUtils.isEmpty(recipesFieldFilter.getType())) {
                recipesFieldFilter.setType("inclusion");
            }
            String field = recipesFieldFilter.getField();

            // Filters of the other type are skipped, and so are the appliance group, language,
            // market, food-cooking classification, source system and privacy level fields.
            if (!filterType.equals(recipesFieldFilter.getType())
                    || "applianceGroups.reference.key".equals(field)
                    || "lang.key".equals(field)
                    || "market.key".equals(field)
                    || "classifications.key_FOOD_COOKING".equals(field)
                    || "id.sourceSystem.key".equals(field)
                    || "privacyLevel.key".equals(field)) {
                continue;
            }

            // getValues() must not be null. If two filters share a field name, the later one
            // replaces the earlier.
            filtersValues.put(field, new ArrayList<>(recipesFieldFilter.getValues()));
        }

        return filtersValues;
    }

    public static VocalEvent createVocalStopCommandEvent(UUID sessionId, String command) {
        // The fully qualified name points to the vocal module's class, which shares this class's
        // simple name, and that class builds the base event for the session.
        VocalEvent vocalEvent = com.zensavo.modvocal.analytics.AnalyticsUtils.createVocalGenericEvent(sessionId);
        vocalEvent.setState("stop_command");
        vocalEvent.setCommand(command);

        return vocalEvent;
    }

    public static void sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions notebookAction, @Nullable GSEventCollector eventCollector) {
        if (null == eventCollector) {
            return;
        }
        NotebookButtonEvent event = new NotebookButtonEvent();
        event.setNotebookAction(notebookAction);
        eventCollector.collectEvent(event);
    }

    public static void sendDeleteRecipeFromNotebookEvent(@NonNull Set<String> recipeIds, @NonNull String notebookId, @Nullable GSEventCollector eventCollector) {
        if (null == eventCollector) {
            return;
        }

        // The array follows the set's iteration order and is stored as a JSON array, for example
        // ["a","b"].
        String[] arrayIds = recipeIds.toArray(new String[recipeIds.size()]);

        NotebookDeleteRecipeEvent notebookButtonEvent = new NotebookDeleteRecipeEvent();
        notebookButtonEvent.setNotebookId(notebookId);
        notebookButtonEvent.setRecipeList(sJsonSerializer.toJson(arrayIds));
        eventCollector.collectEvent(notebookButtonEvent);
    }

    public static void sendFavoriteRecipeOnNotebookEvent(@NonNull String[] notebookList, @NonNull String recipeId, @Nullable GSEventCollector eventCollector) {
        if (null == eventCollector) {
            return;
        }


        NotebookFavoriteRecipeEvent favoriteRecipeEvent = new NotebookFavoriteRecipeEvent();
        // The notebook ids are stored as one JSON array string.
        favoriteRecipeEvent.setNotebookList(sJsonSerializer.toJson(notebookList));
        favoriteRecipeEvent.setRecipeId(recipeId);
        eventCollector.collectEvent(favoriteRecipeEvent);
    }

    public static void sendUnfavoriteRecipeFromNotebookEvent(@NonNull String[] notebookList, @NonNull String recipeId, @Nullable GSEventCollector eventCollector) {
        if (null == eventCollector) {
            return;
        }

        NotebookUnFavoriteRecipeEvent notebookUnfavoriteRecipeEvent = new NotebookUnFavoriteRecipeEvent();
        notebookUnfavoriteRecipeEvent.setNotebookList(sJsonSerializer.toJson(notebookList));
        notebookUnfavoriteRecipeEvent.setRecipeId(recipeId);
        eventCollector.collectEvent(notebookUnfavoriteRecipeEvent);
    }

    public static void sendCookingPreferencesEvent(@Nullable GSEventCollector eventCollector, int stepIndex, String chefCardId, String chefCardName, @NonNull List<UserCookingPreference> recipeCookingPreferences) {
        if (eventCollector == null) {
            return;
        }
        // The constructor takes chefCardId, chefCardName and then stepIndex, which is not the
        // order of this method's parameters.
        eventCollector.collectEvent(new CookingPreferencesEvent(chefCardId, chefCardName, stepIndex, recipeCookingPreferences));
    }
}
