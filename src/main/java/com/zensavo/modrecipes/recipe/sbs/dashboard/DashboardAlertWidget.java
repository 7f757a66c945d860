/*
 * Draws one dashboard alert as a centred vertical pair of icon and text, built in code rather than
 * from a layout. Each alert type carries a string resource and a sticky flag. setAlert either
 * shows the type's own message, formatted with the appliance name, or, for the two custom types
 * whose resource id is zero, the text and icon the caller supplies.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

/**
 * An alert on the dashboard: an icon and a message naming the appliance.
 */
public class DashboardAlertWidget extends LinearLayout {

    /**
     * The alerts; a sticky alert stays when the dashboard is closed.
     */
    public enum ALERT_TYPE {
        ASK_STOP_RECIPE(R.string.recipes_dashboard_alert_ask_stop_recipe, true),
        TRANSFER_FAIL(R.string.recipes_dashboard_alert_transfer_fail, false),
        BINARY_MISSING(R.string.recipes_dashboard_alert_binary_missing, false),
        BUSY(R.string.recipes_dashboard_alert_busy, false),
        MEMORY_FULL(R.string.recipes_dashboard_alert_memory_full, false),
        RECIPE_NOT_AVAILABLE(R.string.recipes_dashboard_alert_recipe_not_available, false),
        STEP_DESCRIPTION_NOT_AVAILABLE(R.string.recipes_dashboard_alert_step_not_available, true),
        OBSOLETE_RECIPE(R.string.recipes_dashboard_alert_obsolete_recipe, false),
        OBSOLETE_PACK(R.string.recipes_dashboard_alert_obsolete_pack, false),
        LANG_MISSING(R.string.recipes_dashboard_alert_lang_missing, false),
        LANG_INCOMPATIBLE(R.string.recipes_dashboard_alert_lang_incompatible, false),
        GENERIC_ERROR(R.string.recipes_dashboard_alert_generic_error, false),
        /**
         * The zero resource id is what tells setAlert to use the caller's text and icon.
         */
        CUSTOM_ALERT(0, false),
        /**
         * Same as CUSTOM_ALERT except that it is sticky.
         */
        CUSTOM_BASE_ALERT(0, true);

        @StringRes
        private final int mMessageResId;
        private final boolean mIsStickyAlert;

        ALERT_TYPE(@StringRes int messageResId, boolean isStickyAlert) {
            mMessageResId = messageResId;
            mIsStickyAlert = isStickyAlert;
        }

        /**
         * Only ASK_STOP_RECIPE, STEP_DESCRIPTION_NOT_AVAILABLE and CUSTOM_BASE_ALERT answer true.
         */
        public boolean isStickyAlert() {
            return mIsStickyAlert;
        }
    }

    private final ImageView mIcon;
    private final TextView mMessage;

    public DashboardAlertWidget(Context context) {
        this(context, null);
    }

    public DashboardAlertWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The views are added icon first, so the icon sits above the message, both centred.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        addView(mIcon);
        addView(mMessage);
    }

    /**
     * A custom alert shows the given text and icon; the others their own message with the
     * appliance name and the alert icon.
     */
    public void setAlert(ALERT_TYPE alert, String applianceName, @Nullable String alertText,
                         @DrawableRes int drawableResId, boolean isAccentColorEnable) {
        // Only the custom types have a zero id; every other type ignores alertText and
        // drawableResId.
        if (alert.mMessageResId == 0) {
            mMessage.setText(alertText);
            // A drawable id of zero or less falls back to the generic alert icon, so a custom
            // alert always shows an icon.
            mIcon.setImageResource(drawableResId > 0 ? drawableResId : R.drawable.ic_alert);
        } else {
            // The appliance name is passed as the string's format argument.
            mMessage.setText(getContext().getString(alert.mMessageResId, applianceName));
            mIcon.setImageResource(R.drawable.ic_alert);
        }
        // The accent colour comes from CharteUtils; otherwise the fixed dashboard text colour is
        // used.
        mMessage.setTextColor(isAccentColorEnable ? CharteUtils.getAccentColor(getContext())
                : ContextCompat.getColor(getContext(), R.color.recipes_dashboard_text));
    }
}
