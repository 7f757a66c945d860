/*
 * Tracking event that carries only its LOSTPASSWORD type and gets no params from this class.
 */
package com.zensavo.moddatatracking.beans.events.user;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A lost password asked for.
 */
public class EventLostPassword extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.LOSTPASSWORD;
    }
}
