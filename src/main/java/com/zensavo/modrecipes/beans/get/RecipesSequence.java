/*
 * One run of operations in a step for a single appliance group, stored in Realm.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesSequence extends RealmObject {

    private RecipesApplianceGroup applianceGroup;
    private RealmList<RecipesOperation> operations;

    public RecipesApplianceGroup getApplianceGroup() {
        return applianceGroup;
    }

    public RealmList<RecipesOperation> getOperations() {
        return operations;
    }
}
