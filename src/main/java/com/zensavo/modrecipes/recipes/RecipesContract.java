/*
 * Pairs a generic list view with its presenter. The presenter pages recipes into showRecipes, and
 * reports the loading, empty and error states through the view. It also answers the view's
 * questions on sort, filter count and recipe creation. hasContent lets a presenter tell a first
 * display from a return to the screen.
 */
package com.zensavo.modrecipes.recipes;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.List;

/**
 * Contract between a recipes list and its presenter.
 */
public interface RecipesContract {

    interface View<T> extends BaseView<T> {

        /**
         * currentPage counts from 0. totalCount covers every matching recipe, so it can exceed the
         * recipes given.
         */
        void showRecipes(List<RecipesRecipe> recipes, int totalCount, int currentPage, boolean isLockingEnabled);

        void updateRecipesLocking(boolean enableLocking);

        void showIngredientAutoComplete(List<String> autoCompleteResult);

        void showLoadingRecipesState(LoadingWidget.STATE state);

        void showNoRecipes(boolean isFromUserAction);

        boolean hasContent();

        void resetState();
    }

    interface Presenter extends BasePresenter {

        void loadRecipes(int page);

        void reloadRecipesLastPage();

        void loadIngredientAutoComplete();

        RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType();

        boolean isUgcEnabled();

        String getCreateRecipeUrl();

        RecipesSearchSortType getActiveSort();

        void setSortType(RecipesSearchSortType sortType);

        void saveSelectedSort();

        RecipesSearchSortType getSavedSelectedSort();

        int getActiveFiltersCount();
    }
}
