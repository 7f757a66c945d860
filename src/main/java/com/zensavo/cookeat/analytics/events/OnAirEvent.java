/*
 * Analytics event of type ON_AIR with getters for a connection state and an action state. The
 * class itself stores neither, so each getter returns whatever the inherited map holds under its
 * key.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A change of the on-air connection or action state.
 */
public class OnAirEvent extends GSEvent {

    public static final String TYPE = "ON_AIR";
    private static final String CONNECTION_STATE = "connection_state";
    private static final String ACTION_STATE = "action_state";

    public OnAirEvent() {
        super(TYPE);
    }

    public String getConnectionState() {
        return map.get(CONNECTION_STATE);
    }

    public String getActionState() {
        return map.get(ACTION_STATE);
    }
}
