package com.zensavo.modrecipes.search.recipes.filters.beans;

import java.io.Serializable;

/**
 * The fields a recipes search body can filter on. The key is the field path the search endpoint
 * filters by; a multi-value filter keeps several values, a single-value one keeps its last value.
 */
public enum FilterType implements Serializable {
    EXCLUDED_FOOD("ingredients.food.key", true),
    KITCHENWARE("kitchenwares.key", true),
    PACK_FILTER("packs.key", false),
    PRIVACY_LEVEL("privacyLevel.key", true),
    RATING("communityTopRecipe.rating", false),
    RECIPE_TYPE("recipeType.key", false),
    STATUS("status.key", true),
    DURATION("durations.total", false),
    COURSE("courses.key", true),
    DIFFICULTY("difficulty.key", true);

    private final String mKey;
    private final boolean mMultiValue;

    FilterType(String key, boolean multiValue) {
        mKey = key;
        mMultiValue = multiValue;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isMultiValue() {
        return mMultiValue;
    }
}
