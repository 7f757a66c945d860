package com.zensavo.cookeat.addons.companion.ble.requests;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.util.List;

/**
 * Requests to the Companion. A request frame is [00][size][content id][data] (size counts the
 * content id and the data) followed by its CRC16. The appliance answers a request under its content
 * id with the high bit set: type 00 → 80, state 01 → 81, operation 02 → 82, memory 04 → 84, alarms
 * 06 → 86. A memory or alarm request without data asks for the stored value, with data it writes it.
 */
public class RecipeCompanionBleRequest {

    private static final String TYPE = "00";
    private static final String STATE = "01";
    private static final String OPERATION = "02";
    private static final String STOP_AND_RESET = "03";
    private static final String MEMORY = "04";
    private static final String ALARMS = "06";

    /** The alarm frame holds five slots of one state byte (FF inactive) and a two-byte time. */
    private static final int ALARM_COUNT = 5;
    private static final String ALARM_INACTIVE = "FF0000";
    private static final int MAX_ALARM_OPERATION = 9;

    private final Companion mCompanion;

    public RecipeCompanionBleRequest(Companion companion) {
        mCompanion = companion;
    }

    public long sendAskTypeCommand() {
        return send(TYPE, "");
    }

    public long sendAskStateCommand() {
        return send(STATE, "");
    }

    public long sendAskMemoryCommand() {
        return send(MEMORY, "");
    }

    public long sendRequestAlarmsCommand() {
        return send(ALARMS, "");
    }

    public long sendStopAndResetCommand() {
        return send(STOP_AND_RESET, "");
    }

    /**
     * Writes the variant id (and its format flag) into the appliance memory, where a later
     * connection reads it back as the running recipe.
     */
    public long sendMemory(String functionalId) {
        String memory = ApplianceMemoryUtils.getWrittenVariantId(functionalId);
        return memory == null ? -1 : send(MEMORY, memory);
    }

    /**
     * One operation of a step: step count and index, operation count and number, duration as
     * hours/minutes/seconds, keep-warm flag, selection, motor speed, temperature and keep-warm
     * temperature (laid out as the operation frame 82 reads them back from byte 4).
     */
    public long sendOperationCommand(int totalStepsCount, int stepIndex, int operationsCount, int operationNumber,
                                     Companion.Selection selection, Companion.CompanionMotorSpeed motorSpeed,
                                     int temperature, int durationSeconds, boolean keepWarm, int keepWarmTemperature) {
        String data = hex(totalStepsCount, 1) + hex(stepIndex, 1) + hex(operationsCount, 1) + hex(operationNumber, 1)
                + hex(durationSeconds / 3600, 1) + hex(durationSeconds / 60 % 60, 1) + hex(durationSeconds % 60, 1)
                + (keepWarm ? "01" : "00")
                + selection.getHexValue() + motorSpeed.getHexValue()
                + hex(temperature, 1) + hex(keepWarmTemperature, 2);
        return send(OPERATION, data);
    }

    /**
     * Sets the five alarm slots: each given alarm as its operation number (00 to 09) and its
     * countdown in seconds, the remaining slots inactive (as the alarm frame 86 reads them back).
     *
     * @throws MalformedBleRequestException more than five alarms, or a value that does not fit
     */
    public long sendAlarmsCommand(List<CompanionAlarm> alarms) throws MalformedBleRequestException {
        if (alarms.size() > ALARM_COUNT) {
            throw new MalformedBleRequestException(alarms.size() + " alarms, at most " + ALARM_COUNT);
        }
        StringBuilder data = new StringBuilder();
        for (CompanionAlarm alarm : alarms) {
            if (alarm.getOperation() < 0 || alarm.getOperation() > MAX_ALARM_OPERATION
                    || alarm.getCountDownTime() < 0 || alarm.getCountDownTime() > 0xFFFF) {
                throw new MalformedBleRequestException("Alarm on operation " + alarm.getOperation()
                        + " with countdown " + alarm.getCountDownTime());
            }
            data.append(hex(alarm.getOperation(), 1)).append(hex(alarm.getCountDownTime(), 2));
        }
        for (int i = alarms.size(); i < ALARM_COUNT; i++) {
            data.append(ALARM_INACTIVE);
        }
        return send(ALARMS, data.toString());
    }

    private static String hex(int value, int bytes) {
        return ByteUtils.fillWithZero(bytes * 2, Integer.toHexString(value & (bytes == 1 ? 0xFF : 0xFFFF)), true);
    }

    private long send(String contentId, String data) {
        String frame = ("00" + hex(1 + data.length() / 2, 1) + contentId + data).toUpperCase();
        frame += CRC16Utils.createHexCRC16(frame);
        return GSBleManager.getInstance().write(mCompanion, Companion.WRITE_CHARACTERISTIC_UUID, frame, true, null);
    }
}
