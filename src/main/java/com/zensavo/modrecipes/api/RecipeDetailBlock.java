package com.zensavo.modrecipes.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * A part of the recipe detail screen. RecipesApi keeps at most one block class per type, and the
 * detail screen creates each block, adds its view and forwards the recipe and lifecycle to it.
 */
public interface RecipeDetailBlock {

    enum TYPE {
        INGREDIENTS,
        KITCHENWARE,
        FOOD_COOKING_FACETS,
        DURATIONS,
        PACK_YIELD,
        TITLE,
        CREATOR,
        DIFFICULTY,
        CUSTOM
    }

    TYPE getType();

    View getView(LayoutInflater inflater, ViewGroup root);

    void onRecipeLoaded(RecipesRecipe recipe);

    void onRecipeLoadedError();

    void onResume();

    void onPause();

    void onRecipeStateChanged(boolean isRecipeStarted);
}
