package com.zensavo.cookeat.addons.companion.dashboard;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

/**
 * Dashboard of the Companion: the lid alert over the recipe or manual cooking states.
 */
public class CompanionDashboardContainer extends AbsDashboardContainer {

    CompanionDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.companion_app_name);
    }

    boolean isShowingAlert() {
        return mState == STATE.ALERT;
    }

    void refresh() {
        refreshView();
    }

    void setLidOpenedAlert() {
        setStepAlert(R.drawable.ic_alert, getDashboardContext().getString(R.string.companion_dashboard_lid_opened), true, true);
    }

    /**
     * Manual cooking started on the appliance.
     */
    void setStepCookingManual() {
        reset();
    }

    /**
     * The recipe's step started cooking on the appliance.
     */
    void setStepCookingRecipe() {
        reset();
    }
}
