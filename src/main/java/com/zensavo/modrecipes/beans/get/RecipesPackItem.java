/*
 * A pack entry that is not stored in Realm. It has a key, a list of name entries and a plain list
 * of the Realm-backed RecipesResourceMedia.
 */
package com.zensavo.modrecipes.beans.get;


import java.util.List;

public class RecipesPackItem {

    private String key;
    private List<RecipesPackItemName> name;
    private List<RecipesResourceMedia> medias;

    public String getKey() {
        return key;
    }

    public List<RecipesPackItemName> getName() {
        return name;
    }

    public List<RecipesResourceMedia> getMedias() {
        return medias;
    }
}
