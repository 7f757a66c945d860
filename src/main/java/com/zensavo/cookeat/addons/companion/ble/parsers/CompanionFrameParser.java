/*
 * Takes each notification frame from the Companion over BLE, checks it, and sends it to the parser
 * for its content ID. A frame first passes a null or empty check and a CRC check that only logs.
 * ACK and NACK frames are then recognised by their prefix, and any other frame of at least six
 * characters is dispatched on the content ID read at INDEX_CONTENT_ID. Every path returns an empty
 * string, and BLE state and progress changes are passed to the appliance.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

public class CompanionFrameParser extends GSFrameParser {

    public static final int INDEX_TYPE = 1;
    /**
     * The content ID position used to pick a sub-parser in actionForFrame.
     */
    public static final int INDEX_CONTENT_ID = 3;
    public static final int INDEX_DATA_4 = 4;
    public static final int INDEX_DATA_5 = 5;
    public static final int INDEX_DATA_6 = 6;
    public static final int INDEX_DATA_7 = 7;
    public static final int INDEX_DATA_8 = 8;
    public static final int INDEX_DATA_9 = 9;
    public static final int INDEX_DATA_10 = 10;
    public static final int INDEX_DATA_11 = 11;
    public static final int INDEX_DATA_12 = 12;
    public static final int INDEX_DATA_13 = 13;
    public static final int INDEX_DATA_14 = 14;
    public static final int INDEX_DATA_15 = 15;
    public static final int INDEX_DATA_16 = 16;
    public static final int INDEX_DATA_17 = 17;
    public static final int INDEX_DATA_18 = 18;
    public static final int INDEX_DATA_19 = 19;
    public static final int INDEX_DATA_20 = 20;


    public static final int INDEX_PAYLOAD = 2;

    /**
     * These prefixes mark acknowledgement frames, which carry no content to parse.
     */
    private static final String TYPE_ACK = "06";
    private static final String TYPE_NACK = "15";

    public CompanionFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int error) {
        // Skips null appliances and sets the state only when it changes, so a repeated value
        // causes no update.
        if (appliance != null && appliance.getBleState() != error) {
            appliance.setBleState(error);
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        // Passes progress through unchanged and without a null check, unlike actionForBleState.
        appliance.setBleProgress(progress);
    }

    /**
     * Called when a frame is received by notification.
     * Dispatches the frame to the parser matching its content ID.
     *
     * @param frame received frame
     * @return always an empty string
     */
    @Override
    protected String actionForFrame(GSBleAppliance appliance, String frame) {
        // Checked first so the CRC call and the string checks below never see a null or empty
        // frame.
        if (appliance == null || frame == null || frame.isEmpty()) {
            CLog.e("# Companion # actionForFrame : "
                           + "Frame NOT PARSED ! "
                           + "Appliance NULL, frame NULL or EMPTY !"
                           + " Appliance = [" + appliance + "]"
                           + ", frame = [" + frame + "]");
            return "";
        }
        // A CRC result other than "0000" is only logged in debug output; the frame is still
        // parsed.
        if (!CRC16Utils.createHexCRC16(frame).equals("0000")) {
            CLog.logBleDebug("GSFrameParser : WARNING CRC is false : " + CRC16Utils.createHexCRC16(frame));
        }
        // The appliance must be a Companion; any other GSBleAppliance here makes the cast throw
        // ClassCastException.
        Companion applianceAck = (Companion) appliance;
        // The check is on the start of the string, so a frame beginning "06" ends here as an ACK
        // and is never dispatched, whatever follows.
        if (frame.startsWith(TYPE_ACK)) {
            CLog.logBleDebug("ACK !");
            return "";
        } else if (frame.startsWith(TYPE_NACK)) {
            CLog.logBleDebug("NACK ! NACK ! :(");
            return "";
        } else if (frame.length() >= 6) {
            // IDs "80" and "81" are written inline, while the other three come from each parser's
            // CONTENT_ID constant, so changing one of those constants changes the routing here.
            switch (ByteUtils.getHexInByteAtIndex(frame, INDEX_CONTENT_ID)) {
                case "80":
                    CompanionTypeParser.parse(applianceAck, frame);
                    break;
                case "81":
                    CompanionStateParser.parse(applianceAck, frame);
                    break;
                case CompanionOperationParser.CONTENT_ID:
                    CompanionOperationParser.parse(applianceAck, frame);
                    break;
                case CompanionAlarmParser.CONTENT_ID:
                    CompanionAlarmParser.parse(applianceAck, frame);
                    break;
                case CompanionMemoryParser.CONTENT_ID:
                    CompanionMemoryParser.parse(applianceAck, frame);
                    break;
                // Unknown IDs are logged and dropped; no exception reaches the BLE framework.
                default:
                    CLog.e("# Companion # actionForFrame :"
                                   + " Frame NOT PARSED ! Unknown content ID bytes in frame"
                                   + " = [" + frame + "]");
                    break;
            }
        } else {
            CLog.e("# Companion # actionForFrame :"
                           + " Frame NOT PARSED ! Frame is SHORTER than "
                           + " 6" + " chars !"
                           + " Frame = [" + frame + "]");
        }
        // Every path returns an empty string.
        return "";
    }
}
