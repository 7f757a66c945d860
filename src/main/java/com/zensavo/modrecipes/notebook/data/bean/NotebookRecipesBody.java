/*
 * Response of a notebook recipe search: one page of recipes in content, with the paging totals in
 * page.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import io.realm.RealmList;

public class NotebookRecipesBody {

    private NotebookRecipesPage page;
    private RealmList<RecipesSearchRecipe> content;

    public NotebookRecipesPage getPage() {
        return page;
    }

    public RealmList<RecipesSearchRecipe> getContent() {
        return content;
    }
}
