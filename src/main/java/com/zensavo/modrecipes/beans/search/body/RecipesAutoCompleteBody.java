package com.zensavo.modrecipes.beans.search.body;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The body of the ingredient completion: the language and market, and the ingredients already
 * picked, which are not offered again.
 */
public class RecipesAutoCompleteBody {

    private String lang;
    private String market;
    private Set<String> selectedItems;

    public static RecipesAutoCompleteBody createDefault(String lang, String market, Set<String> selectedItems) {
        RecipesAutoCompleteBody body = new RecipesAutoCompleteBody();
        body.lang = lang;
        body.market = market;
        body.selectedItems = selectedItems == null ? new LinkedHashSet<>() : new LinkedHashSet<>(selectedItems);
        return body;
    }
}
