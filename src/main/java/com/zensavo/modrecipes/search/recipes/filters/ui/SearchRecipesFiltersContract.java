package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * Contract between the recipe filter screen and its presenter: the filters of one search body,
 * and how many recipes they leave.
 */
public interface SearchRecipesFiltersContract {

    interface View extends BaseView<Presenter> {

        void showRecipesCount(int count);

        /**
         * Shows every pane without a value.
         */
        void clearFilters();
    }

    interface Presenter extends BasePresenter {

        RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType();

        void addFilter(FilterType filterType, String value);

        void removeFilter(FilterType filterType, @Nullable String value);

        void clearFilters();
    }
}
