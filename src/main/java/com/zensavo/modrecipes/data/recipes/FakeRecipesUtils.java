/*
 * Loads the debug search results from a raw resource, through the Context of RecipesApi's
 * singleton, and parses them with Gson.
 */
package com.zensavo.modrecipes.data.recipes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Debug-mode data: the search results stored in res/raw/recipes_fake_search_recipes.json.
 */
public final class FakeRecipesUtils {

    private FakeRecipesUtils() {
    }

    public static List<RecipesSearchRecipe> getFakeSearchRecipes() {
        try (Reader reader = new InputStreamReader(RecipesApi.getInstance().getContext().getResources()
                .openRawResource(R.raw.recipes_fake_search_recipes), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken keeps the List element type, which erasure would lose, so
            // Gson builds RecipesSearchRecipe items.
            return new Gson().fromJson(reader, new TypeToken<List<RecipesSearchRecipe>>() { }.getType());
        } catch (java.io.IOException e) {
            // Turns the read failure into an unchecked exception; try-with-resources closes the
            // reader either way.
            throw new IllegalStateException("Debug recipes unreadable", e);
        }
    }
}
