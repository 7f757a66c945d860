/*
 * A recipe step stored in Realm. It holds its type, a description, the ingredients it uses and one
 * sequence of operations per appliance group. A step can therefore describe different operations
 * for each appliance group it supports.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesStep extends RealmObject {

    private RecipesFid fid;
    private RecipesType type;
    private String applicationDescription;
    /**
     * Each sequence names its appliance group, so a reader picks the sequence whose group matches
     * the appliance in use.
     */
    private RealmList<RecipesSequence> sequences;
    private RealmList<RecipesIngredient> ingredients;

    public RecipesFid getFid() {
        return fid;
    }

    public RecipesType getType() {
        return type;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public RealmList<RecipesSequence> getSequences() {
        return sequences;
    }

    public RealmList<RecipesIngredient> getIngredients() {
        return ingredients;
    }
}
