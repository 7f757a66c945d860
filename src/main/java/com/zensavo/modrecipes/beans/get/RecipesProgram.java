/*
 * A cooking program stored in Realm, with its key, name, media and cooking preferences.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesProgram extends RealmObject {

    private String key;
    private String name;
    private RealmList<RecipesResourceMedia> resourceMedias;
    /**
     * A RealmList of plain strings rather than of objects, so each preference is only a key with
     * no nested data.
     */
    private RealmList<String> cookingPreferences;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public RealmList<String> getCookingPreferences() {
        return cookingPreferences;
    }
}
