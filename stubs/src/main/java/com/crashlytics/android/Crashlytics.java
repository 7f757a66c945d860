// Stand-in for Crashlytics: keeps custom keys locally and writes breadcrumbs and non-fatal errors to the Android log.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static final Map<String, String> sKeys = new TreeMap<>();

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Logs the throwable as a non-fatal error, with the custom keys set so far. */
    public static void logException(Throwable throwable) {
        synchronized (sKeys) {
            Log.e(TAG, "Non-fatal error, keys " + sKeys, throwable);
        }
    }

    public static void setString(String key, String value) {
        synchronized (sKeys) {
            sKeys.put(key, value);
        }
    }

    public static void setBool(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }
}
