/*
 * Turns OptiGrill frames into the bytes and hex string sent over BLE, and builds a frame from an
 * id and a payload. getStringFrameFromOptiGrillFrame serialises through
 * getBytesFromOptiGrillFrame, which uses a fixed layout: header, then payload, then two CRC bytes.
 */
package com.zensavo.cookeat.addons.optigrill.ble.utils;

import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.gsbleframework.components.ByteUtils;

public final class OptiGrillFrameHelper {

    private OptiGrillFrameHelper() {
        // Do not instantiate this
    }

    public static OptiGrillFrame generateOptiGrillFrameFromIdAndData(final byte id, final byte[] data) {
        // The size counts the id plus the payload, so 4 data bytes give 5; the byte cast keeps
        // only the low 8 bits. The CRC is fixed to the bytes of hex FFFF rather than computed.
        return new OptiGrillFrameBuilder()
                .setSendType((byte) 0x00)
                .setSize((byte) (data.length + 1))
                .setId(id)
                .setData(data)
                .setCRC(ByteUtils.hexStringToByteArray("FFFF"))
                .createOptiGrillFrame();
    }

    public static String getStringFrameFromOptiGrillFrame(OptiGrillFrame frame) {
        return ByteUtils.convertByteToHex(getBytesFromOptiGrillFrame(frame));
    }

    /**
     * Output layout: byte 0 is the send type, byte 1 the size, byte 2 the id, and the payload
     * starts at byte 3. Two CRC bytes end the frame, 00 00 for a frame without a CRC.
     */
    private static byte[] getBytesFromOptiGrillFrame(OptiGrillFrame optiGrillFrame) {
        byte[] payload = optiGrillFrame.getData();
        byte[] crc = optiGrillFrame.getCRC();

        // Five bytes of header and CRC plus the payload: a 4-byte payload gives 9 bytes, with the
        // CRC at offsets 7 and 8. New arrays are zero-filled, which is why a null CRC ends up as
        // zeros.
        final byte[] output = new byte[5 + payload.length];
        output[0] = optiGrillFrame.getSendType();
        output[1] = optiGrillFrame.getSize();
        output[2] = optiGrillFrame.getId();
        for (int payloadIndex = 0, outputIndex = 3; payloadIndex < payload.length; payloadIndex++, outputIndex++) {
            output[outputIndex] = payload[payloadIndex];
        }
        for (int crcIndex = 0, outputIndex = 3 + payload.length; crc != null && crcIndex < crc.length; crcIndex++, outputIndex++) {
            output[outputIndex] = crc[crcIndex];
        }
        return output;
    }

}
