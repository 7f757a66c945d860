package com.zensavo.modrecipes.beans.search.body;

import io.realm.RealmObject;

/**
 * The parameter of a sort, e.g. the yield a YIELD_QUANTITY sort ranks recipes against.
 */
public class RecipesSortParams extends RealmObject {

    private String value;

    public RecipesSortParams() {
    }

    public RecipesSortParams(String value) {
        this.value = value;
    }
}
