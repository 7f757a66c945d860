package com.zensavo.modrecipes;

import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Reads a recipe's classifications by their type: food-cooking recipes (a food cooked with its
 * programme, shown on their own tile) and gourmet recipes (shown with a badge).
 */
public final class ClassificationsHelper {

    /* package */ static final String FOOD_COOKING = "FOOD_COOKING";
    /* package */ static final String GOURMET = "GOURMET";

    private ClassificationsHelper() {
    }

    public static boolean isFoodCookingRecipe(RecipesRecipe recipe) {
        return hasClassification(recipe, FOOD_COOKING);
    }

    public static boolean isGourmetRecipe(RecipesRecipe recipe) {
        return hasClassification(recipe, GOURMET);
    }

    private static boolean hasClassification(RecipesRecipe recipe, String type) {
        if (recipe == null || recipe.getClassifications() == null) {
            return false;
        }
        for (RecipesClassification classification : recipe.getClassifications()) {
            if (classification != null && type.equalsIgnoreCase(classification.getType())) {
                return true;
            }
        }
        return false;
    }
}
