package com.zensavo.mod.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes used to pick image resolutions.
 */
public final class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The device's width in pixels when held upright (its smaller side).
     */
    public static int getDeviceWidthPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The device's height in pixels when held upright (its larger side).
     */
    public static int getDeviceHeightPxInLargeFormat(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
