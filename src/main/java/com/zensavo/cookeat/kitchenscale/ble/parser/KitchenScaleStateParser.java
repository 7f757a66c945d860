/*
 * Decodes a state notification that the scale sends as a hex string, and pushes the decoded values
 * back into the given KitchenScale. parse reads the state code and dispatches to a weighing or an
 * error handler. Each handler reads fixed positions, turns the raw codes into KitchenScale enums
 * and calls one callback on the scale. Any other state code is ignored and produces no callback.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.ByteUtils;

class KitchenScaleStateParser {

    public static void parse(KitchenScale kitchenScale, String receivedValue) {
        // Position 4 holds the state code; the positions before it are not read here.
        int stateCode = ByteUtils.getIntInHexAtIndex(receivedValue, 4);

        switch (stateCode) {
            // Weighing state
            case 0:
                actionForWeighing(kitchenScale, stateCode, receivedValue);
                break;

            // Error state
            case 3:
                actionForError(kitchenScale, stateCode, receivedValue);
                break;

            default:
                break;
        }
    }

    private static void actionForWeighing(KitchenScale kitchenScale, int stateCode, String receivedValue) {
        // The weight is split into an integer part at position 5 and a decimal part at position 6.
        int intValue = ByteUtils.getIntInHexAtIndex(receivedValue, 5);
        int decValue = ByteUtils.getIntInHexAtIndex(receivedValue, 6);
        // The tare spans positions 7 to 8 and is cast to short, so a value with its top bit set
        // becomes negative. For example, 0xFFFE gives -2.
        short tareValue = (short) ByteUtils.getIntInHexAtRange(receivedValue, 7, 8);
        int hmiKeyCode = ByteUtils.getIntInHexAtIndex(receivedValue, 9);
        int unitCode = ByteUtils.getIntInHexAtIndex(receivedValue, 10);
        int batteryLevel = ByteUtils.getIntInHexAtIndex(receivedValue, 11);

        // The raw codes are converted here so the scale callback receives typed values; what an
        // unknown code becomes depends on each enum's from method.
        KitchenScale.KsHmiKey hmiKey = KitchenScale.KsHmiKey.fromKeyCode(hmiKeyCode);
        KitchenScale.KsActiveUnit activeUnit = KitchenScale.KsActiveUnit.fromUnitCode(unitCode);
        KitchenScale.KsBatteryLevel batteryState = KitchenScale.KsBatteryLevel.fromBatteryCode(batteryLevel);

        kitchenScale.onActionForWeighting(stateCode, intValue, decValue, tareValue, hmiKey, activeUnit, batteryState);
    }

    private static void actionForError(KitchenScale kitchenScale, int stateCode, String receivedValue) {
        // In the error state, position 5 carries the error code instead of the weight's integer
        // part.
        int errorCode = ByteUtils.getIntInHexAtIndex(receivedValue, 5);
        KitchenScale.KsError ksError = KitchenScale.KsError.fromErrorCode(errorCode);

        kitchenScale.onActionForError(stateCode, ksError);
    }

}
