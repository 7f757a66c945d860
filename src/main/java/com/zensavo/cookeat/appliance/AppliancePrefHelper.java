package com.zensavo.cookeat.appliance;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * What the application remembers of the appliances, per domain. init() must run first
 * (InitHelper.initAppliancePrefHelper).
 */
public final class AppliancePrefHelper {
    private static final String PREFERENCES_NAME = "AppliancePrefs";
    private static final String APPLIANCE_ALREADY_PAIRED_KEY = "APPLIANCE_ALREADY_PAIRED_";

    private static SharedPreferences sPreferences;

    private AppliancePrefHelper() {
    }

    public static void init(@NonNull Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isApplianceAlreadyPaired(String domain) {
        return sPreferences.getBoolean(APPLIANCE_ALREADY_PAIRED_KEY + domain, false);
    }

    /**
     * Records that the appliance of the domain was paired, so it is reconnected without the
     * pairing tutorial.
     */
    public static void setApplianceAlreadyPaired(String domain) {
        sPreferences.edit().putBoolean(APPLIANCE_ALREADY_PAIRED_KEY + domain, true).apply();
    }

    public static void clearAllPrefs() {
        sPreferences.edit().clear().apply();
    }
}
