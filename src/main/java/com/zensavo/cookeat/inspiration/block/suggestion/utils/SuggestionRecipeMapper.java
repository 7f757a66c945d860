package com.zensavo.cookeat.inspiration.block.suggestion.utils;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.MediaInformations;

/**
 * Builds the suggestion from a recipe of the search, with the same ids the recipe tiles open the
 * detail with.
 */
public final class SuggestionRecipeMapper {

    private SuggestionRecipeMapper() {
    }

    @NonNull
    public static SuggestionRecipe transformRecipeRecipesIntoSuggestionRecipe(@NonNull RecipesRecipe recipe) {
        return new SuggestionRecipe(recipe.getTitle(),
                MediaInformations.getCoverMediaInformations(recipe.getResourceMedias()),
                recipe.getGroupingId() != null ? recipe.getGroupingId().getFunctionalId() : null,
                recipe.getFid() != null ? recipe.getFid().getFunctionalId() : null,
                recipe.getDomain() != null ? recipe.getDomain().getKey() : null);
    }
}
