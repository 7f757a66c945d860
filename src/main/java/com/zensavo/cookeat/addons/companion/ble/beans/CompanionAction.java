/*
 * Holds one command to send to the Companion: the program key, plus a speed, a temperature, a
 * duration and a keep-warm temperature that callers set after construction.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

public class CompanionAction {
    /**
     * Final, so the program key cannot change after construction; the other settings can.
     */
    private final String mProgramKey;
    private String mSpeedValue;
    private int mTemperature;
    private int mDuration;
    private int mKeepWarmTemperature;

    /**
     * Starts with an empty speed and zero for every number, so a setting that is never set is sent
     * as zero or as an empty string.
     */
    public CompanionAction(String programKey) {
        mProgramKey = programKey;
        mSpeedValue = "";
        mTemperature = 0;
        mDuration = 0;
        mKeepWarmTemperature = 0;
    }

    public String getProgramKey() {
        return mProgramKey;
    }

    public String getSpeedValue() {
        return mSpeedValue;
    }

    public void setSpeedValue(String speedValue) {
        this.mSpeedValue = speedValue;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public void setTemperature(int temperature) {
        this.mTemperature = temperature;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public int getKeepWarmTemperature() {
        return mKeepWarmTemperature;
    }

    public void setKeepWarmTemperature(int keepWarmTemperature) {
        this.mKeepWarmTemperature = keepWarmTemperature;
    }


}
