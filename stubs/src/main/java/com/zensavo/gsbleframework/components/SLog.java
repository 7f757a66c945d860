// Stand-in for the gsbleframework SLog (outside BLE library): logging to android.util.Log.
package com.zensavo.gsbleframework.components;

import android.util.Log;

public final class SLog {

    private static final String TAG = "GSBle";

    private SLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void ble(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
