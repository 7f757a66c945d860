// Stand-in for the gsbleframework GSBleAppliance (outside BLE library): base of every BLE appliance bean;
// holds its device, protocol, connection state, transfer progress and last received frame.
package com.zensavo.gsbleframework.beans;

import android.bluetooth.BluetoothDevice;

import com.zensavo.gsbleframework.services.GSBleProtocol;

import java.util.concurrent.atomic.AtomicInteger;

public class GSBleAppliance {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_BONDING = 4;
    public static final int STATE_NOT_FOUND = 5;

    private static final AtomicInteger SEQ = new AtomicInteger();

    protected BluetoothDevice device;
    protected String lastFrame;
    private GSBleProtocol mBleProtocol;
    private int mBleState = STATE_DISCONNECTED;
    private int mBleProgress;
    private final int mSeqNum = SEQ.incrementAndGet();

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public GSBleProtocol getBleProtocol() {
        return mBleProtocol;
    }

    public void setBleProtocol(GSBleProtocol bleProtocol) {
        mBleProtocol = bleProtocol;
    }

    public int getBleState() {
        return mBleState;
    }

    public void setBleState(int bleState) {
        mBleState = bleState;
    }

    public int getBleProgress() {
        return mBleProgress;
    }

    public void setBleProgress(int bleProgress) {
        mBleProgress = bleProgress;
    }

    public String getLastFrame() {
        return lastFrame;
    }

    public void setLastFrame(String lastFrame) {
        this.lastFrame = lastFrame;
    }

    public boolean isReady() {
        return mBleState == STATE_READY;
    }

    /** Clears what the appliance reported; subclasses clear their own state. */
    public void reset() {
        lastFrame = null;
        mBleProgress = 0;
    }

    /** Number unique to this instance, for maps keyed by appliance. */
    public int getSeqNum() {
        return mSeqNum;
    }
}
