/*
 * Event of type FAVORITE_NOTEBOOK. The notebook list and recipe id keys are the same ones the
 * unfavorite event uses, so only the event type tells the two apart.
 */
package com.zensavo.moddatatracking.beans.events.notebook;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe added to notebooks; the notebook list is one string.
 */
public class EventNotebookFavoriteRecipe extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.FAVORITE_NOTEBOOK;
    }

    public void setNotebookList(final String notebookList) {
        this.addParam(EventParamKey.NOTEBOOK_LIST, notebookList);
    }

    public void setRecipeId(final String recipeId) {
        this.addParam(EventParamKey.NOTEBOOK_RECIPE_ID, recipeId);
    }
}
