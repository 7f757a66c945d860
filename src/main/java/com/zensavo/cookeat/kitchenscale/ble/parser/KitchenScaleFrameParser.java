/*
 * Frame parser registered for KitchenScale appliances that passes BLE state, progress and frame
 * callbacks on to the appliance. It sets the BLE state only when the state differs and always sets
 * the progress. For each non-null frame of a KitchenScale, it stores the frame and has
 * KitchenScaleStateParser decode it into the scale.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import android.content.Context;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

/**
 * Hands the kitchen scale's frames to KitchenScaleStateParser (registered by
 * KitchenScaleConnectionHolder).
 */
public class KitchenScaleFrameParser extends GSFrameParser {

    public KitchenScaleFrameParser(Context context) {
        super(context, KitchenScale.class);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // A null appliance is ignored, and an unchanged state is not set again, so only actual
        // transitions reach setBleState.
        if (appliance != null && appliance.getBleState() != state) {
            appliance.setBleState(state);
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        appliance.setBleProgress(progress);
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String frame) {
        // Frames for any other appliance type, and null frames, are dropped. The raw frame is
        // stored before parsing, so it is kept whatever the parser does with it.
        if (appliance instanceof KitchenScale && frame != null) {
            appliance.setLastFrame(frame);
            KitchenScaleStateParser.parse((KitchenScale) appliance, frame);
        }
        return "";
    }
}
