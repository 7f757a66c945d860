/*
 * The cover of a search result: an identifier and its media.
 */
package com.zensavo.modrecipes.beans.search;

public class RecipesCover {

    private String identifier;
    private RecipesSearchMedia media;

    public String getIdentifier() {
        return identifier;
    }

    public RecipesSearchMedia getMedia() {
        return media;
    }
}
