/*
 * Realm object for a food, giving its key and its name through getters only.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesFood extends RealmObject {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
