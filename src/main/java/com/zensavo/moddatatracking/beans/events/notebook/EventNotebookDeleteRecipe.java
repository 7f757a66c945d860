/*
 * Event of type DELETE_FROM_NOTEBOOK with two parameters: the notebook id and the recipe list. The
 * list is passed as a single string and stored through addParam under its own key.
 */
package com.zensavo.moddatatracking.beans.events.notebook;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * Recipes deleted from one notebook; the recipe list is one string.
 */
public class EventNotebookDeleteRecipe extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.DELETE_FROM_NOTEBOOK;
    }

    public void setNotebookId(final String notebookId) {
        this.addParam(EventParamKey.NOTEBOOK_ID, notebookId);
    }

    public void setRecipeList(final String recipeList) {
        this.addParam(EventParamKey.NOTEBOOK_RECIPE_LIST, recipeList);
    }
}
