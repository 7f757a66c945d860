/*
 * Static wrappers over Timber, so call sites log through one class. The BLE methods use
 * Timber.tag, which sets the tag for the next log call only, so each BLE line gets the BLE tag.
 */
package com.zensavo.cookeat.utils;

import timber.log.Timber;

/**
 * Log of the application, through Timber; the BLE logs go under their own tag.
 */
public final class CLog {
    private static final String BLE_TAG = "BLE";

    private CLog() {
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void w(String message) {
        Timber.w(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void logBleDebug(String message) {
        Timber.tag(BLE_TAG).d(message);
    }

    public static void logBleError(String message) {
        Timber.tag(BLE_TAG).e(message);
    }

    /**
     * The argument order is message, then throwable: the reverse of e(Throwable, String).
     */
    public static void logBleError(String message, Throwable throwable) {
        Timber.tag(BLE_TAG).e(throwable, message);
    }
}
