/*
 * Realm object that wraps a single RecipesSemanticState, reached through getSemanticState.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesDetectedNutrition extends RealmObject {

    private RecipesSemanticState semanticState;

    public RecipesSemanticState getSemanticState() {
        return semanticState;
    }
}
