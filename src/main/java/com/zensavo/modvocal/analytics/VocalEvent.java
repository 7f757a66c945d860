/*
 * Vocal analytics event: a GSEvent of type VOCAL whose command, state and session id are string
 * entries in the inherited map. Each setter puts under its key and each getter reads it back, null
 * until set.
 */
package com.zensavo.modvocal.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A vocal command heard, or the end of listening, within one listening session.
 */
public class VocalEvent extends GSEvent {

    /**
     * Passed to the GSEvent constructor as this event's type.
     */
    public static final String TYPE = "VOCAL";
    private static final String COMMAND = "command";
    private static final String STATE = "state";
    /**
     * Holds the session UUID in string form, as AnalyticsUtils fills it.
     */
    private static final String SESSION_UUID = "session_uuid";

    public VocalEvent() {
        super(TYPE);
    }

    public String getCommand() {
        return map.get(COMMAND);
    }

    public void setCommand(String command) {
        map.put(COMMAND, command);
    }

    public String getState() {
        return map.get(STATE);
    }

    public void setState(String state) {
        map.put(STATE, state);
    }

    public String getSessionUUID() {
        return map.get(SESSION_UUID);
    }

    public void setSessionUUID(String sessionUUID) {
        map.put(SESSION_UUID, sessionUUID);
    }
}
