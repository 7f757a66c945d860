/*
 * Builds a vocal event, reporting the VOCAL type and recording the vocal state, command and
 * session id as parameters through the inherited addParam. The state and session id are required,
 * while a missing command is stored as an empty string.
 */
package com.zensavo.moddatatracking.beans.events.vocal;

import android.support.annotation.Nullable;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * Vocal event class.
 *
 * EventVocal is used to build an vocal event for the {@link com.zensavo.moddatatracking.data.beans.Event}.
 */
public class EventVocal extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.VOCAL;
    }

    public void setState(String state) {
        // A null state is rejected at once, so no vocal event is built with its state parameter
        // set to null.
        if (state == null) {
            throw new IllegalArgumentException("The state can not be null");
        }
        addParam(EventParamKey.VOCAL_STATE, state);
    }

    public void setCommand(@Nullable String command) {
        // A null command is kept as an empty string, so the command parameter always gets a value
        // once this setter is called.
        if (command == null) {
            addParam(EventParamKey.VOCAL_COMMAND, "");
        } else {
            addParam(EventParamKey.VOCAL_COMMAND, command);
        }
    }

    public void setSessionUUID(String sessionUUid) {
        // The session id has the same rule as the state: null throws instead of being stored.
        if (sessionUUid == null) {
            throw new IllegalArgumentException("The session uuid can not be null");
        }
        addParam(EventParamKey.VOCAL_SESSION_UUID, sessionUUid);
    }
}
