/*
 * The fields have no getters; they are read only when the body is serialized as the request JSON.
 */
package com.zensavo.modrecipes.notebook.data.bean;

/**
 * The body that creates a notebook.
 */
public class NotebookCreationBody {

    private final String name;
    private final String description;

    public NotebookCreationBody(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
