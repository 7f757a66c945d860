package com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils;

/**
 * Weighing computations of the recipes search.
 */
public final class RecipesWeighingUtils {

    private RecipesWeighingUtils() {
    }

    /**
     * The part of a weighed quantity that the range (a percentage) allows, e.g. 10 % of 250 g is
     * 25 g.
     */
    public static double getCalculatedValueFromRange(double quantity, float range) {
        return quantity * range / 100d;
    }
}
