/*
 * Realm object for one ingredient. It holds the food, a float quantity with its unit, and an
 * application description, all read through getters only.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesIngredient extends RealmObject {

    private String applicationDescription;
    private RecipesFood food;
    private float quantity;
    private RecipesUnit unit;

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public RecipesFood getFood() {
        return food;
    }

    public float getQuantity() {
        return quantity;
    }

    public RecipesUnit getUnit() {
        return unit;
    }
}
