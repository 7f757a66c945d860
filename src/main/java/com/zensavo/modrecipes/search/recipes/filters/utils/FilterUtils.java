package com.zensavo.modrecipes.search.recipes.filters.utils;

/**
 * Values of the rating filter: the key "MIN_RATING_n" keeps the recipes rated n or more.
 */
public final class FilterUtils {

    private static final String RATING_FACET_KEY_PREFIX = "MIN_RATING_";

    private FilterUtils() {
    }

    public static String getRatingFacetKey(int minimumRating) {
        return RATING_FACET_KEY_PREFIX + minimumRating;
    }

    /**
     * @return the minimum rating of this key, or 0 (no rating filter) for another key
     */
    public static int getRatingValueForFacetKey(String facetKey) {
        if (facetKey == null || !facetKey.startsWith(RATING_FACET_KEY_PREFIX)) {
            return 0;
        }
        try {
            return Integer.parseInt(facetKey.substring(RATING_FACET_KEY_PREFIX.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
