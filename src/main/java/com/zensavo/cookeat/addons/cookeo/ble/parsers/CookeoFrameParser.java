/*
 * Turns the framework's hex frame strings and BLE events into calls on a Cookeo. When the
 * connection becomes ready, actionForBleState sets ASK_CONFIGURATION and sends a configuration
 * request. actionForFrame checks each frame's length and CRC and stores it as the last frame. It
 * then routes state frames to CookeoStateFrameParser and transfer answers to the Cookeo. The first
 * state frame that brings a language while ASK_CONFIGURATION is set moves the Cookeo to ASK_SYNC
 * and asks for its full state.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

/**
 * Reads the Cookeo's frames ([type][command][length][data…][CRC16], type 00 data, 06 ACK, 15 NACK):
 * state frames (command 01) go to CookeoStateFrameParser, transfer answers (command 08) to the
 * Cookeo, transfer progress to the Cookeo. Once ready, the Cookeo is asked its configuration; when
 * it has answered, its state is asked (ASK_SYNC).
 */
public class CookeoFrameParser extends GSFrameParser {

    /**
     * Compared with the first byte of a frame; frames of these types carry nothing to parse.
     */
    private static final String TYPE_ACK = "06";
    private static final String TYPE_NACK = "15";

    public CookeoFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // A repeated state is ignored, so the ready transition sends only one configuration
        // request for each change.
        if (appliance == null || appliance.getBleState() == state) {
            return;
        }
        appliance.setBleState(state);
        if (state == GSBleAppliance.STATE_READY && appliance instanceof Cookeo) {
            Cookeo cookeo = (Cookeo) appliance;
            cookeo.setInitializeProcessState(Cookeo.CookeoInitializeProcessState.ASK_CONFIGURATION);
            new RecipeCookeoBleRequest(cookeo).askConfiguration();
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        if (appliance instanceof Cookeo) {
            ((Cookeo) appliance).onActionForTransferProgress(progress);
        }
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String frame) {
        // Six hex characters are the three header bytes (type, command, length); shorter or
        // foreign frames give an empty result.
        if (!(appliance instanceof Cookeo) || frame == null || frame.length() < 6) {
            SLog.e("Cookeo frame not parsed: " + frame);
            return "";
        }
        // A frame whose CRC, computed over all bytes including its own CRC, is not 0000 is only
        // logged; it is still parsed.
        if (!"0000".equals(CRC16Utils.createHexCRC16(frame))) {
            SLog.ble("Cookeo frame with a wrong CRC: " + frame);
        }
        Cookeo cookeo = (Cookeo) appliance;
        // Stored before the ACK and NACK check, so these frames also become the last frame.
        cookeo.setLastFrame(frame);
        if (frame.startsWith(TYPE_ACK) || frame.startsWith(TYPE_NACK)) {
            return "";
        }
        // Byte index 1 is the command, hex characters 2 and 3.
        switch (ByteUtils.getHexInByteAtIndex(frame, 1)) {
            case RecipeCookeoBleRequest.COMMAND_STATE:
                // Ten hex characters, five bytes, is the least a state frame needs here.
                if (frame.length() < 10) {
                    SLog.e("Cookeo state frame too short: " + frame);
                    return "";
                }
                // Read before the frame is applied, so the check concerns the phase the frame
                // arrived in.
                boolean askingConfiguration =
                        cookeo.getInitializeProcessState() == Cookeo.CookeoInitializeProcessState.ASK_CONFIGURATION;
                String result = CookeoStateFrameParser.actionForState(cookeo, frame);
                // A language shows the configuration has arrived; switching to ASK_SYNC first
                // makes later frames skip this request.
                if (askingConfiguration && cookeo.getLang() != null) {
                    cookeo.setInitializeProcessState(Cookeo.CookeoInitializeProcessState.ASK_SYNC);
                    new RecipeCookeoBleRequest(cookeo).askState();
                }
                return result;
            case RecipeCookeoBleRequest.COMMAND_TRANSFER:
                // Eight hex characters reach byte 3, the result code; a shorter transfer frame is
                // dropped without an event.
                if (frame.length() >= 8) {
                    cookeo.onActionForTransferResult(ByteUtils.getIntInHexAtIndex(frame, 3));
                }
                return "";
            default:
                SLog.ble("Cookeo frame not handled: " + frame);
                return "";
        }
    }
}
