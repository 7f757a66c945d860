/*
 * Analytics event for a recipe rating, keeping the recipe id and the rating value as strings in
 * the map inherited from GSEvent.
 */
package com.zensavo.mod.comment.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A rating given to a recipe.
 */
public class AddRatingEvent extends GSEvent {

    public static final String TYPE = "RATINGS_RECIPE";
    private static final String RECIPE_ID = "recipe_id";
    /**
     * Stored as text; the comments screen rounds first, e.g. 3.5 stars become "4".
     */
    private static final String RATING_VALUE = "rating_value";

    public AddRatingEvent() {
        super(TYPE);
    }

    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }

    public String getRatingValue() {
        return map.get(RATING_VALUE);
    }

    public void setRatingValue(String ratingValue) {
        map.put(RATING_VALUE, ratingValue);
    }
}
