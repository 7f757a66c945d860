/*
 * Ingredient entry for the weighing flow. The id, name, description, target quantity and unit are
 * fixed at construction, while the weighed flag and the quantity weighed are mutable and are
 * updated as weighing goes on.
 */
package com.zensavo.cookeat.kitchenscale.data;

import android.support.annotation.Nullable;

/**
 * An ingredient to weigh with the kitchen scale: what the recipe asks for (0 when nothing is asked,
 * as in the search) and whether it has been weighed.
 */
public class WeighingIngredient {

    private final String mId;
    private final String mName;
    private final String mDescription;
    /**
     * 0 when the recipe asks for no quantity, so a zero target does not mean a quantity to reach.
     */
    private final float mTargetQuantity;
    @Nullable
    private final IngredientUnit mUnit;
    /**
     * These default to false and 0 and are set independently; nothing in this class ties the
     * weighed quantity to the weighed flag.
     */
    private boolean mAlreadyWeighed;
    private float mWeighedQuantity;

    public WeighingIngredient(String id, String name, String description, float targetQuantity, @Nullable IngredientUnit unit) {
        mId = id;
        mName = name;
        mDescription = description;
        mTargetQuantity = targetQuantity;
        mUnit = unit;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getTargetQuantity() {
        return mTargetQuantity;
    }

    @Nullable
    public IngredientUnit getUnit() {
        return mUnit;
    }

    public boolean isAlreadyWeighed() {
        return mAlreadyWeighed;
    }

    public void setAlreadyWeighed(boolean alreadyWeighed) {
        mAlreadyWeighed = alreadyWeighed;
    }

    public float getWeighedQuantity() {
        return mWeighedQuantity;
    }

    public void setWeighedQuantity(float weighedQuantity) {
        mWeighedQuantity = weighedQuantity;
    }
}
