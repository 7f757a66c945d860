/*
 * Drives the filter screen for one search body type and one text query, both fixed at
 * construction. Each add, remove or clear first writes to the shared RecipesSearchApi. It then
 * asks the data source how many recipes the query and the updated body return. A count is shown
 * only when the response succeeds and the view is still active; failures change nothing. The
 * constructor registers the presenter on its view, so building it is all the wiring needed.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * Sets the filters of one search body as the panes report them, and counts the recipes that the
 * body and the text query leave after each change.
 */
public class SearchRecipesFiltersPresenter implements SearchRecipesFiltersContract.Presenter {

    private final SearchRecipesFiltersContract.View mView;
    private final RecipesSearchApi mRecipesSearchApi;
    private final RecipesDataSource mRecipesDataSource;
    private final RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    @Nullable
    private final String mQuery;

    public SearchRecipesFiltersPresenter(@NonNull SearchRecipesFiltersContract.View view, @NonNull RecipesSearchApi recipesSearchApi,
            @NonNull RecipesDataSource recipesDataSource, @NonNull RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType,
            @Nullable String query) {
        mView = view;
        mRecipesSearchApi = recipesSearchApi;
        mRecipesDataSource = recipesDataSource;
        mSearchBodyType = searchBodyType;
        mQuery = query;
        // Registering here means the caller does not have to keep or pass on the presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadRecipesCount();
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        return mSearchBodyType;
    }

    @Override
    public void addFilter(FilterType filterType, String value) {
        // The change goes into the body shared through RecipesSearchApi, so the list using the
        // same body type sees it.
        mRecipesSearchApi.addFilterField(mSearchBodyType, filterType, value);
        loadRecipesCount();
    }

    @Override
    public void removeFilter(FilterType filterType, @Nullable String value) {
        // A null value is passed through to RecipesSearchApi.removeFilterField unchanged.
        mRecipesSearchApi.removeFilterField(mSearchBodyType, filterType, value);
        loadRecipesCount();
    }

    @Override
    public void clearFilters() {
        // The body is reset before the panes are emptied and before the count, so the count
        // reflects no filters at all.
        mRecipesSearchApi.resetSearchBodyFilters(mSearchBodyType);
        mView.clearFilters();
        loadRecipesCount();
    }

    private void loadRecipesCount() {
        // Reads the search body at call time, so each count matches the body as it was right after
        // that change.
        mRecipesDataSource.getRecipeResultCount(mQuery, mRecipesSearchApi.getSearchBody(mSearchBodyType), false,
                new RecipesApi.RecipeListResultCount() {
                    @Override
                    public void onResponse(int resultNumber, boolean success, int code) {
                        // A failed response, or one that arrives after the fragment is removed,
                        // leaves the label unchanged.
                        if (success && mView.isActive()) {
                            mView.showRecipesCount(resultNumber);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The count stays as it was.
                    }
                });
    }
}
