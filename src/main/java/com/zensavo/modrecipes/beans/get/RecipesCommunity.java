/*
 * Realm object with a recipe's community figures: a float rating, the number of raters and a
 * comment count.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesCommunity extends RealmObject {

    private float rating;
    private int raters;
    private int comments;

    public float getRating() {
        return rating;
    }

    public int getRaters() {
        return raters;
    }

    public int getComments() {
        return comments;
    }
}
