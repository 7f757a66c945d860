package com.zensavo.cookeat.addons.optigrill.ble.beans;

import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper;

/**
 * A manual cooking command: temperature level, set temperature and alarm time, sent by
 * OptiGrillBleRequestHelper.sendManualOperation as the CDE_MANUEL frame.
 */
public class OptiGrillManualOperation {

    private final OptiGrillBleRequestHelper.TemperatureLevel mTemperatureLevel;
    private final byte mConsigneTemperature;
    private final short mAlarmTime;

    public OptiGrillManualOperation(OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel, byte consigneTemperature,
                                    short alarmTime) {
        mTemperatureLevel = temperatureLevel;
        mConsigneTemperature = consigneTemperature;
        mAlarmTime = alarmTime;
    }

    public OptiGrillBleRequestHelper.TemperatureLevel getTemperatureLevel() {
        return mTemperatureLevel;
    }

    /** Unsigned: the frame carries it as one byte up to 255. */
    public int getConsigneTemperature() {
        return mConsigneTemperature & 0xFF;
    }

    public short getAlarmTime() {
        return mAlarmTime;
    }
}
