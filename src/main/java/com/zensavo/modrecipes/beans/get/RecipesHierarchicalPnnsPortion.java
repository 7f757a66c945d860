/*
 * Realm object for a quantity of one PNNS group. It also holds a list of child portions of this
 * same class, so portions form a tree, and code walking it must recurse into
 * getHierarchicalPnnsPortions.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesHierarchicalPnnsPortion extends RealmObject {

    private double quantity;
    private RecipesHierarchicalPnnsGroup hierarchicalPnnsGroup;
    private RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions;

    public double getQuantity() {
        return quantity;
    }

    public RecipesHierarchicalPnnsGroup getHierarchicalPnnsGroup() {
        return hierarchicalPnnsGroup;
    }

    public RealmList<RecipesHierarchicalPnnsPortion> getHierarchicalPnnsPortions() {
        return hierarchicalPnnsPortions;
    }
}
