/*
 * How much a recipe makes: a numeric quantity, a display string kept apart from it, and the unit.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesYield extends RealmObject {

    /**
     * A primitive float, so an unset quantity reads as 0 rather than null.
     */
    private float quantity;
    private String quantityDisplay;
    private RecipesUnit unit;

    public float getQuantity() {
        return quantity;
    }

    public String getQuantityDisplay() {
        return quantityDisplay;
    }

    public RecipesUnit getUnit() {
        return unit;
    }
}
