package com.zensavo.modrecipes.recipe.detail.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A kitchenware item a recipe needs: its key, its name and whether the user has declared it.
 */
public class KitchenwareAdapterItem {

    private final String mKey;
    @Nullable
    private final String mName;
    private final boolean mIsSelected;

    public KitchenwareAdapterItem(@NonNull String key, @Nullable String name, boolean isSelected) {
        mKey = key;
        mName = name;
        mIsSelected = isSelected;
    }

    public String getKey() {
        return mKey;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public boolean isSelected() {
        return mIsSelected;
    }
}
