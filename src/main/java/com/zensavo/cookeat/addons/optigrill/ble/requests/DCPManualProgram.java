package com.zensavo.cookeat.addons.optigrill.ble.requests;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;

/**
 * The manual OptiGrill programs a recipe step can name by its program key: each is one
 * temperature level, sent as a manual command (OptiGrillBleRequestHelper.sendManualOperation)
 * with the set temperature on the grill's 90..240 scale (the remote control maps 110..280 °C onto
 * it).
 */
public enum DCPManualProgram {
    UNKNOWN(null, null, 0, R.drawable.ic_optigrill_program),
    MANUAL_GREEN("MANUAL_GREEN", OptiGrillBleRequestHelper.TemperatureLevel.GREEN, 90, R.drawable.ic_optigrill_manual_green),
    MANUAL_YELLOW("MANUAL_YELLOW", OptiGrillBleRequestHelper.TemperatureLevel.YELLOW, 140, R.drawable.ic_optigrill_manual_yellow),
    MANUAL_ORANGE("MANUAL_ORANGE", OptiGrillBleRequestHelper.TemperatureLevel.ORANGE, 190, R.drawable.ic_optigrill_manual_orange),
    MANUAL_RED("MANUAL_RED", OptiGrillBleRequestHelper.TemperatureLevel.RED, 240, R.drawable.ic_optigrill_manual_red);

    private final String mProgramKey;
    private final OptiGrillBleRequestHelper.TemperatureLevel mTemperatureLevel;
    private final int mConsigneTemperature;
    private final int mProgramIconResId;

    DCPManualProgram(String programKey, OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel,
                     int consigneTemperature, @DrawableRes int programIconResId) {
        mProgramKey = programKey;
        mTemperatureLevel = temperatureLevel;
        mConsigneTemperature = consigneTemperature;
        mProgramIconResId = programIconResId;
    }

    /** The program for a key, ignoring case; UNKNOWN when no manual program has it. */
    public static DCPManualProgram fromProgramKey(@Nullable String programKey) {
        for (DCPManualProgram program : values()) {
            if (program.mProgramKey != null && program.mProgramKey.equalsIgnoreCase(programKey)) {
                return program;
            }
        }
        return UNKNOWN;
    }

    public static boolean isManualProgram(@Nullable String programKey) {
        return fromProgramKey(programKey) != UNKNOWN;
    }

    public OptiGrillBleRequestHelper.TemperatureLevel getTemperatureLevel() {
        return mTemperatureLevel;
    }

    public byte getConsigneTemperature() {
        return (byte) mConsigneTemperature;
    }

    @DrawableRes
    public int getProgramIconResId() {
        return mProgramIconResId;
    }
}
