package com.zensavo.moddatatracking.utils;

import com.zensavo.moddatatracking.DataTrackingApi;

/**
 * The anonymous id that events carry in place of, or beside, the user id.
 */
public final class EventUserUtils {

    private EventUserUtils() {
    }

    /**
     * Draws a new random anonymous id, stores it and returns it.
     */
    public static String buildNewAnonymousId() {
        String anonymousId = DataTrackingApi.generateUuid();
        SebAnaPrefHelper.getInstance().setAnonymousId(anonymousId);
        return anonymousId;
    }
}
