package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersContract;

/**
 * A filter pane or host that hands out the presenter of the filter screen.
 */
public interface SearchPresenterView {

    SearchRecipesFiltersContract.Presenter getSearchPresenter();
}
