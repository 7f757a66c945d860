package com.zensavo.cookeat.addons.cakefactory.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.SimpleAddon;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;

/**
 * Addon of the PRO_CAK domain: an appliance the application doesn't connect, so steps and timers
 * only.
 */
public class CakeFactoryAddon extends SimpleAddon {

    public CakeFactoryAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        super(applianceInterface, recipe, "PRO_CAK", R.string.cakefactory_app_name);
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        return new CakeFactoryAddon(mAddonApplianceInterface, recipe);
    }
}
