package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

/**
 * Stored with the recipes (RecipesRealmModule); the code reads none of its fields.
 */
public class RecipesDuration extends RealmObject {
}
