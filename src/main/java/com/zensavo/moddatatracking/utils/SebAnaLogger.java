/*
 * Sends the tracking module's debug and error messages to the Android log under one tag.
 */
package com.zensavo.moddatatracking.utils;

import android.util.Log;

/**
 * Log of the tracking module.
 */
public final class SebAnaLogger {
    private static final String TAG = "SebAnalytics";

    private SebAnaLogger() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into "null", so a null message never reaches Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
