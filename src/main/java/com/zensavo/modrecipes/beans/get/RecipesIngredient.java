package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesIngredient extends RealmObject {

    private String applicationDescription;

    public String getApplicationDescription() {
        return applicationDescription;
    }
}
