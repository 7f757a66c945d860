package com.zensavo.modrecipes.core;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /**
     * Density-independent pixels to pixels on this screen, rounded.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
