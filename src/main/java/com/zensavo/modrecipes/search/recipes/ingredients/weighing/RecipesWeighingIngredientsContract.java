/*
 * Defines the two sides of the selected-ingredients bar of the recipes search. The view holds the
 * list of RecipesWeighingIngredient items, adds or removes entries, updates its layout and scale
 * display, and warns about a repeated choice. The presenter takes the user's actions (add an item
 * by its text, remove an item, trigger weighing by ingredient id) and reports them through
 * listener types declared in RecipesWeighingIngredientsPresenter.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

/**
 * Contract between the selected-ingredients bar of the recipes search and its presenter.
 */
public interface RecipesWeighingIngredientsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Restates BaseView's setPresenter with its type parameter bound to this contract's
         * Presenter.
         */
        @Override
        void setPresenter(Presenter presenter);

        void addWeighingIngredient(RecipesWeighingIngredient weighingIngredient);

        void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient);

        void manageLayoutDisplayState();

        void manageScaleDisplayState();

        void showIngredientAlreadySelectedWarningMessage();

        List<RecipesWeighingIngredient> getWeighingIngredients();

        void refresh();
    }

    interface Presenter {

        void addWeighingIngredient(String selectedIngredientItem);

        void removedWeighingIngredient(RecipesWeighingIngredient selectedIngredientItem);

        void refresh();

        void setOnWeighingActionListener(RecipesWeighingIngredientsPresenter.OnWeighingActionListener listener);

        /**
         * Takes an ingredient id, the value of RecipesWeighingIngredient.getIngredientId, rather
         * than the ingredient itself.
         */
        void onWeighingActionTriggered(String ingredientId);

        void setOnWeighingIngredientsStateListener(RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener listener);
    }
}
