/*
 * A variant of a recipe, identified by its fid and carrying its own yield.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesVariant extends RealmObject {

    private RecipesFid fid;
    private RecipesYield yield;

    public RecipesFid getFid() {
        return fid;
    }

    public RecipesYield getYield() {
        return yield;
    }
}
