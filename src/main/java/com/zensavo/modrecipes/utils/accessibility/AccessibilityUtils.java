package com.zensavo.modrecipes.utils.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility state of the device.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * @return true while a screen reader explores the screen by touch
     */
    public static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
