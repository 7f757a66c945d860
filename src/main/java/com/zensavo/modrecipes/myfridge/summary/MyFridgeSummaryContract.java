/*
 * Splits the fridge summary screen into a view that only displays and a presenter that loads,
 * deletes and navigates. The view shows the selected-ingredient list, a single removed item and
 * the matching recipe count. The presenter's goToRecipesListActivity takes no argument, while the
 * view's version receives the query to open.
 */
package com.zensavo.modrecipes.myfridge.summary;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;

import java.util.List;

/**
 * Contract of the fridge summary: the selected ingredients and the count of recipes they match.
 */
public interface MyFridgeSummaryContract {

    interface View extends BaseView<Presenter> {

        void displayIngredients(List<MyFridgeSummaryItem> ingredients);

        void updateDeletedIngredient(MyFridgeSummaryItem item);

        void displayRecipeResultCount(int recipeResultCount);

        void goToRecipesListActivity(String query);
    }

    interface Presenter extends BasePresenter {

        void loadIngredients();

        void deleteIngredient(MyFridgeSummaryItem item);

        void goToRecipesListActivity();
    }
}
