package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe taken out of notebooks: the notebooks as a JSON array, and the recipe.
 */
public class NotebookUnFavoriteRecipeEvent extends GSEvent {

    public static final String TYPE = "UNFAVORITE_RECIPE_NOTEBOOK";
    public static final String NOTEBOOK_LIST = "notebook_list";
    public static final String RECIPE_ID = "recipe_id";

    public NotebookUnFavoriteRecipeEvent() {
        super(TYPE);
    }

    public void setNotebookList(String value) {
        map.put(NOTEBOOK_LIST, value);
    }

    public void setRecipeId(String value) {
        map.put(RECIPE_ID, value);
    }

    /**
     * The value stored under one of this event's keys.
     */
    public String getParamValue(String key) {
        return map.get(key);
    }
}
