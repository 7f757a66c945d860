/*
 * Analytics event of type UNFAVORITE_RECIPE. It keeps the recipe id under "recipe_id", the same
 * key AddRecipeFavoriteEvent uses, and the getter returns null until the id is set.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe removed from the favorites.
 */
public class RemoveRecipeFavoriteEvent extends GSEvent {

    public static final String TYPE = "UNFAVORITE_RECIPE";
    private static final String RECIPE_ID = "recipe_id";

    public RemoveRecipeFavoriteEvent() {
        super(TYPE);
    }

    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }
}
