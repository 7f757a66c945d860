package com.zensavo.modrecipes.events;

/**
 * The connection state of an appliance (the addon of that id), posted on the EventBus.
 */
public class BleEvent {

    public enum BleState {
        DISCONNECTED,
        SCANNING,
        CONNECTING,
        BONDING,
        READY
    }

    public final BleState bleState;
    public final long addonId;

    public BleEvent(BleState bleState) {
        this(bleState, 0);
    }

    public BleEvent(BleState bleState, long addonId) {
        this.bleState = bleState;
        this.addonId = addonId;
    }
}
