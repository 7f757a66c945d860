/*
 * Holds the recipe units that a unit sync answers with; the list can only be read here.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.zensavo.modrecipes.beans.get.RecipesUnit;

import java.util.List;

public class RecipesUnitBody {

    private List<RecipesUnit> recipesUnits;

    public List<RecipesUnit> getRecipesUnits() {
        return recipesUnits;
    }
}
