package com.zensavo.modrecipes.search.recipes;

import com.zensavo.modrecipes.recipes.RecipesContract;

/**
 * Contract between the recipes search and its presenter: a recipes list driven by a text query.
 */
public interface SearchRecipesContract {

    interface View extends RecipesContract.View<Presenter> {

        void focusSearch();
    }

    interface Presenter extends RecipesContract.Presenter {

        String getQuery();

        void setQuery(String query);

        boolean hasActiveQuery();

        void addSearchHistory(String query);
    }
}
