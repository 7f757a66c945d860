package com.zensavo.modrecipes.recipe.detail.block.ingredients;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSemanticState;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.mapper.RecipeIngredientItemMapper;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.FLIngredients;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.List;

/**
 * Detail block that shows a recipe's ingredient list with shopping, weighing and nutrition
 * actions. getView must run before any setter that reaches mIngredientsView, because that field is
 * only assigned there.
 */
public class IngredientsBlock implements RecipeDetailBlock {

    @VisibleForTesting
    FLIngredients mIngredientsView;
    private String mRecipeGroupingId;
    private String mRecipeApplianceGroupId;
    private String mRecipeVariantId;
    private WeighingStateCallback mWeighingStateCallback;

    private OnShoppingClickListener mOnShoppingClickListener;

    public void setOnShoppingClickListener(OnShoppingClickListener l) {
        mOnShoppingClickListener = l;
    }

    @FunctionalInterface
    public interface OnShoppingClickListener {

        void onAddToShoppingListClick(String fullTitle, List<RecipeIngredientItem> ingredients);
    }

    /**
     * The lambdas read the recipe ids at click time, so clicks always report the most recently
     * loaded recipe, or null ids after a load error. Passing null detaches both the weighing
     * button and the ingredient row clicks.
     */
    public void setOnWeighingClickListener(OnWeighingClickListener l) {
        if (l == null) {
            mIngredientsView.setOnWeighingClickListener(null);
            mIngredientsView.setOnIngredientClickListener(null);
        } else {
            mIngredientsView.setOnWeighingClickListener(v -> l.onWeighingClick(mRecipeGroupingId, mRecipeVariantId));
            mIngredientsView.setOnIngredientClickListener((ingredient, checked) -> l.onWeighingIngredientClick(mRecipeGroupingId, mRecipeVariantId, ingredient, checked));
        }
    }

    public interface OnWeighingClickListener {
        void onWeighingClick(String groupingId, String variantId);
        void onWeighingIngredientClick(String groupingId, String variantId, String ingredientName, boolean checked);
    }

    @FunctionalInterface
    public interface OnNutritionalInformationClickListener {

        void onNutritionalInformationClick(String variantId, String applianceGroupId);
    }

    public void setOnNutritionalInformationListener(OnNutritionalInformationClickListener l) {
        // The variant and appliance group ids are read when the button is clicked, not when the
        // listener is set.
        mIngredientsView.setOnNutritionalInformationClickListener(v -> l.onNutritionalInformationClick(mRecipeVariantId, mRecipeApplianceGroupId));
    }

    public void setWeighingStateCallback(WeighingStateCallback weighingStateCallback) {
        mWeighingStateCallback = weighingStateCallback;
    }

    /**
     * Change the state of the specific {@link RecipeIngredientItem}.
     *
     * @param item {@link RecipeIngredientItem} to update.
     */
    public void updateIngredientItem(RecipeIngredientItem item) {
        mIngredientsView.updateIngredient(item);
    }

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.INGREDIENTS;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup root) {
        // Inflated without attaching so the caller decides where the block is placed.
        mIngredientsView = (FLIngredients) inflater.inflate(R.layout.view_block_ingredients, root, false);
        return mIngredientsView;
    }

    @Override
    public void onRecipeLoadedError() {
        // The appliance group id is left as it was; only these two ids are cleared.
        mRecipeGroupingId = null;
        mRecipeVariantId = null;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        // A null recipe leaves the ids and the view exactly as they were.
        if (recipe != null) {
            mRecipeGroupingId = recipe.getGroupingId().getFunctionalId();
            mRecipeVariantId = recipe.getFunctionalId();
            mRecipeApplianceGroupId = recipe.getFirstApplianceGroupKey();
            configureView(recipe);
        }
    }

    @VisibleForTesting
    void configureView(@NonNull final RecipesRecipe recipe) {
        List<RecipeIngredientItem> ingredientItems;

        // When a weighing callback is set it supplies the items, including their weighing state;
        // otherwise items come straight from the recipe ingredients.
        if (mWeighingStateCallback != null) {
            ingredientItems = mWeighingStateCallback.getIngredientItems(recipe);
        } else {
            ingredientItems = RecipeIngredientItemMapper.from(recipe.getIngredients());
        }

        // An empty list hides the whole block, action buttons included.
        if (ingredientItems.isEmpty()) {
            mIngredientsView.setVisibility(View.GONE);
        } else {
            mIngredientsView.setVisibility(View.VISIBLE);
            mIngredientsView.setIngredients(ingredientItems);
            // The list and recipe are captured now, but the shopping listener is looked up on
            // click, so it may be set after the recipe loads.
            mIngredientsView.setOnAddToShoppingListClickListener(v -> {
                        if (mOnShoppingClickListener != null) {
                            mOnShoppingClickListener.onAddToShoppingListClick(recipe.getTitle(), ingredientItems);
                        }

            });
        }

        // The weighing button is shown whenever a callback exists, and enabled only when at least
        // one ingredient is weighable.
        if (mWeighingStateCallback != null) {
            mIngredientsView.showWeighingButton(true);
            mIngredientsView.enableWeighingButton(mWeighingStateCallback.hasWeightibleIngredients(recipe));
        } else {
            mIngredientsView.showWeighingButton(false);
        }

        boolean isNutritionalInformationVisible = true;
        RecipesSemanticState semanticState = recipe.getDetectedNutrition().getSemanticState();
        int nutritionalValuesCount = recipe.getNutrition().getHierarchicalPnnsPortions().size();
        // This reads as "no semantic state, or AVAILABLE with zero portions". Any other state
        // keeps the button visible even with zero portions.
        if (semanticState == null || semanticState.getState() == RecipesSemanticState.STATE.AVAILABLE && nutritionalValuesCount == 0) {
            isNutritionalInformationVisible = false;
        }
        mIngredientsView.showNutritionalInformationButton(isNutritionalInformationVisible);
    }

    @Override
    public void onResume() {
        // NOOP
    }

    @Override
    public void onPause() {
        // NOOP
    }

    /**
     * Notify the block when the Recipe state changes.
     * @param isRecipeStarted true if the recipe is started, false otherwise.
     */
    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // NOOP
    }

    /**
     * Interface to know what weighing state is applying to each {@link RecipesIngredient} of the {@link RecipesRecipe}.
     * For each {@link RecipesIngredient} it should indicate if the ingredient is selected or not.
     * Depending on all ingredients selected state, the enable state of the weighing button should be known.
     */
    public interface WeighingStateCallback {
        /**
         * Returns the list of ingredients with all weighing states included.
         * For each ingredient we should know if its weight can be use it or not.
         * This list should coincide with the complete list of ingredients from the recipe.
         * @param recipe to obtain the ingredients from.
         * @return List of {@link RecipeIngredientItem} with its weighing state included.
         */
        @NonNull
        List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe);

        /**
         * Indicate if the specified recipe has at least one ingredient which its weight is selected to be used for weighing.
         * It depends on the number of ingredients with selected = true.
         *
         * @param recipe to obtain the ingredients from.
         * @return true if at least one ingredient has selected state to true, false otherwise.
         */
        boolean hasWeightibleIngredients(RecipesRecipe recipe);
    }
}
