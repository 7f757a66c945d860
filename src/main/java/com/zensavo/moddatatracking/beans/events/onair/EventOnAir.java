/*
 * Event of type ONAIR. Its two setters store the connection state and the action state under
 * separate keys, so either one can be set without the other.
 */
package com.zensavo.moddatatracking.beans.events.onair;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A change of the on-air connection or action state.
 */
public class EventOnAir extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.ONAIR;
    }

    public void setParamConnectionState(final String connectionState) {
        this.addParam(EventParamKey.ON_AIR_CONNECTION_STATE, connectionState);
    }

    public void setParamActionState(final String actionState) {
        this.addParam(EventParamKey.ON_AIR_ACTION_STATE, actionState);
    }
}
