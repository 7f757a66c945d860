/*
 * Decodes the Companion's alarm frame into five alarm states, each paired with an operation index,
 * and hands all five pairs to the appliance in one callback. Frames too short to hold them are
 * logged and dropped, and the appliance is left unchanged.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionAlarmParser {

    /**
     * CompanionFrameParser compares this with the frame's content ID to send alarm frames here.
     */
    public static final String CONTENT_ID = "86";

    public static void parse(Companion appliance, String frame) {
        // Frames under 36 characters are rejected before any ByteUtils read.
        if (frame.length() >= 36) {
            // Each alarm takes three positions: a state byte and then a two-position operation
            // index, so the five alarms begin at 4, 7, 10, 13 and 16.
            Companion.CompanionAlarmState alarm1 = Companion.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 4));
            // Range 5 to 6 is read as one integer, the operation index for the first alarm.
            int alarm1OperationIndex = ByteUtils.getIntInHexAtRange(frame, 5, 6);

            Companion.CompanionAlarmState alarm2 = Companion.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 7));
            int alarm2OperationIndex = ByteUtils.getIntInHexAtRange(frame, 8, 9);

            Companion.CompanionAlarmState alarm3 = Companion.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 10));
            int alarm3OperationIndex = ByteUtils.getIntInHexAtRange(frame, 11, 12);

            Companion.CompanionAlarmState alarm4 = Companion.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 13));
            int alarm4OperationIndex = ByteUtils.getIntInHexAtRange(frame, 14, 15);

            Companion.CompanionAlarmState alarm5 = Companion.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 16));
            int alarm5OperationIndex = ByteUtils.getIntInHexAtRange(frame, 17, 18);

            // The alarms are passed in frame order, so the first argument pair is always the alarm
            // at position 4.
            appliance.onActionForAlarms(alarm1, alarm1OperationIndex,
                                        alarm2, alarm2OperationIndex,
                                        alarm3, alarm3OperationIndex,
                                        alarm4, alarm4OperationIndex,
                                        alarm5, alarm5OperationIndex);
        } else {
            SLog.e("# CompanionAlarmParser # parse :"
                           + " Frame NOT PARSED ! Frame is SHORTER than "
                           + " 36" + " chars !"
                           + " Frame = [" + frame + "]");
        }
    }
}
