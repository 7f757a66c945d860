package com.zensavo.modtimer.prefhelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

/**
 * The SharedPreferences file of the timer module. init() must run first; GSTimerManager.initialize
 * does it.
 */
public final class GSGenericPrefHelper {
    private static final String PREFERENCES_NAME = "GSTimerPreferences";

    private static SharedPreferences sPreferences;

    private GSGenericPrefHelper() {
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getString(String key) {
        return sPreferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, @Nullable String value) {
        if (value == null) {
            sPreferences.edit().remove(key).apply();
        } else {
            sPreferences.edit().putString(key, value).apply();
        }
    }
}
