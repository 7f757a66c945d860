package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * Recipes deleted from a notebook: the notebook, and the recipes as a JSON array.
 */
public class NotebookDeleteRecipeEvent extends GSEvent {

    public static final String TYPE = "DELETE_FROM_NOTEBOOK";
    public static final String NOTEBOOK_ID = "notebook_id";
    public static final String RECIPE_LIST = "recipe_list";

    public NotebookDeleteRecipeEvent() {
        super(TYPE);
    }

    public void setNotebookId(String value) {
        map.put(NOTEBOOK_ID, value);
    }

    public void setRecipeList(String value) {
        map.put(RECIPE_LIST, value);
    }

    /**
     * The value stored under one of this event's keys.
     */
    public String getParamValue(String key) {
        return map.get(key);
    }
}
