/*
 * Holds an appliance capacity as a float quantity and a unit. Each setter returns this so that
 * calls can be chained, as in new RecipesApplianceCapacity().setQuantity(1.5f).setUnit(unit).
 */
package com.zensavo.modrecipes.beans;

public class RecipesApplianceCapacity {

    private float quantity;
    private String unit;

    public RecipesApplianceCapacity setQuantity(float quantity) {
        this.quantity = quantity;
        return this;
    }

    public RecipesApplianceCapacity setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
