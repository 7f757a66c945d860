package com.zensavo.cookeat.addons.actifry.dashboard;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.SimpleRecipeHolder;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;

/**
 * Recipe holder of the Actifry: the steps and their timers, and on a connectable appliance the
 * current step sent to it when the recipe starts and at each step.
 */
public class ActifryRecipeHolder extends SimpleRecipeHolder {

    ActifryRecipeHolder(long addonId, @Nullable RecipesRecipe recipe, String domain) {
        super(addonId, recipe, domain);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        sendStep(getStep(mStepIndex));
    }

    @Override
    protected void onStepIndexChanged(RecipesStep step) {
        super.onStepIndexChanged(step);
        sendStep(step);
    }

    private void sendStep(@Nullable RecipesStep step) {
        AbsAddon addon = getAddon();
        if (step != null && addon != null && addon.getConnectionHolder() instanceof ActifryConnectionHolder) {
            ((ActifryConnectionHolder) addon.getConnectionHolder()).sendStep(step);
        }
    }
}
