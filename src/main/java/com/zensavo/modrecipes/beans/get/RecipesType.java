/*
 * The type of a step, stored in Realm as a key string.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesType extends RealmObject {

    private String key;

    public String getKey() {
        return key;
    }
}
