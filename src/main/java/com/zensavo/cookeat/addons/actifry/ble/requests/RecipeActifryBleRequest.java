package com.zensavo.cookeat.addons.actifry.ble.requests;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.beans.Operation;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.managers.GSBleManager;

/**
 * Requests to the Actifry. A request frame is [00][size][content id][data] (size counts the content
 * id and the data, as in Operation.toBleFrame) followed by its CRC16; the answer comes back under
 * the content id with its high bit set (state 0x01 is answered by 0x81).
 */
public class RecipeActifryBleRequest {

    private static final String ASK_STATE = "01";

    private final Actifry mActifry;

    public RecipeActifryBleRequest(Actifry actifry) {
        mActifry = actifry;
    }

    public long askState() throws MalformedBleRequestException {
        return send(ASK_STATE, "");
    }

    /** An operation of a step, as Operation.toBleFrame lays it out, followed by its CRC16. */
    public long sendOperation(Operation operation) throws MalformedBleRequestException {
        if (mActifry == null) {
            throw new MalformedBleRequestException("No Actifry to send the operation to");
        }
        String frame = operation.toBleFrame(false).toUpperCase();
        frame += CRC16Utils.createHexCRC16(frame);
        return GSBleManager.getInstance().write(mActifry, Actifry.WRITE_CHARACTERISTIC_UUID, frame, true, null);
    }

    private long send(String contentId, String data) throws MalformedBleRequestException {
        if (mActifry == null) {
            throw new MalformedBleRequestException("No Actifry to send " + contentId + " to");
        }
        String frame = "00" + ByteUtils.fillWithZero(2, Integer.toHexString(1 + data.length() / 2), true) + contentId + data;
        frame = frame.toUpperCase() + CRC16Utils.createHexCRC16(frame);
        return GSBleManager.getInstance().write(mActifry, Actifry.WRITE_CHARACTERISTIC_UUID, frame, true, null);
    }
}
