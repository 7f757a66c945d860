/*
 * Holds one Companion alarm: a message fixed at construction, plus a countdown time, a
 * non-connected alarm time and an operation value that callers set later.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

public class CompanionAlarm {

    private int mCountDownTime;
    private int mNonConnectAlarmTime;
    private int mOperation;
    private String mMessage;

    /**
     * Only the message is given here; the three int fields stay 0 until their setters are called,
     * and the message has no setter.
     */
    public CompanionAlarm(String message) {
        this.mMessage = message;
    }

    public int getCountDownTime() {
        return mCountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.mCountDownTime = countDownTime;
    }

    public int getNonConnectAlarmTime() {
        return mNonConnectAlarmTime;
    }

    public void setNonConnectAlarmTime(int nonConnectAlarmTime) {
        this.mNonConnectAlarmTime = nonConnectAlarmTime;
    }

    public int getOperation() {
        return mOperation;
    }

    public void setOperation(int operation) {
        this.mOperation = operation;
    }

    public String getMessage() {
        return mMessage;
    }
}
