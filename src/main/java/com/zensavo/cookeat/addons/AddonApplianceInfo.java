/*
 * Carries an appliance's domain, group id and id for an addon, all fixed at construction.
 * Connectability is not stored: isApplianceConnectable and getConnectionType both ask ApplianceApi
 * for the appliance by id on every call, so they follow its current state.
 */
package com.zensavo.cookeat.addons;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

public class AddonApplianceInfo implements AddonApplianceInterface {
    private final String mApplianceGroupId;
    private final String mApplianceId;
    private final String mDomain;

    /**
     * Parameter order is domain, group id, appliance id; swapping two of these string arguments
     * still compiles.
     */
    public AddonApplianceInfo(String domain, String applianceGroupId, String applianceId) {
        mDomain = domain;
        mApplianceGroupId = applianceGroupId;
        mApplianceId = applianceId;
    }

    @Override
    public String getApplianceGroupId() {
        return mApplianceGroupId;
    }

    @Override
    public String getApplianceId() {
        return mApplianceId;
    }

    @Override
    public String getApplianceDomain() {
        return mDomain;
    }

    @Override
    public boolean isApplianceConnectable() {
        return ApplianceApi.getInstance().getApplianceById(mApplianceId).getConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        ConnectionType type;
        // BLE when the looked-up appliance is connectable, NONE otherwise.
        if (ApplianceApi.getInstance().getApplianceById(mApplianceId).getConnectable()) {
            type = ConnectionType.BLE;
        } else {
            type = ConnectionType.NONE;
        }

        return type;
    }
}
