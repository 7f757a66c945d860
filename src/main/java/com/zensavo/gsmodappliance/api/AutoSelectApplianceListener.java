package com.zensavo.gsmodappliance.api;

/**
 * Outcome of {@link ApplianceApi#autoSelectAppliance}.
 */
public interface AutoSelectApplianceListener {

    void onApplianceAutoSelected();

    /**
     * @param isError true when the market's appliances could not be fetched, false when the market
     *                has no default appliance to select
     */
    void onApplianceNotAutoSelected(boolean isError);
}
