/*
 * Realm object holding nutrition as a list of PNNS portions, each of which may nest further
 * portions.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesNutrition extends RealmObject {

    private RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions;

    public RealmList<RecipesHierarchicalPnnsPortion> getHierarchicalPnnsPortions() {
        return hierarchicalPnnsPortions;
    }
}
