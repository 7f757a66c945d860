/*
 * A recommended portion stored in Realm: a numeric value paired with the frequency it applies to.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesRecommendedPortion extends RealmObject {

    /**
     * A primitive double, so an unset value reads as 0.0 rather than null.
     */
    private double value;
    private RecipesFrequency frequency;

    public double getValue() {
        return value;
    }

    public RecipesFrequency getFrequency() {
        return frequency;
    }
}
