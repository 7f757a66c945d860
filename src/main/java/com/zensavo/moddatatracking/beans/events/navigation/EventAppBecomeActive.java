package com.zensavo.moddatatracking.beans.events.navigation;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * The application became active; the launch type says how (init_launch, end_of_background...).
 */
public class EventAppBecomeActive extends AbsEvent {

    public EventAppBecomeActive(final String launchType) {
        this.addParam(EventParamKey.APP_BECOME_ACTIVE_TYPE, launchType);
    }

    @Override
    public EventType getType() {
        return EventType.APPBECOMEACTIVE;
    }
}
