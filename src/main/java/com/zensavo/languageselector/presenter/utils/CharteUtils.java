package com.zensavo.languageselector.presenter.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * Theme colours for the language selector's views, read from the charte.
 */
public class CharteUtils {

    /**
     * A copy of the drawable tinted with the theme's colour for the attribute.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @DrawableRes int drawableRes, @AttrRes int colorAttr) {
        return com.zensavo.mod_android_cookeat_charte.CharteUtils.getTintedDrawable(context, drawableRes, colorAttr);
    }
}
