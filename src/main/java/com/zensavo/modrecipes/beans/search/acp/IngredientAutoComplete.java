package com.zensavo.modrecipes.beans.search.acp;

import java.util.List;

/**
 * The answer of the ingredient completion: the foods whose name starts with the typed text.
 */
public class IngredientAutoComplete {

    private List<IngredientAutoCompleteItem> ingredients;

    public List<IngredientAutoCompleteItem> getIngredients() {
        return ingredients;
    }
}
