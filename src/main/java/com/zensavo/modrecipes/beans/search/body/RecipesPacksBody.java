/*
 * A plain list of pack items, with nothing else in the body.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.zensavo.modrecipes.beans.get.RecipesPackItem;

import java.util.List;

public class RecipesPacksBody {

    private List<RecipesPackItem> recipesPackItems;

    public List<RecipesPackItem> getRecipesPackItems() {
        return recipesPackItems;
    }
}
