package com.zensavo.modrecipes.beans.search.query;

/**
 * How the search groups its hits: one hit per top recipe or per marketing food.
 */
public enum RecipesQueryGroupBy {
    TOP_RECIPE("topRecipe"),
    MARKETING_FOOD("marketingFood");

    private final String mValue;

    RecipesQueryGroupBy(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
