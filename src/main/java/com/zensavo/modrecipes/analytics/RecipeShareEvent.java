/*
 * Analytics event for sharing a recipe. The constructor fixes only the event type. The recipe id
 * and the sharing method are written by their setters under "recipe_id" and "sharing_method" and
 * read back by the getters.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe shared, and how.
 */
public class RecipeShareEvent extends GSEvent {

    public static final String TYPE = "SHARE";
    private static final String RECIPE_ID = "recipe_id";
    private static final String SHARING_METHOD = "sharing_method";

    public RecipeShareEvent() {
        super(TYPE);
    }

    public String getRecipeId() {
        return map.get(RECIPE_ID);
    }

    public void setRecipeId(String recipeId) {
        map.put(RECIPE_ID, recipeId);
    }

    public String getSharingMethod() {
        return map.get(SHARING_METHOD);
    }

    public void setSharingMethod(String sharingMethod) {
        map.put(SHARING_METHOD, sharingMethod);
    }
}
