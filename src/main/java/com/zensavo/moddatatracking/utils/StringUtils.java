package com.zensavo.moddatatracking.utils;

import java.util.UUID;

/**
 * String rules of the tracking events.
 */
public final class StringUtils {

    private static final String USER_ID_FOR_ANONYMOUS = "anonymous";

    private StringUtils() {
    }

    /**
     * The user id sent for a user who is known but has no id.
     */
    public static String getUserIdForAnonymous() {
        return USER_ID_FOR_ANONYMOUS;
    }

    /**
     * True for a UUID in its canonical text form, such as "123e4567-e89b-12d3-a456-426614174000".
     */
    public static boolean isUuidValid(String uuid) {
        if (uuid == null) {
            return false;
        }
        try {
            return UUID.fromString(uuid).toString().equalsIgnoreCase(uuid);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
