/*
 * One facet filter of a recipe search. RecipesSearchBody fills facet with a FilterType key, key
 * with the picked value, and type with either inclusion or exclusion.
 */
package com.zensavo.modrecipes.beans.search.body;

public class RecipesFacetFilter {

    private String facet;
    private String key;
    private String type;

    /**
     * The no-argument constructor leaves all three fields null; RecipesSearchBody itself uses the
     * three-argument one.
     */
    public RecipesFacetFilter() {
    }

    public RecipesFacetFilter(String facet, String key, String type) {
        this.facet = facet;
        this.key = key;
        this.type = type;
    }

    public String getFacet() {
        return facet;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
