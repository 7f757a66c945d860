package com.zensavo.modrecipes.notebook.data.bean;

import io.realm.RealmObject;

import java.util.Objects;

public class NotebookIdentifier extends RealmObject {

    private String functionalId;

    public String getFunctionalId() {
        return functionalId;
    }

    /**
     * Two identifiers are equal when their functional ids are, which is what Notebook.equals
     * relies on.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(functionalId, ((NotebookIdentifier) o).functionalId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(functionalId);
    }
}
