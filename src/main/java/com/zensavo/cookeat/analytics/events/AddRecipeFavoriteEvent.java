/*
 * Analytics event of type FAVORITE_RECIPE. Its only parameter, the recipe id, is kept in the
 * inherited map under "recipe_id", and getRecipeId returns null until setRecipeId is called.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe added to the favorites.
 */
public class AddRecipeFavoriteEvent extends GSEvent {

    public static final String TYPE = "FAVORITE_RECIPE";
    private static final String RECIPE_ID = "recipe_id";

    public AddRecipeFavoriteEvent() {
        super(TYPE);
    }

    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }
}
