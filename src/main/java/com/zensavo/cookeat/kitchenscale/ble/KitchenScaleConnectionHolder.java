package com.zensavo.cookeat.kitchenscale.ble;

import android.app.Activity;

import com.zensavo.cookeat.kitchenscale.ble.parser.KitchenScaleFrameParser;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.util.List;
import java.util.UUID;

/**
 * Connection to the BLE kitchen scale for the weighing screens (KitchenScaleHelper builds it). The
 * scale has no addon: it is paired under the KITCHEN_SCALE kitchenware type and its state frames
 * are read into the KitchenScale by KitchenScaleStateParser.
 */
public class KitchenScaleConnectionHolder extends AbsBleConnectionHolder<KitchenScale> {

    static final String KITCHEN_SCALE_DOMAIN = "KITCHEN_SCALE";
    private static final int KITCHEN_SCALE_PAIRING_MODE = 1;

    /** One parser for every scale, registered on first use. */
    private static KitchenScaleFrameParser sFrameParser;

    public KitchenScaleConnectionHolder(Activity activity) {
        synchronized (KitchenScaleConnectionHolder.class) {
            if (sFrameParser == null) {
                sFrameParser = new KitchenScaleFrameParser(activity.getApplicationContext());
            }
        }
        mFrameParser = sFrameParser;
        // The scale the BLE manager already knows (connected earlier) is reused.
        List<GSBleAppliance> scales = GSBleManager.getInstance().getBleAppliances(KitchenScale.APPLIANCE_SERVICE_UUID);
        mBleAppliance = scales.isEmpty() ? new KitchenScale() : (KitchenScale) scales.get(0);
    }

    @Override
    public void connect(boolean isBackgroundConnection) {
        connectToAppliance(KITCHEN_SCALE_DOMAIN, KITCHEN_SCALE_PAIRING_MODE, () -> { }, isBackgroundConnection);
    }

    @Override
    public boolean isApplianceCooking() {
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return KitchenScale.APPLIANCE_SERVICE_UUID;
    }
}
