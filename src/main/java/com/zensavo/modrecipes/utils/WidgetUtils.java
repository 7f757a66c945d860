package com.zensavo.modrecipes.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public final class WidgetUtils {
    /**
     * SnackBar fix duration of 5000ms
     */
    public static final int SNACKBAR_LENGTH_EXTRA_LONG = 5000;
    /**
     * Raises the text line limit so longer messages wrap instead of being cut.
     */
    private static final int SNACKBAR_MAX_LINES = 4;

    private WidgetUtils() {
    }

    /**
     * Create custom {@link Snackbar} which fixes the length of two
     * lines snackbars and also fit the charter.
     *
     * @param view     The view to find a parent from.
     * @param resId    The resource id of the string resource to use. Can be formatted text.
     * @param duration How long to display the message.  Either {@link Snackbar#LENGTH_SHORT}
     *                 or {@link Snackbar#LENGTH_LONG}
     */
    public static Snackbar createSnackbar(View view, @StringRes int resId, int duration) {
        // The duration is passed to Snackbar.make unchanged. The snackbar is only built here; the
        // caller must call show().
        Snackbar snackbar = Snackbar.make(view, resId, duration);
        View content = snackbar.getView();
        // Assumes the snackbar layout contains a TextView with id snackbar_text.
        TextView textView = (TextView) content.findViewById(R.id.snackbar_text);
        textView.setMaxLines(SNACKBAR_MAX_LINES);
        // The colour comes from a theme attribute, resolved against the view's context.
        textView.setTextColor(CharteUtils.getColor(view.getContext(), R.attr.gs_content_color_reverse));
        return snackbar;
    }

    /**
     * Create custom {@link Snackbar} which fixes the length of two
     * lines snackbars and also fit the charter.
     *
     * @param view     The view to find a parent from.
     * @param text     The text to show. Can be formatted text.
     * @param duration How long to display the message.  Either {@link Snackbar#LENGTH_SHORT}
     *                 or {@link Snackbar#LENGTH_LONG}
     */
    public static Snackbar createSnackbar(View view, String text, int duration) {
        // Must stay in step with the resource-id overload above.
        Snackbar snackbar = Snackbar.make(view, text, duration);
        View content = snackbar.getView();
        TextView textView = (TextView) content.findViewById(R.id.snackbar_text);
        textView.setMaxLines(SNACKBAR_MAX_LINES);
        textView.setTextColor(CharteUtils.getColor(view.getContext(), R.attr.gs_content_color_reverse));
        return snackbar;
    }
}
