/*
 * A media of a search result, with its key, a thumbnail link, an original link and a type string.
 */
package com.zensavo.modrecipes.beans.search;

public class RecipesSearchMedia {

    private String key;
    private String thumbnail;
    private String original;
    private String type;

    public String getKey() {
        return key;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public String getType() {
        return type;
    }
}
