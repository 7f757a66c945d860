package com.zensavo.cookeat.addons.snt.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.SimpleDashboardContainer;
import com.zensavo.cookeat.addons.SimpleRecipeHolder;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of the PRO_AUT domain: an appliance the application doesn't connect, so steps and timers
 * only.
 */
public class SnTAddon extends AbsAddon {

    private static final String DOMAIN = "PRO_AUT";

    private final SimpleRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder = new NonConnectionHolder();

    public SnTAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        mRecipeHolder = new SimpleRecipeHolder(getId(), recipe, DOMAIN);
        mDashboardContainer = new SimpleDashboardContainer(getId(), mRecipeHolder.getId(), R.string.snt_app_name);
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        return new SnTAddon(mAddonApplianceInterface, recipe);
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
