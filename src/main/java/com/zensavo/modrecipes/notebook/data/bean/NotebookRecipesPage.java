/*
 * Paging totals of a notebook recipe search: the count of all matching recipes and the number of
 * pages.
 */
package com.zensavo.modrecipes.notebook.data.bean;

public class NotebookRecipesPage {

    private int totalElements;
    private int totalPages;

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
