package com.zensavo.cookeat.addons.cookingconnect.dashboard;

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
 * Addon of the PRO_COP domain: an appliance the application doesn't connect, so steps and timers
 * only.
 */
public class CopAddon extends AbsAddon {

    private static final String DOMAIN = "PRO_COP";

    private final SimpleRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder = new NonConnectionHolder();

    public CopAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        mRecipeHolder = new SimpleRecipeHolder(getId(), recipe, DOMAIN);
        mDashboardContainer = new SimpleDashboardContainer(getId(), mRecipeHolder.getId(), R.string.cookingconnect_app_name);
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        return new CopAddon(mAddonApplianceInterface, recipe);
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
