package com.zensavo.modrecipes.beans.search.acp;

/**
 * One food proposed by the ingredient completion.
 */
public class IngredientAutoCompleteItem {

    private String name;

    public String getName() {
        return name;
    }
}
