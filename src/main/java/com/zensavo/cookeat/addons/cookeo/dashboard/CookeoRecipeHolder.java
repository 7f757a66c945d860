/*
 * Sends the recipe to a connectable Cookeo appliance and keeps that appliance in step with the
 * app's recipe. A started recipe goes to the appliance, later step changes are passed on, and
 * finishing stops the recipe there. Each appliance call goes through getCookeoConnectionHolder,
 * which returns null when no Cookeo connection exists, so without one the holder behaves like its
 * base class.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modtimer.GSTimerManager;

/**
 * Recipe holder of the Cookeo: a started recipe is sent to a connectable appliance, step changes
 * made in the application are passed on, and finishing stops it there.
 */
public class CookeoRecipeHolder extends AbsRecipeHolder {

    private static final String DOMAIN = "PRO_COO";

    CookeoRecipeHolder(long addonId, @Nullable RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, recipe);
        // Registers the inherited timer interface with the timer manager handed to super, so
        // timers fire for this holder from its creation on.
        mTimerManager.register(mTimerInterface);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // Without a recipe or a Cookeo connection, nothing is sent and only the base start runs.
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        if (connectionHolder != null && mRecipe != null) {
            connectionHolder.sendAndStartRecipe(mRecipe);
        }
    }

    /**
     * A step the appliance isn't on yet is passed on to it.
     */
    @Override
    public void setStepIndex(int stepIndex) {
        // Read before super.setStepIndex so that it holds the index from before this call.
        int previousStepIndex = mStepIndex;
        super.setStepIndex(stepIndex);
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        if (connectionHolder != null && mRecipe != null && isRecipeStarted() && previousStepIndex != stepIndex
                && stepIndex >= 0 && stepIndex < mRecipe.getSteps().size()
                && connectionHolder.getBleAppliance().getCurrentApplicationStep() - 1 != stepIndex) {
            connectionHolder.changeStep(mRecipe, stepIndex, previousStepIndex);
        }
    }

    @Override
    public void finishRecipe() {
        // Recipe and started flag are captured before super.finishRecipe, so the stop is decided
        // on the state from before finishing.
        RecipesRecipe recipe = mRecipe;
        boolean wasStarted = isRecipeStarted();
        super.finishRecipe();
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        if (wasStarted && connectionHolder != null && recipe != null) {
            connectionHolder.stopRecipe(recipe);
        }
    }

    @Nullable
    private CookeoConnectionHolder getCookeoConnectionHolder() {
        AbsAddon addon = getAddon();
        // The addon must exist, be connectable and hold a Cookeo connection; otherwise null and
        // callers skip the appliance.
        if (addon != null && addon.isApplianceConnectable() && addon.getConnectionHolder() instanceof CookeoConnectionHolder) {
            return (CookeoConnectionHolder) addon.getConnectionHolder();
        }
        return null;
    }
}
