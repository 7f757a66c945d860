/*
 * Realm object naming an appliance group by key. PacksHelper fills the key from a pack binary's
 * appliance group string.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesApplianceGroup extends RealmObject {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
