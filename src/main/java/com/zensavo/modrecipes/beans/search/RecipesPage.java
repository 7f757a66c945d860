/*
 * Paging data of a search answer, of which only the total number of matching elements is kept.
 */
package com.zensavo.modrecipes.beans.search;

public class RecipesPage {

    private int totalElements;

    public int getTotalElements() {
        return totalElements;
    }
}
