package com.zensavo.modrecipes.events;

/**
 * An alert of the appliance the step by step runs on.
 */
public class AlertEvent {

    public enum AlertState {
        ERROR
    }
}
