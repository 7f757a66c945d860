/*
 * A pack attached to a recipe and stored in Realm, holding a key, a display name and its binaries;
 * nothing here sets them.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesPack extends RealmObject {

    private String key;
    private String name;
    private RealmList<RecipesBinary> binaries;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }
}
