package com.zensavo.modrecipes.notebook.data.bean;

import java.util.List;

/**
 * The body that takes recipes (their top recipe ids) out of a notebook.
 */
public class NotebookTopRecipeIdsBody {

    private final List<String> ids;

    public NotebookTopRecipeIdsBody(List<String> ids) {
        this.ids = ids;
    }
}
