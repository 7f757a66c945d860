package com.zensavo.cookeat.addons;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of an appliance the application doesn't connect, so steps and timers only.
 */
public abstract class SimpleAddon extends AbsAddon {

    private final SimpleRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder = new NonConnectionHolder();

    protected SimpleAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe,
                          String domain, @StringRes int applianceName) {
        mAddonApplianceInterface = applianceInterface;
        mRecipeHolder = new SimpleRecipeHolder(getId(), recipe, domain);
        mDashboardContainer = new SimpleDashboardContainer(getId(), mRecipeHolder.getId(), applianceName);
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
}
