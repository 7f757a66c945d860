/*
 * Writes error messages to the Android log, all under the one tag below.
 */
package com.zensavo.modtimer.utils;

import android.util.Log;

/**
 * Log of the timer module.
 */
public final class SLog {
    private static final String TAG = "GSTimer";

    private SLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
