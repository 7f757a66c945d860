package com.zensavo.mod_android_cookeat_charte;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.widget.RatingBar;

/**
 * Reads the colours and resources of the current theme (the gs_* attributes of the charte).
 */
public final class CharteUtils {

    private CharteUtils() {
    }

    /**
     * The theme's colour for the attribute (a colour or a colour state list's default colour).
     */
    @ColorInt
    public static int getColor(@NonNull Context context, @AttrRes int colorAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{colorAttr});
        try {
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @ColorInt
    public static int getAccentColor(@NonNull Context context) {
        return getColor(context, R.attr.gs_accent_color_main);
    }

    /**
     * The id of the resource the theme gives for the attribute, 0 if none.
     */
    public static int getResourceId(@NonNull Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * A copy of the drawable tinted with the theme's colour for the attribute.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @DrawableRes int drawableRes, @AttrRes int colorAttr) {
        return getTintedDrawable(context, ContextCompat.getDrawable(context, drawableRes), colorAttr);
    }

    /**
     * A copy of the drawable tinted with the theme's colour for the attribute.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Drawable drawable, @AttrRes int colorAttr) {
        Drawable tintedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tintedDrawable, getColor(context, colorAttr));
        return tintedDrawable;
    }

    /**
     * Stars in the accent colour on the light content colour.
     */
    public static void stylizeRatingBar(@NonNull Activity activity, @NonNull RatingBar ratingBar) {
        ratingBar.setProgressTintList(ColorStateList.valueOf(getAccentColor(activity)));
        ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(getColor(activity, R.attr.gs_content_color_light)));
    }
}
