/*
 * Realm object carrying one functional id, which can be read and set.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesGroupingId extends RealmObject {

    private String functionalId;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }
}
