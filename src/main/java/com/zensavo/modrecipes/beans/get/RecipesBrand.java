/*
 * Realm object for a brand. It gives a name, a thumbnail link and a list of resource medias, and
 * it exposes getters only.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesBrand extends RealmObject {

    private String name;
    private String thumbnailUrl;
    private RealmList<RecipesResourceMedia> resourceMedias;

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }
}
