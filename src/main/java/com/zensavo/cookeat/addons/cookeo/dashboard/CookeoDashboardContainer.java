package com.zensavo.cookeat.addons.cookeo.dashboard;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

/**
 * Dashboard of the Cookeo: what the appliance asks or does (lid, preheating, depressurising) over
 * the recipe and transfer states.
 */
public class CookeoDashboardContainer extends AbsDashboardContainer {

    CookeoDashboardContainer(long addonId, long recipeHolderId) {
        super(addonId, recipeHolderId);
    }

    @Override
    protected String getApplianceName() {
        return getDashboardContext().getString(R.string.cookeo_app_name);
    }

    void setOpenLid() {
        setStepAlert(R.drawable.ic_alert, getDashboardContext().getString(R.string.cookeo_dashboard_open_lid), true, true);
    }

    void setCloseLid() {
        setStepAlert(R.drawable.ic_alert, getDashboardContext().getString(R.string.cookeo_dashboard_close_lid), true, true);
    }

    void setPreheating(int progress) {
        setSilentStepAlert(R.drawable.ic_alarm, getDashboardContext().getString(R.string.cookeo_dashboard_preheating, progress), true, false);
    }

    void setDepressuring(int progress) {
        setSilentStepAlert(R.drawable.ic_alarm, getDashboardContext().getString(R.string.cookeo_dashboard_depressurising, progress), true, false);
    }

    /**
     * Cooking or browning: back to the recipe view.
     */
    void setCookingOrBrowning() {
        reset();
    }
}
