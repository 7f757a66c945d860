package com.zensavo.modrecipes.events;

/**
 * The time left on the timer of the addon of that id, posted on the EventBus.
 */
public class TimerEvent {

    public final long milliseconds;
    public final long mAddonId;

    public TimerEvent(long milliseconds, long addonId) {
        this.milliseconds = milliseconds;
        this.mAddonId = addonId;
    }
}
