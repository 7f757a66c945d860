package com.zensavo.gsmodappliance.util;

/**
 * What the appliance screens ask of the fragment hosting them.
 */
public interface ApplianceApiClickListener {

    void onDiscoverModeClicked();

    /**
     * @param hasFamily whether the domain's appliances come in families
     */
    void onDomainSelected(String domain, boolean hasFamily);

    void onApplianceManualSelected(String applianceId);

    void onAddKitchenwareClicked(String applianceId, String applianceName);

    void onDisplayKitchenware(String applianceId, String applianceGroupId, boolean isSelectable);
}
