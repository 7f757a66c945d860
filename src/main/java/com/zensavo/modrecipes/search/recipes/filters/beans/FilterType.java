package com.zensavo.modrecipes.search.recipes.filters.beans;

import java.io.Serializable;

/**
 * The filters of a recipes search. The key is the field path a field filter applies to, or the
 * facet name of a facet filter; a multi-value filter keeps several values, a single-value one its
 * last value; an exclusion filter keeps the recipes that hold none of its values.
 */
public enum FilterType implements Serializable {
    DURATION("duration", false, true, false),
    EXCLUDED_FOOD("ingredients.food.key", true, false, true),
    KITCHENWARE("kitchenwares.key", true, false, true),
    PACK_FILTER("packs.key", false, false, false),
    PRIVACY_LEVEL("privacyLevel.key", true, false, false),
    RATING("rating", false, true, false),
    RECIPE_TYPE("recipeType.key", false, false, false),
    STATUS("status.key", true, false, false);

    private final String mKey;
    private final boolean mMultiValue;
    private final boolean mFacetFilter;
    private final boolean mExclusionFilter;

    FilterType(String key, boolean multiValue, boolean facetFilter, boolean exclusionFilter) {
        mKey = key;
        mMultiValue = multiValue;
        mFacetFilter = facetFilter;
        mExclusionFilter = exclusionFilter;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isMultiValue() {
        return mMultiValue;
    }

    public boolean isFacetFilter() {
        return mFacetFilter;
    }

    public boolean isExclusionFilter() {
        return mExclusionFilter;
    }
}
