package com.zensavo.modrecipes.search.recipes;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.recipes.RecipesPresenter;

/**
 * The recipes search: the recipes list of the RECIPES search body and of the text typed, which is
 * shared through RecipesSearchApi and added to the search history when a result is opened.
 */
public class SearchRecipesPresenter extends RecipesPresenter implements SearchRecipesContract.Presenter {

    private final SearchHistoryApi mSearchHistoryApi;

    public SearchRecipesPresenter(@NonNull SearchRecipesContract.View view, @NonNull RecipesApi recipesApi,
            @NonNull RecipesSearchApi recipesSearchApi, @NonNull SearchHistoryApi searchHistoryApi) {
        super(view, recipesApi, recipesSearchApi, RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES, recipesSearchApi.getTextQuery(), null);
        mSearchHistoryApi = searchHistoryApi;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public void setQuery(String query) {
        mQuery = query;
        mRecipesSearchApi.setTextQuery(query);
    }

    @Override
    public boolean hasActiveQuery() {
        return !TextUtils.isEmpty(mQuery);
    }

    @Override
    public void addSearchHistory(String query) {
        mSearchHistoryApi.addSearchHistory(query);
    }
}
