/*
 * Tracking event tagged MOBILELOGOUT; it has no setters, so this class adds no params to it.
 */
package com.zensavo.moddatatracking.beans.events.user;

import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * The user logged out.
 */
public class EventMobileLogout extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.MOBILELOGOUT;
    }
}
