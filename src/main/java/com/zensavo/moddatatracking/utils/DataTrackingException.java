package com.zensavo.moddatatracking.utils;

import retrofit2.Response;

/**
 * An error of the tracking module as handed to DataTrackingApi's error callback; a sender's
 * errors name the sender.
 */
public class DataTrackingException extends Exception {

    public DataTrackingException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataTrackingException(String senderName, String message, Throwable cause) {
        super(senderName + ": " + message, cause);
    }

    /**
     * For an answer that is not a 2xx, such as "SEBANA: HTTP 500 Server Error".
     */
    public DataTrackingException(String senderName, Response<Void> errorResponse) {
        super(senderName + ": HTTP " + errorResponse.code() + " " + errorResponse.message());
    }

    public Exception getException() {
        return this;
    }
}
