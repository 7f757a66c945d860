package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import java.util.Locale;

/**
 * An ingredient chosen in the recipes search, with the quantity the kitchen scale weighed for it
 * (0 while it has not been weighed).
 */
public class RecipesWeighingIngredient {

    private final String mIngredientId;
    private final String mName;
    private double mWeighingQuantityGram;

    public RecipesWeighingIngredient(String ingredientId, String name) {
        mIngredientId = ingredientId;
        mName = name;
    }

    public String getIngredientId() {
        return mIngredientId;
    }

    public String getName() {
        return mName;
    }

    public double getWeighingQuantityGram() {
        return mWeighingQuantityGram;
    }

    public void setWeighingQuantityGram(double weighingQuantityGram) {
        mWeighingQuantityGram = weighingQuantityGram;
    }

    public boolean isAlreadyWeighed() {
        return mWeighingQuantityGram > 0;
    }

    /**
     * The weighed quantity as shown beside the ingredient name, e.g. "250 g".
     */
    public String getFormattedValueDisplayed() {
        return String.format(Locale.getDefault(), "%.0f g", mWeighingQuantityGram);
    }
}
