package com.zensavo.modrecipes.search.recipes.filters.beans;

import com.zensavo.modrecipes.R;

/**
 * The sorts of a recipes search: the field the search endpoint sorts by, its direction and type,
 * and the title shown in the sort dialog (-1 for a sort the dialog does not list). RELEVANCE comes
 * first: the dialog skips it unless all sorts are shown.
 */
public enum RecipesSearchSortType {
    RELEVANCE("_score", "DESC", "field", R.string.recipes_sort_relevance),
    POPULARITY("communityTopRecipe.raters", "DESC", "field", R.string.recipes_sort_popularity),
    RATING("communityTopRecipe.rating", "DESC", "field", R.string.recipes_sort_rating),
    DATE("publicationDate", "DESC", "field", R.string.recipes_sort_date),
    ALPHABETICALLY("title", "ASC", "field", R.string.recipes_sort_alphabetically),
    YIELD_QUANTITY("yield.quantity", "ASC", "proximity", -1);

    private final String mKey;
    private final String mSortDirection;
    private final String mType;
    private final int mTitleStringResValue;

    RecipesSearchSortType(String key, String sortDirection, String type, int titleStringResValue) {
        mKey = key;
        mSortDirection = sortDirection;
        mType = type;
        mTitleStringResValue = titleStringResValue;
    }

    public String getKey() {
        return mKey;
    }

    public String getSortDirection() {
        return mSortDirection;
    }

    public String getType() {
        return mType;
    }

    public int getTitleStringResValue() {
        return mTitleStringResValue;
    }

    /**
     * The sort of a search without a text query.
     */
    public static RecipesSearchSortType getDefaultSortType() {
        return POPULARITY;
    }
}
