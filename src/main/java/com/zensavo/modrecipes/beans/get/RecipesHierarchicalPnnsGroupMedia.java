/*
 * Realm object that holds a single original string for a PNNS group's media.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesHierarchicalPnnsGroupMedia extends RealmObject {

    private String original;

    public String getOriginal() {
        return original;
    }
}
