/*
 * Realm object tagging a recipe. ClassificationsHelper compares its type, ignoring case, against
 * FOOD_COOKING or GOURMET.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesClassification extends RealmObject {

    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
