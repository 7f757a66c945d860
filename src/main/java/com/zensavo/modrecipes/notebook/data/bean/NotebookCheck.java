/*
 * Response of the recipe-in-notebook check; value holds the answer.
 */
package com.zensavo.modrecipes.notebook.data.bean;

public class NotebookCheck {

    private boolean value;

    public boolean isValue() {
        return value;
    }
}
