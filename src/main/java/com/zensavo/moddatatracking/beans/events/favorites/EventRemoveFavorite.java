/*
 * Event of type REMOVEFAVORITE. Its only parameter is the recipe id, which addParam stores under
 * the remove-favorite recipe key, a different key from the add event.
 */
package com.zensavo.moddatatracking.beans.events.favorites;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe removed from the favorites.
 */
public class EventRemoveFavorite extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.REMOVEFAVORITE;
    }

    public void setRecipeId(final String recipeId) {
        this.addParam(EventParamKey.REMOVE_FAVORITE_RECIPE_ID, recipeId);
    }
}
