package com.zensavo.modrecipes.recipe.sbs.dashboard;

/**
 * Clicks on a dashboard card.
 */
public interface DashboardContainersClickInterface {

    void onClickOnCardView(long addonId);

    void onClickOnStateApplianceView(long addonId);
}
