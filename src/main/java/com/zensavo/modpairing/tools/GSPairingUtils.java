/*
 * Tells whether the context's current configuration lays out views right to left.
 */
package com.zensavo.modpairing.tools;

import android.content.Context;
import android.view.View;

public final class GSPairingUtils {

    private GSPairingUtils() {
    }

    public static boolean isRightToLeftMode(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
