package com.zensavo.cookeat.addons.actifry.dashboard;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;

import java.util.UUID;

/**
 * Connection to an Actifry: the application connects it and reads its state; it sends no recipe.
 */
public class ActifryConnectionHolder extends AbsBleConnectionHolder<Actifry> {

    private static final String ACTIFRY_DOMAIN = "PRO_ACT";
    private static final int ACTIFRY_PAIRING_MODE = 1;

    ActifryConnectionHolder(long addonId, Actifry appliance, AbsGSFrameParser frameParser) {
        mAddonId = addonId;
        mBleAppliance = appliance;
        mFrameParser = frameParser;
    }

    @Override
    public void connect(boolean isBackgroundConnection) {
        if (!isApplianceConnectible()) {
            return;
        }
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, this::refresh, isBackgroundConnection);
    }

    @Override
    public boolean isApplianceCooking() {
        return mBleAppliance.isReady() && mBleAppliance.getState() == Actifry.APPLIANCE_STATE.CUISSON;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Actifry.APPLIANCE_SERVICE_UUID;
    }

    @NonNull
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        return super.getPairingUiParamsBuilder().setApplianceName(
                mBleAppliance.getName() != null ? mBleAppliance.getName() : "");
    }
}
