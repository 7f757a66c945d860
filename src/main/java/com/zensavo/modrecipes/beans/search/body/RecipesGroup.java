/*
 * The yield group of a recipe search, carrying only a sort.
 */
package com.zensavo.modrecipes.beans.search.body;

public class RecipesGroup {

    private RecipesSort sort;

    public void setSort(RecipesSort sort) {
        this.sort = sort;
    }
}
