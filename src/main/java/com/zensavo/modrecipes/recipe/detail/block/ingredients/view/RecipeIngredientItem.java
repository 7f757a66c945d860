package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An ingredient line of the recipe detail: its id, its description ("200 g of flour"), the section
 * it belongs to (may be null), and, for an ingredient a kitchen scale can weigh, whether it has
 * been weighed and the weight text to show.
 */
public class RecipeIngredientItem {

    private final String mId;
    private final String mDescription;
    @Nullable
    private final String mSection;
    private final boolean mIsWeighable;
    private final boolean mIsWeighed;
    @Nullable
    private final String mWeightText;

    public RecipeIngredientItem(@NonNull String id, @NonNull String description, @Nullable String section) {
        this(id, description, section, false, false, null);
    }

    public RecipeIngredientItem(@NonNull String id, @NonNull String description, @Nullable String section,
                                boolean isWeighable, boolean isWeighed, @Nullable String weightText) {
        mId = id;
        mDescription = description;
        mSection = section;
        mIsWeighable = isWeighable;
        mIsWeighed = isWeighed;
        mWeightText = weightText;
    }

    public String getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getSection() {
        return mSection;
    }

    public boolean isWeighable() {
        return mIsWeighable;
    }

    public boolean isWeighed() {
        return mIsWeighed;
    }

    @Nullable
    public String getWeightText() {
        return mWeightText;
    }
}
