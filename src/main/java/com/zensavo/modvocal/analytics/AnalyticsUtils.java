package com.zensavo.modvocal.analytics;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Builds the vocal events; nothing is collected here.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
        // No instance
    }

    /** An event of the given listening session (no session id when null). */
    public static VocalEvent createVocalGenericEvent(@Nullable UUID sessionId) {
        VocalEvent event = new VocalEvent();
        if (sessionId != null) {
            event.setSessionUUID(sessionId.toString());
        }
        return event;
    }

    /** Listening ended because nothing was said in time. */
    public static VocalEvent createVocalStopTimeoutEvent(@Nullable UUID sessionId) {
        VocalEvent event = createVocalGenericEvent(sessionId);
        event.setState("stop_timeout");
        return event;
    }

    /** The user closed the listening dialog. */
    public static VocalEvent createVocalStopUserEvent(@Nullable UUID sessionId) {
        VocalEvent event = createVocalGenericEvent(sessionId);
        event.setState("stop_user");
        return event;
    }
}
