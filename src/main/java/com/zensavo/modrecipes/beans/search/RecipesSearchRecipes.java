/*
 * A search answer: the matching recipes, the paging data (whose total can exceed the size of the
 * recipes list) and the facets.
 */
package com.zensavo.modrecipes.beans.search;

import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;

import java.util.List;

public class RecipesSearchRecipes {

    private List<RecipesSearchRecipe> recipes;
    private RecipesPage page;
    private List<RecipesFacets> facets;

    public List<RecipesSearchRecipe> getRecipes() {
        return recipes;
    }

    public RecipesPage getPage() {
        return page;
    }

    public List<RecipesFacets> getFacets() {
        return facets;
    }
}
