package com.zensavo.modrecipes.notebook.data.bean;

/**
 * The body that adds a recipe (its top recipe id) to a notebook.
 */
public class NotebookTopRecipeIdBody {

    private final String id;

    public NotebookTopRecipeIdBody(String id) {
        this.id = id;
    }
}
