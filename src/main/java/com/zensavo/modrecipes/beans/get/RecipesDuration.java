/*
 * Realm object with three int durations. total is stored as its own field and is not computed from
 * preparation plus cooking.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

/**
 * A recipe's durations, in minutes.
 */
public class RecipesDuration extends RealmObject {

    private int preparation;
    private int cooking;
    private int total;

    public int getPreparation() {
        return preparation;
    }

    public int getCooking() {
        return cooking;
    }

    public int getTotal() {
        return total;
    }
}
