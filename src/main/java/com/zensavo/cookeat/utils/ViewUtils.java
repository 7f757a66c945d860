package com.zensavo.cookeat.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives the item view a share of its parent's width.
     *
     * @param ratio    share of the parent's width, 0.5f for half
     * @param maxWidth largest width in px; 0 for none
     */
    public static void setItemViewWidthProportional(@NonNull ViewGroup parent, @NonNull View view, float ratio, int maxWidth) {
        int width = (int) (parent.getMeasuredWidth() * ratio);
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
}
