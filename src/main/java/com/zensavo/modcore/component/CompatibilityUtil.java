package com.zensavo.modcore.component;

import android.content.Context;
import android.content.res.Configuration;

public class CompatibilityUtil {

    private CompatibilityUtil() {
        // No instance
    }

    /**
     * A tablet is a device whose screen is at least of the large size class.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
