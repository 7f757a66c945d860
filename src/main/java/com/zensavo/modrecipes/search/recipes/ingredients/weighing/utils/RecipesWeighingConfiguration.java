package com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils;

/**
 * Whether a kitchen scale can weigh ingredients for the search, and the tolerance (in percent)
 * added to a weighed quantity when recipes are searched with it.
 */
public class RecipesWeighingConfiguration {

    private boolean mAvailable;
    private float mRange;

    public boolean isAvailable() {
        return mAvailable;
    }

    public void setAvailable(boolean available) {
        mAvailable = available;
    }

    public float getRange() {
        return mRange;
    }

    public void setRange(float range) {
        mRange = range;
    }
}
