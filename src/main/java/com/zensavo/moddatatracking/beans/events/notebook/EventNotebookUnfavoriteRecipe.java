/*
 * Event of type UNFAVORITE_NOTEBOOK. It uses the same notebook list and recipe id keys as the
 * favorite event, so only the event type tells the two apart.
 */
package com.zensavo.moddatatracking.beans.events.notebook;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe removed from notebooks; the notebook list is one string.
 */
public class EventNotebookUnfavoriteRecipe extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.UNFAVORITE_NOTEBOOK;
    }

    public void setNotebookList(final String notebookList) {
        this.addParam(EventParamKey.NOTEBOOK_LIST, notebookList);
    }

    public void setRecipeId(final String recipeId) {
        this.addParam(EventParamKey.NOTEBOOK_RECIPE_ID, recipeId);
    }
}
