/*
 * Reads the Companion operation frame, with hours and minutes at indexes 4 and 5 and the
 * selection, speed and temperature fields after them, and reports the hours and minutes to the
 * appliance. Frames under 28 characters are logged and skipped.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionOperationParser {

    public static final String CONTENT_ID = "82";

    public static void parse(Companion appliance, String frame) {
        if (frame.length() >= 28) {
            int hours = ByteUtils.getIntInHexAtIndex(frame, 4);
            int minutes = ByteUtils.getIntInHexAtIndex(frame, 5);
            int seconds = ByteUtils.getIntInHexAtIndex(frame, 6);
            int parameters13H = ByteUtils.getIntInHexAtIndex(frame, 7);
            // Selection and motor speed are read as hex text and turned into enums by their own
            // fromHexValue lookups.
            Companion.Selection selection = Companion.Selection.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 8));
            Companion.CompanionMotorSpeed speed = Companion.CompanionMotorSpeed.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 9));
            int temp1 = ByteUtils.getIntInHexAtIndex(frame, 10);
            int tempRange2 = ByteUtils.getIntInHexAtRange(frame, 11, 12);
            int sautPlus = ByteUtils.getIntInHexAtIndex(frame, 13);
            int fahrenheit = ByteUtils.getIntInHexAtIndex(frame, 14);
            // The appliance gets the values read at indexes 4 and 5, in that order.
            appliance.onActionForOperation(hours, minutes);
        } else {
            SLog.e("# CompanionOperationParser # parse :"
                           + " Frame NOT PARSED ! Frame is SHORTER than "
                           + " 28" + " chars !"
                           + " Frame = [" + frame + "]");
        }
    }
}
