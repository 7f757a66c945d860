package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

/**
 * How hard a recipe is, by key (e.g. EASY).
 */
public class RecipesDifficulty extends RealmObject {

    private String key;

    public String getKey() {
        return key;
    }
}
