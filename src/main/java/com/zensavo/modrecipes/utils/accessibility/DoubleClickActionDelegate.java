package com.zensavo.modrecipes.utils.accessibility;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

/**
 * Makes a screen reader announce what a double tap on the view does (e.g. "open the recipe").
 */
public class DoubleClickActionDelegate extends AccessibilityDelegateCompat {

    private final String mActionLabel;

    public DoubleClickActionDelegate(String actionLabel) {
        mActionLabel = actionLabel;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, mActionLabel));
    }
}
