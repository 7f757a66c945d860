package com.zensavo.modrecipes.search.recipes.filters.utils;

/**
 * Values of the rating filter: its facet key is the minimum rating, "4" keeping the recipes rated
 * 4 or more.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    public static String getRatingFacetKey(int minimumRating) {
        return String.valueOf(minimumRating);
    }

    /**
     * @return the minimum rating of this key, or 0 (no rating filter) for a key that is no number
     */
    public static int getRatingValueForFacetKey(String facetKey) {
        try {
            return Integer.parseInt(facetKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
