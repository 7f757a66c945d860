/*
 * Realm object identifying an item by its functional id, source system and version. Only the
 * functional id can be read back; source system and version have setters alone.
 */
package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

public class RecipesFid extends RealmObject {

    private String functionalId;
    private String sourceSystem;
    private String version;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
