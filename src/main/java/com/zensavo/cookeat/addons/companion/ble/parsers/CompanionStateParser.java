/*
 * Decodes a companion status frame given as a hex string and passes the decoded values to a
 * Companion through one onActionFor callback per state. parse reads the state from byte index 4
 * and routes to a per-state helper. The helpers that carry data check a minimum string length,
 * read fixed byte positions through ByteUtils and make one callback, or log an error and make
 * none. Test and demo states are only logged. The class keeps no state, so calls are independent
 * of each other.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionStateParser {

    /**
     * Public constant that no code in this class reads.
     */
    public static final String CONTENT_ID = "81";

    /**
     * Frames under 8 characters are logged and ignored. Otherwise the state comes from
     * COMPANION_STATE.fromHexValue on byte index 4, and any constant not named in a case falls to
     * default, which logs the frame and that byte without calling the companion.
     */
    public static void parse(Companion companion, String hexString) {

        if (hexString.length() >= 8) {
            Companion.COMPANION_STATE state = Companion.COMPANION_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(hexString, 4));
            switch (state) {
                case SETTING:
                    parseStateSetting(companion, hexString);
                    break;
                case MANUAL:
                    parseStateManual(companion, hexString);
                    break;
                case PROGRAM:
                    parseStateProgram(companion, hexString);
                    break;
                case PROGCONNECT:
                    parseStateConnectedProgram(companion, hexString);
                    break;
                case KEEP_WARM:
                    parseStateKeepWarm(companion, hexString);
                    break;
                case STANDBY:
                    parseStateStandby(companion);
                    break;
                case FAILURE:
                    parseStateFailure(companion, hexString);
                    break;
                // These four states make no companion callback and only write a debug log.
                case TEST_PROD_MAY:
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_PROD_MAY");
                    break;
                case TEST_AFF_MAY:
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_AFF_MAY");
                    break;
                case DEMO:
                    SLog.d("# CompanionStateParser # parse : TBD : DEMO");
                    break;
                case TEST_QUALITY:
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_QUALITY");
                    break;
                case SCANNING:
                    parseStateScanning(companion);
                    break;
                default:
                    SLog.e("# CompanionStateParser # parse : Frame NOT PARSED ! " +
                            "Unknown content in INDEX_DATA_4 in frame = [" + hexString + "]," +
                            " content =[" + ByteUtils.getHexInByteAtIndex(hexString, 4) + "]");
                    break;
            }
        } else {
            SLog.e("# CompanionStateParser # parse : Frame NOT PARSED ! Frame is" +
                    " SHORTER than 8 chars ! " + "Frame = [" + hexString + "]");
        }
    }

    /**
     * Builds the settings snapshot from bytes 5, 6, 7, 9, 10, 12–13 and 18. Unlike the other
     * helpers, counter, espresso length and temperature default to 0 rather than -1, so here a
     * zero reading cannot be told apart from a missing or unparsable one.
     */
    private static void parseStateSetting(Companion companion, String hexString) {
        String frame;
        Companion.CompanionProgType progType = null;

        if (hexString.length() >= 36) {
            frame = ByteUtils.getHexInByteAtIndex(hexString, 5);
            Companion.Selection selection = parseSelectionFromProgType(frame);

            // The high hex digit of byte 5 picks plain (0) or connected (C), and the low digit
            // picks manual (0) or auto (any other digit). For example "C3" gives CONNECTED_AUTO
            // and "05" gives AUTO. Any other high digit is logged and leaves progType null, which
            // is still passed on.
            if (frame.substring(0, 1).equalsIgnoreCase("0")) {
                if (frame.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = Companion.CompanionProgType.MANUAL;
                } else {
                    progType = Companion.CompanionProgType.AUTO;
                }
            } else if (frame.substring(0, 1).equalsIgnoreCase("C")) {
                if (frame.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = Companion.CompanionProgType.CONNECTED_MANUAL;
                } else {
                    progType = Companion.CompanionProgType.CONNECTED_AUTO;
                }
            } else {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Unknown progType=[" + frame.substring(0, 1) + "] in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 6);
            int counter = 0;
            // A "00" byte keeps the default instead of being decoded; any other value is read as
            // an int by ByteUtils.
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                counter = ByteUtils.getIntInHexAtIndex(hexString, 6);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 7);
            // Byte 8 is skipped; espresso length comes from byte 7 under the same "00" rule.
            int espressoLength = 0;
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                espressoLength = ByteUtils.getIntInHexAtIndex(hexString, 7);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 9);
            // An UNKNOWN speed is logged but still forwarded to the callback.
            Companion.CompanionMotorSpeed motorSpeed = Companion.CompanionMotorSpeed.fromHexValue(frame);
            if (motorSpeed == Companion.CompanionMotorSpeed.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Can't parse motorSpeed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 10);
            int temperature = 0;
            try {
                // Byte 10 is read as unsigned hex, so "5A" gives 90. A non-hex byte is logged and
                // keeps the default.
                temperature = Integer.parseInt(frame, 16);
            } catch (NumberFormatException e) {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Can't parse temperatureDisplayed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            // Remaining time spans bytes 12 and 13 and is combined into one int by
            // ByteUtils.getIntInHexAtRange.
            int remainingTime = ByteUtils.getIntInHexAtRange(hexString, 12, 13);

            // Byte 18 becomes a one-byte array, and firmwareUpdate is true when bit 0, as
            // ByteUtils.getBit numbers it, is set.
            byte[] flags = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(hexString, 18));
            boolean firmwareUpdate = ByteUtils.getBit(flags[0], 0) == 1;

            // The single callback gets every decoded field as is, including a null progType, an
            // UNKNOWN speed or an UNKNOWN selection.
            companion.onActionForStateSetting(progType, counter, espressoLength,
                    selection, motorSpeed, temperature, remainingTime, firmwareUpdate);
        } else {
            SLog.e("# CompanionStateParser # parseStateSetting : " +
                    "Frame length is too short ! Should be length >= [36], frame = [" + hexString + "]");
        }
    }

    /**
     * Manual state carries no selection, prog type, counter or espresso length. Only speed,
     * temperature, the switch flags, remaining time and the firmware flag are decoded, and
     * temperature defaults to -1 on a bad byte.
     */
    private static void parseStateManual(Companion companion, String hexString) {
        String frame;

        if (hexString.length() >= 36) {
            frame = ByteUtils.getHexInByteAtIndex(hexString, 9);
            Companion.CompanionMotorSpeed motorSpeed = Companion.CompanionMotorSpeed.fromHexValue(frame);
            if (motorSpeed == Companion.CompanionMotorSpeed.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateManual : " +
                        "Can't parse motorSpeed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 10);
            int temperature = -1;
            try {
                temperature = Integer.parseInt(frame, 16);
            } catch (NumberFormatException e) {
                SLog.e("# CompanionStateParser # parseStateManual : " +
                        "Can't parse temperatureDisplayed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 11);
            byte[] flags = ByteUtils.hexStringToByteArray(frame);
            // The switch bits are inverted: a cleared bit 0 means coffeeSwitch true and a cleared
            // bit 1 means warmSwitch true. So byte "00" reports both as true and "03" reports both
            // as false.
            boolean coffeeSwitch = ByteUtils.getBit(flags[0], 0) == 0;
            boolean warmSwitch = ByteUtils.getBit(flags[0], 1) == 0;

            int remainingTime = ByteUtils.getIntInHexAtRange(hexString, 12, 13);

            flags = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(hexString, 18));
            boolean firmwareUpdate = ByteUtils.getBit(flags[0], 0) == 1;

            companion.onActionForStateManual(coffeeSwitch, warmSwitch, motorSpeed, temperature,
                    remainingTime, firmwareUpdate);
        } else {
            SLog.e("# CompanionStateParser # parseStateManual : " +
                    "Frame length is too short ! Should be length >= [36], frame = [" + hexString + "]");
        }
    }

    /**
     * Same layout as the manual state plus the selection from the low digit of byte 5. The prog
     * type digits are not turned into a progType in this state.
     */
    private static void parseStateProgram(Companion companion, String hexString) {
        String frame;

        if (hexString.length() >= 36) {
            frame = ByteUtils.getHexInByteAtIndex(hexString, 5);
            Companion.Selection selection = parseSelectionFromProgType(frame);

            frame = ByteUtils.getHexInByteAtIndex(hexString, 9);
            Companion.CompanionMotorSpeed motorSpeed = Companion.CompanionMotorSpeed.fromHexValue(frame);
            if (motorSpeed == Companion.CompanionMotorSpeed.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateProgram : " +
                        "Can't parse motorSpeed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 10);
            int temperature = -1;
            try {
                temperature = Integer.parseInt(frame, 16);
            } catch (NumberFormatException e) {
                SLog.e("# CompanionStateParser # parseStateProgram : " +
                        "Can't parse temperatureDisplayed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 11);
            byte[] flags = ByteUtils.hexStringToByteArray(frame);
            boolean coffeeSwitch = ByteUtils.getBit(flags[0], 0) == 0;
            boolean warmSwitch = ByteUtils.getBit(flags[0], 1) == 0;

            int remainingTime = ByteUtils.getIntInHexAtRange(hexString, 12, 13);

            flags = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(hexString, 18));
            boolean firmwareUpdate = ByteUtils.getBit(flags[0], 0) == 1;

            companion.onActionForStateProgram(selection, motorSpeed, temperature, coffeeSwitch,
                    warmSwitch, remainingTime, firmwareUpdate);
        } else {
            SLog.e("# CompanionStateParser # parseStateProgram : " +
                    "Frame length is too short ! Should be length >= [36], frame = [" + hexString + "]");
        }
    }

    /**
     * Parse the progType part of frame and return the matching selection value
     *
     * @param progType corresponds to hexa value of the first byte in INDEX_DATA_5. For example, the content of
     *                 the hex value of the frame "81-01-FF-F0-01-00-01-50-08-01-0C-F0-00-00-00-00-EA" is "01"
     *                 (only a byte is received)
     * @return the selected coffee. If there's an error, the selection will be set to UNKNOWN
     */
    private static Companion.Selection parseSelectionFromProgType(String progType) {
        // Any value that is not exactly two characters yields UNKNOWN without a lookup.
        if (progType.length() != 2) {
            return Companion.Selection.UNKNOWN;
        }
        // Only the low hex digit counts. It gets a leading 0, so plain and connected prog types
        // share selections: "C2" and "02" both look up "02".
        return Companion.Selection.fromHexValue("0" + progType.substring(1, 2));
    }

    /**
     * Decodes the connected-program state, with -1 as the default for counter, espresso length and
     * temperature.
     */
    private static void parseStateConnectedProgram(Companion companion, String hexString) {
        String frame;

        if (hexString.length() >= 36) {

            frame = ByteUtils.getHexInByteAtIndex(hexString, 5);
            Companion.Selection selection = parseSelectionFromProgType(frame);
            // Only the low digit of byte 5 is checked, whatever the high digit is: "0" gives
            // CONNECTED_MANUAL and any other digit gives CONNECTED_AUTO.
            Companion.CompanionProgType progType = frame.substring(1, 2).equalsIgnoreCase("0") ? Companion.CompanionProgType.CONNECTED_MANUAL : Companion.CompanionProgType.CONNECTED_AUTO;

            frame = ByteUtils.getHexInByteAtIndex(hexString, 6);
            int counter = -1;
            // A "00" byte leaves -1, which marks the value as absent.
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                counter = ByteUtils.getIntInHexAtIndex(hexString, 6);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 7);
            int espressoLength = -1;
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                espressoLength = ByteUtils.getIntInHexAtIndex(hexString, 7);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 9);
            Companion.CompanionMotorSpeed motorSpeed = Companion.CompanionMotorSpeed.fromHexValue(frame);
            if (motorSpeed == Companion.CompanionMotorSpeed.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateConnectedProgram : " +
                        "Can't parse motorSpeed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 10);
            int temperature = -1;
            try {
                temperature = Integer.parseInt(frame, 16);
            } catch (NumberFormatException e) {
                SLog.e("# CompanionStateParser # parseStateConnectedProgram : " +
                        "Can't parse temperatureDisplayed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 11);
            byte[] flags = ByteUtils.hexStringToByteArray(frame);
            boolean coffeeSwitch = ByteUtils.getBit(flags[0], 0) == 0;
            boolean warmSwitch = ByteUtils.getBit(flags[0], 1) == 0;

            int remainingTime = ByteUtils.getIntInHexAtRange(hexString, 12, 13);

            flags = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(hexString, 18));
            boolean firmwareUpdate = ByteUtils.getBit(flags[0], 0) == 1;

            // progType is never null on this path, unlike the setting and keep-warm paths.
            companion.onActionForStateConnectedProgram(progType, counter, espressoLength, selection,
                    motorSpeed, temperature, coffeeSwitch, warmSwitch, remainingTime, firmwareUpdate);
        } else {
            SLog.e("# CompanionStateParser # parseStateConnectedProgram : " +
                    "Frame length is too short ! Should be length >= [36], frame = [" + hexString + "]");
        }
    }

    /**
     * Combines the setting-style progType and counter decoding with the program-style switch
     * flags, using -1 as the default for counter, espresso length and temperature.
     */
    private static void parseStateKeepWarm(Companion companion, String hexString) {
        String frame;
        Companion.CompanionProgType progType = null;

        if (hexString.length() >= 36) {
            frame = ByteUtils.getHexInByteAtIndex(hexString, 5);
            Companion.Selection selection = parseSelectionFromProgType(frame);

            // Same digit mapping as in parseStateSetting: a high digit other than 0 or C leaves
            // progType null.
            if (frame.substring(0, 1).equalsIgnoreCase("0")) {
                if (frame.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = Companion.CompanionProgType.MANUAL;
                } else {
                    progType = Companion.CompanionProgType.AUTO;
                }
            } else if (frame.substring(0, 1).equalsIgnoreCase("C")) {
                if (frame.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = Companion.CompanionProgType.CONNECTED_MANUAL;
                } else {
                    progType = Companion.CompanionProgType.CONNECTED_AUTO;
                }
            } else {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Unknown progType=[" + frame.substring(0, 1) + "] in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 6);
            int counter = -1;
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                counter = ByteUtils.getIntInHexAtIndex(hexString, 6);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 7);
            int espressoLength = -1;
            if (!frame.substring(0, 2).equalsIgnoreCase("00")) {
                espressoLength = ByteUtils.getIntInHexAtIndex(hexString, 7);
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 9);
            Companion.CompanionMotorSpeed motorSpeed = Companion.CompanionMotorSpeed.fromHexValue(frame);
            if (motorSpeed == Companion.CompanionMotorSpeed.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Can't parse motorSpeed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 10);
            int temperature = -1;
            try {
                temperature = Integer.parseInt(frame, 16);
            } catch (NumberFormatException e) {
                SLog.e("# CompanionStateParser # parseStateSetting : " +
                        "Can't parse temperatureDisplayed in frame=[" + hexString + "]," +
                        " analyzed frame=[" + frame + "]");
            }

            frame = ByteUtils.getHexInByteAtIndex(hexString, 11);
            byte[] flags = ByteUtils.hexStringToByteArray(frame);
            // Same inverted reading as the other states: a cleared bit means that switch is on.
            boolean coffeeSwitch = ByteUtils.getBit(flags[0], 0) == 0;
            boolean warmSwitch = ByteUtils.getBit(flags[0], 1) == 0;


            int remainingTime = ByteUtils.getIntInHexAtRange(hexString, 12, 13);

            flags = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(hexString, 18));
            boolean firmwareUpdate = ByteUtils.getBit(flags[0], 0) == 1;

            // progType may be null here when the high digit of byte 5 was neither 0 nor C.
            companion.onActionForStateKeepingWarm(progType, counter, espressoLength, selection,
                    motorSpeed, temperature, coffeeSwitch, warmSwitch, remainingTime, firmwareUpdate);
        } else {
            SLog.e("# CompanionStateParser # parseStateKeepWarm : " +
                    "Frame length is too short ! Should be length >= [36], frame = [" + hexString + "]");
        }
    }

    /**
     * Standby and scanning read nothing from the frame, so they fire for any frame of at least 8
     * characters that parse accepts.
     */
    private static void parseStateStandby(Companion companion) {
        companion.onActionForStateStandby();
    }

    private static void parseStateFailure(Companion companion, String hexString) {

        // Needs at least 10 characters. The error code is byte index 5 read as an int by
        // ByteUtils, and it is not mapped to a meaning here.
        if (hexString.length() >= 10) {
            int errorCode = ByteUtils.getIntInHexAtIndex(hexString, 5);
            companion.onActionForStateFailure(errorCode);
        } else {
            SLog.e("# CompanionStateParser # parseStateFailure : " +
                    "Frame length is too short ! Should be length >= [10], frame = [" + hexString + "]");
        }
    }

    private static void parseStateScanning(Companion companion) {
        companion.onActionForStateScanning();
    }
}
