package com.zensavo.cookeat.addons;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modtimer.GSTimerManager;

/**
 * Recipe holder of an appliance the application doesn't drive: the steps and their timers only.
 */
public class SimpleRecipeHolder extends AbsRecipeHolder {

    private final String mDomain;

    public SimpleRecipeHolder(long addonId, @Nullable RecipesRecipe recipe, String domain) {
        super(GSTimerManager.getInstance(), addonId, recipe);
        mDomain = domain;
        mTimerManager.register(mTimerInterface);
    }

    @Override
    public String getDomain() {
        return mDomain;
    }
}
