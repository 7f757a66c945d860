package com.zensavo.modrecipes.recipe.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;

import java.util.List;

/**
 * Contract of the recipe detail: the recipe variant, its steps and the step-by-step cooking of
 * it, its notebook state.
 */
public interface RecipeDetailContract {

    interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showRecipeVariant(RecipesRecipe recipe, boolean isCollection);

        void showRecipeSteps(List<StatefulStep> steps, boolean isUGCRecipe, boolean displayStartButton, boolean isUGCOfficial);

        void showLoadingRecipeVariantError();

        void showRecipeStarted();

        void showRecipeFinished();

        void showStepChanged(int positionToScrollTo);

        void showAnotherRecipeStarted(String recipeId, String recipeTitle, String domain);

        void showBookmarkState(boolean isBookmarked);

        void showMustBeAuthenticatedDialog();

        void showRecipeState(boolean started);

        void showRecipeLocked();

        void showWeighIngredientsDialog(String groupingId, String variantId, List<String> ingredientIds);

        void showBottomSheet();

        void exitRecipe();

        void showCookingPreferences(@NonNull List<String> cookingPreferenceIds, @NonNull String stepId);

        void updateRecipeButtonStatus();
    }

    interface Presenter extends BasePresenter {

        /** False while the recipe is not loaded: the step and footer actions are then ignored. */
        boolean isReadyForInteraction();

        String getReportRecipeMail();

        void startRecipe();

        void finishRecipe();

        void nextStep();

        void previousStep();

        void redoStep(int stepPosition);

        void startStepTimer();

        void stopStepTimer();

        void startStepAlarms();

        void stopStepAlarms();

        void weighIngredients(int stepIndex);

        void cookingPreferencesClicked();

        void destroyRecipe();

        @Nullable
        RecipesRecipe getRecipeVariant();

        /** Loads another variant of the recipe (another yield); null keeps the current one. */
        void loadRecipeVariant(@Nullable String variantId);

        void saveFilterYield(float yieldFilter);

        boolean isCurrentRecipeStarted();

        void showBottomSheet();

        /** Asks whether the recipe is in one of the user's notebooks; the answer goes to showBookmarkState. */
        void getRecipeInNotebookState(String recipeId);

        int getStepIndex();

        boolean isManualBakingRunning();

        boolean isAnotherRecipeStarted();
    }
}
