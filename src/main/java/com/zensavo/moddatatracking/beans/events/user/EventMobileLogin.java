package com.zensavo.moddatatracking.beans.events.user;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * The user logged in; the user and RCU ids travel in the event's user part.
 */
public class EventMobileLogin extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.MOBILELOGIN;
    }
}
