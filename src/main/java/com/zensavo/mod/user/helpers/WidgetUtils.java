package com.zensavo.mod.user.helpers;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RadioButton;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.mod.user.R;

/**
 * View helpers of the account screens.
 */
public final class WidgetUtils {

    private WidgetUtils() {
        // No instance
    }

    /**
     * Checks or unchecks the button and shows its icon above it, tinted with the accent colour when
     * checked and the light content colour otherwise.
     */
    public static void setRadioButtonChecked(@NonNull RadioButton radioButton, @DrawableRes int icon, boolean checked) {
        radioButton.setChecked(checked);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null,
                CharteUtils.getTintedDrawable(radioButton.getContext(), icon,
                        checked ? R.attr.colorAccent : R.attr.gs_content_color_light),
                null, null);
    }

    public static Snackbar createSnackbar(@NonNull View view, String message, int duration) {
        return Snackbar.make(view, message, duration);
    }

    public static Snackbar createSnackbar(@NonNull View view, @StringRes int message, int duration) {
        return Snackbar.make(view, message, duration);
    }
}
