/*
 * Realm object for a PNNS group, identified by key and name. It links to a recommended portion and
 * a media object, all read through getters.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesHierarchicalPnnsGroup extends RealmObject {

    private String key;
    private String name;
    private RecipesRecommendedPortion recommendedPortion;
    private RecipesHierarchicalPnnsGroupMedia media;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public RecipesRecommendedPortion getRecommendedPortion() {
        return recommendedPortion;
    }

    public RecipesHierarchicalPnnsGroupMedia getMedia() {
        return media;
    }
}
