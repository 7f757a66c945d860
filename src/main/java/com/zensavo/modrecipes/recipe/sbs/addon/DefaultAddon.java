/*
 * Gives a recipe with no appliance addon an addon of its own: a recipe holder whose step timers
 * run through the shared timer manager, and a connection holder that never connects. Each call to
 * createAddon builds a fresh DefaultAddon, and each addon hands its own id to its holder.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerManager;

/**
 * Addon of a recipe whose domain has no appliance addon: manual step timers, no connection, no
 * dashboard.
 */
public class DefaultAddon extends AbsAddon {

    private final AbsRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder = new NonConnectionHolder();

    public DefaultAddon() {
        this(null);
    }

    public DefaultAddon(@Nullable RecipesRecipe recipe) {
        mRecipeHolder = new DefaultRecipeHolder(GSTimerManager.getInstance(), getId(), recipe);
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Each call builds a separate addon with its own holder and id, leaving this addon's
        // recipe untouched.
        return new DefaultAddon(recipe);
    }

    @NonNull
    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
    }

    @NonNull
    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    private static class DefaultRecipeHolder extends AbsRecipeHolder {
        DefaultRecipeHolder(GSTimerManager timerManager, long addonId, RecipesRecipe recipe) {
            super(timerManager, addonId, recipe);
            // The holder's timer interface is registered with the manager as soon as the holder
            // exists, so its step timers report back from the start.
            mTimerManager.register(mTimerInterface);
        }

        /**
         * Without an appliance, the duration is the one of the recipe's first appliance group.
         */
        @Override
        protected long getInitialTimerDuration(RecipesStep step) {
            // Without a recipe there is no appliance group to read, so -1 is returned.
            if (mRecipe == null) {
                return -1;
            }
            // The cooking duration is rounded to the nearest whole value, so 90.6 becomes 91 and
            // 90.4 becomes 90.
            return Math.round(RecipesUtils.getCookingDuration(step, mRecipe.getFirstApplianceGroupKey()));
        }
    }
}
