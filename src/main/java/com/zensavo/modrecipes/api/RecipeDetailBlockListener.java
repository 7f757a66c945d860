package com.zensavo.modrecipes.api;

/**
 * Told by RecipesApi each time the recipe detail screen has created one of its blocks.
 */
public interface RecipeDetailBlockListener {
    void onRecipeDetailBlockCreated(RecipeDetailBlock recipeDetailBlock);
}
