/*
 * The identity of a search result: the functional id, together with the system it comes from and
 * its version.
 */
package com.zensavo.modrecipes.beans.search;

public class RecipesIdentifier {

    private String functionalId;
    private String sourceSystem;
    private String version;

    public String getFunctionalId() {
        return functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getVersion() {
        return version;
    }
}
