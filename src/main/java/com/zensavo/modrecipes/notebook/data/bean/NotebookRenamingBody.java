package com.zensavo.modrecipes.notebook.data.bean;

/**
 * The body that renames a notebook.
 */
public class NotebookRenamingBody {

    private final String name;

    public NotebookRenamingBody(String name) {
        this.name = name;
    }
}
