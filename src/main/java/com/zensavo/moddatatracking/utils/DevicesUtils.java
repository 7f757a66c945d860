package com.zensavo.moddatatracking.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Describes the device an event comes from.
 */
public final class DevicesUtils {

    private DevicesUtils() {
    }

    /**
     * Manufacturer and model, such as "Google Pixel 3"; the model alone when it already names its
     * manufacturer.
     */
    public static String getDeviceName() {
        if (Build.MODEL.toLowerCase(Locale.ENGLISH).startsWith(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH))) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
