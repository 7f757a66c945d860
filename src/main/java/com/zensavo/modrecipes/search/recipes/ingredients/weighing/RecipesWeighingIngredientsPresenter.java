package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.api.RecipesSearchApi;

/**
 * Keeps the view's ingredient list and the current search body in step and relays events to
 * optional listeners.
 */
public class RecipesWeighingIngredientsPresenter implements RecipesWeighingIngredientsContract.Presenter {

    public interface OnWeighingIngredientsStateListener {
        void onIngredientAdded();
        void onIngredientRemoved();
        void onIngredientAlreadySelected();
    }

    public interface OnWeighingActionListener {
        void onWeighingActionTriggered(String ingredientId);
    }

    private RecipesWeighingIngredientsContract.View mView;
    private RecipesSearchApi mRecipesSearchApi;
    private OnWeighingActionListener mOnWeighingActionListener;
    private OnWeighingIngredientsStateListener mOnWeighingIngredientsStateListener;

    public RecipesWeighingIngredientsPresenter(RecipesWeighingIngredientsContract.View view, RecipesSearchApi recipesSearchApi) {
        mView = view;
        mRecipesSearchApi = recipesSearchApi;
    }

    /**
     * Add a new weighing ingredient to the view and to the current search body
     * @param selectedIngredientItem The new ingredient to add
     */
    @Override
    public void addWeighingIngredient(String selectedIngredientItem) {
        // Let's check if the ingredient hasn't already been added
        boolean alreadySelected = false;
        // Duplicates are detected by case-insensitive name against the view's list, and each name
        // must be non-null.
        for (RecipesWeighingIngredient recipesIngredientItem : mView.getWeighingIngredients()) {
            if (recipesIngredientItem.getName().equalsIgnoreCase(selectedIngredientItem)) {
                alreadySelected = true;
                break;
            }
        }

        // If the ingredient has already been added, display a warning message and exit
        if (alreadySelected) {
            // A duplicate is reported and nothing is added to the view or to the search body.
            mView.showIngredientAlreadySelectedWarningMessage();
            if (mOnWeighingIngredientsStateListener != null) {
                mOnWeighingIngredientsStateListener.onIngredientAlreadySelected();
            }
            return;
        }

        // The selected string is used for both constructor arguments.
        mView.addWeighingIngredient(new RecipesWeighingIngredient(selectedIngredientItem, selectedIngredientItem));

        // The view is updated first, then the search body with a null second argument, then the
        // listener.
        mRecipesSearchApi.getCurrentSearchBodyUsed()
                .addIngredientSelectedNestedFieldFiltersGroup(selectedIngredientItem, null);

        if (mOnWeighingIngredientsStateListener != null) {
            mOnWeighingIngredientsStateListener.onIngredientAdded();
        }
    }

    /**
     * Method used when weighing ingredient delete button is hit.
     * Remove the weighing ingredient from the view and the current search body, then notify the listener
     *
     * @param selectedIngredientItem The ingredient to remove
     */
    @Override
    public void removedWeighingIngredient(RecipesWeighingIngredient selectedIngredientItem) {
        mView.removedWeighingIngredient(selectedIngredientItem);

        // The search body entry is removed by name, matching how it was added.
        mRecipesSearchApi.getCurrentSearchBodyUsed()
                .removeIngredientSelectedNestedFieldFiltersGroup(selectedIngredientItem.getName());

        if (mOnWeighingIngredientsStateListener != null) {
            mOnWeighingIngredientsStateListener.onIngredientRemoved();
        }
    }

    /**
     * Method used to refresh the display of the weighing view
     */
    @Override
    public void refresh() {
        mView.refresh();
    }

    @Override
    public void setOnWeighingActionListener(OnWeighingActionListener listener) {
        mOnWeighingActionListener = listener;
    }

    /**
     * Method used to propagate weighing event listener
     * @param ingredientId The id of the ingredient to weigh, or null
     */
    @Override
    public void onWeighingActionTriggered(String ingredientId) {
        // Without a registered listener the action is dropped.
        if (mOnWeighingActionListener != null) {
            mOnWeighingActionListener.onWeighingActionTriggered(ingredientId);
        }
    }

    @Override
    public void setOnWeighingIngredientsStateListener(OnWeighingIngredientsStateListener onWeighingIngredientsStateListener) {
        mOnWeighingIngredientsStateListener = onWeighingIngredientsStateListener;
    }
}
