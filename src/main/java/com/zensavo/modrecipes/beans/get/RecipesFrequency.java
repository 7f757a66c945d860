/*
 * Realm object that holds only a frequency name.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesFrequency extends RealmObject {

    private String name;

    public String getName() {
        return name;
    }
}
