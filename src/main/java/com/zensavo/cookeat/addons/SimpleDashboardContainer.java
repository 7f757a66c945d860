package com.zensavo.cookeat.addons;

import android.support.annotation.StringRes;

import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

/**
 * Dashboard of an appliance without its own dashboard view: recipe title, step, transfer and
 * alerts.
 */
public class SimpleDashboardContainer extends AbsDashboardContainer {

    @StringRes
    private final int mApplianceNameResId;

    public SimpleDashboardContainer(long addonId, long recipeHolderId, @StringRes int applianceNameResId) {
        super(addonId, recipeHolderId);
        mApplianceNameResId = applianceNameResId;
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(mApplianceNameResId);
    }
}
