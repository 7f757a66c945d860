/*
 * Turns the recipe's ingredient beans into detail lines that carry no section and no weighing, so
 * the adapter shows them as plain text with no tap action.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredient lines of a recipe without weighing: one per ingredient, in the recipe's order, the
 * position as id.
 */
public final class RecipeIngredientItemMapper {

    private RecipeIngredientItemMapper() {
    }

    @NonNull
    public static List<RecipeIngredientItem> from(@Nullable List<RecipesIngredient> ingredients) {
        List<RecipeIngredientItem> items = new ArrayList<>();
        // A null list gives an empty result, never null.
        if (ingredients != null) {
            for (int i = 0; i < ingredients.size(); i++) {
                String description = ingredients.get(i).getApplicationDescription();
                // The id is the position as text, so the third ingredient gets "2"; a null
                // description becomes an empty string because the item needs a non-null one.
                items.add(new RecipeIngredientItem(String.valueOf(i), description == null ? "" : description, null));
            }
        }
        return items;
    }
}
