/*
 * Turns the grill's hex frames into state and memory updates on the OptiGrill bean. actionForFrame
 * rejects frames that are not from an OptiGrill or are too short, records the raw frame, and
 * converts the hex to bytes. It then cuts out the data using the size byte and dispatches on the
 * id byte: state data goes through parseState and memory data to OptiGrillMemory.fromBytes. It
 * always returns an empty string.
 */
package com.zensavo.cookeat.addons.optigrill.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Reads the grill's frames, laid out like the ones OptiGrillBleRequestHelper sends:
 * [send type][size = id + data bytes][id][data…][2 CRC bytes], as a hex string.
 * Id 01 (state) data: 0 functional state, 1 program, 2 manual level, 3 lid, 4 baking section,
 * 5 frozen (1), 6–7 baking time, 8–15 cumulative ends of T0..T3, 16–17 time until end,
 * 18–19 manual alarm; numbers are big-endian unsigned seconds.
 * Id 09 (memory) data: the 15 memory bytes (see OptiGrillMemory).
 */
public class OptiGrillFrameParser extends GSFrameParser {

    public static final int ID_STATE = 0x01;
    public static final int ID_MEMORY = 0x09;
    /**
     * Byte offsets: the size is at 1 and the id at 2 (0 is the send type), and the data starts at
     * 3.
     */
    private static final int INDEX_SIZE = 1;
    private static final int INDEX_ID = 2;
    private static final int INDEX_DATA = 3;
    /**
     * parseState reads data bytes 0 through 19, so shorter state data is never parsed.
     */
    private static final int STATE_DATA_LENGTH = 20;

    public OptiGrillFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // Writes only on a change and tolerates a null appliance, unlike actionForBleProgress
        // below.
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
        // Needs at least 6 hex characters, which is 3 bytes (send type, size and id), so
        // bytes[INDEX_ID] exists; the data itself may still be empty.
        if (!(appliance instanceof OptiGrill) || frame == null || frame.length() < 2 * INDEX_DATA) {
            Timber.e("OptiGrill frame not parsed: %s", frame);
            return "";
        }
        OptiGrill optiGrill = (OptiGrill) appliance;
        // Stored before any parsing, so frames with unknown ids or short state data still become
        // the last frame.
        optiGrill.setLastFrame(frame);
        byte[] bytes = ByteUtils.hexStringToByteArray(frame);
        // The size counts the id, hence the -1, and the result is capped at the bytes after offset
        // 3. Example: a 25-byte frame with size 21 gives min(20, 22) = 20. A size byte of 0 gives
        // -1, which yields empty data.
        int dataLength = Math.min((bytes[INDEX_SIZE] & 0xFF) - 1, bytes.length - INDEX_DATA);
        byte[] data = dataLength > 0 ? Arrays.copyOfRange(bytes, INDEX_DATA, INDEX_DATA + dataLength) : new byte[0];
        switch (bytes[INDEX_ID] & 0xFF) {
            case ID_STATE:
                // Short state data is only logged, so the grill keeps its previous state.
                if (data.length >= STATE_DATA_LENGTH) {
                    optiGrill.onActionForState(parseState(data));
                } else {
                    Timber.e("OptiGrill state frame too short: %s", frame);
                }
                break;
            case ID_MEMORY:
                // Memory data is passed on at whatever length it has.
                optiGrill.onActionForMemory(OptiGrillMemory.fromBytes(data));
                break;
            default:
                Timber.d("OptiGrill frame not handled: %s", frame);
                break;
        }
        return "";
    }

    static OptiGrillState parseState(byte[] data) {
        short[] bakingTimes = new short[4];
        for (int i = 0; i < bakingTimes.length; i++) {
            // The four cumulative end times sit at data offsets 8, 10, 12 and 14.
            bakingTimes[i] = readShort(data, 8 + 2 * i);
        }
        return new OptiGrillState(OptiGrillState.FunctionalState.fromValue(data[0] & 0xFF),
                OptiGrillState.Program.fromValue(data[1] & 0xFF),
                OptiGrillState.ManualLevel.fromValue(data[2] & 0xFF),
                OptiGrillState.GrillState.fromValue(data[3] & 0xFF),
                OptiGrillState.Progression.fromValue(data[4] & 0xFF),
                data[5] == 1,
                readShort(data, 6),
                bakingTimes,
                readShort(data, 16),
                readShort(data, 18));
    }

    private static short readShort(byte[] data, int index) {
        // Big-endian: 0x01 and 0x2C give 300. The cast to short makes values above 32767 come out
        // negative.
        return (short) (((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF));
    }
}
