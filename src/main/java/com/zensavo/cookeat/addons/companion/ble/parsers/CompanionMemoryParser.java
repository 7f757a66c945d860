/*
 * Passes the memory part of a Companion memory frame to the appliance, once the frame is at least
 * 36 characters long.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionMemoryParser {
    public static final String CONTENT_ID = "84";

    public static void parse(Companion appliance, String frame) {
        if (frame.length() >= 36) {
            // Characters 8 to 35, 28 in total; the length check above keeps substring from
            // throwing.
            appliance.onActionForMemory(frame.substring(8, 36));
        } else {
            SLog.e("# CompanionMemoryParser # parse :"
                           + " Frame NOT PARSED ! Frame is SHORTER than "
                           + " 36" + " chars !"
                           + " Frame = [" + frame + "]");
        }
    }
}
