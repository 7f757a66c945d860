/*
 * A measuring unit stored in Realm, with its key and both a singular and a plural name.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesUnit extends RealmObject {

    private String key;
    private String name;
    private String pluralName;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPluralName() {
        return pluralName;
    }
}
