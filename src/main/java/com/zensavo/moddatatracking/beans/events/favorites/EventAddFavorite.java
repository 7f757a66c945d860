/*
 * Event of type ADDFAVORITE. Its only parameter is the recipe id, which addParam stores under the
 * add-favorite recipe key.
 */
package com.zensavo.moddatatracking.beans.events.favorites;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe added to the favorites.
 */
public class EventAddFavorite extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.ADDFAVORITE;
    }

    public void setRecipeId(final String recipeId) {
        this.addParam(EventParamKey.ADD_FAVORITE_RECIPE_ID, recipeId);
    }
}
