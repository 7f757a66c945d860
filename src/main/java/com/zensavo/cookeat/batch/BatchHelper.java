package com.zensavo.cookeat.batch;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.zensavo.cookeat.R;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

/**
 * Helper class for Batch.
 */
public final class BatchHelper {

    private static final String ATTR_MARKET = "market";

    private BatchHelper() {
        // Nothing to do here.
    }

    /**
     * Initialize Batch.
     * @param context       Android context
     * @param liveKey       Batch live key
     */
    public static void initialize(Context context, String liveKey) {
        Config config = new Config(liveKey);
        Batch.setConfig(config);
        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification);
        Batch.Push.setNotificationsColor(CharteUtils.getColor(context, R.attr.gs_accent_color_main));
    }

    /**
     * Enable/disable Batch for the app.
     * @param activity      Activity
     * @param enabled       Is enabled
     * @param customUserID  Current customUserID
     */
    public static void enableBatch(@NonNull Activity activity, @NonNull Context context,
                                   boolean enabled, @Nullable String customUserID) {
        if (enabled) {
            // Opt in first: updateCustomUserID saves nothing while Batch still reports the user as
            // opted out.
            Batch.optIn(context);
            Batch.onStart(activity);

            updateCustomUserID(context, customUserID);
        } else {
            // After opting out, updateUserLangAndMarket and updateCustomUserID do nothing until
            // enableBatch is called again with true.
            Batch.optOut(context);
        }
    }

    /**
     * Update the language and the market of the user
     */
    public static void updateUserLangAndMarket(@NonNull Context context, @NonNull String language, @NonNull String market) {
        // Values passed while opted out are dropped, not kept for a later opt-in, so callers must
        // send them again after opting in.
        if (!Batch.isOptedOut(context)) {
            Batch.User.editor()
                    .setLanguage(language)
                    .setAttribute(ATTR_MARKET, market)
                    .save();
        }
    }

    /**
     * Update customUserID to be link to a user identification if needed
     * @param userID        Current user ID
     */
    public static void updateCustomUserID(@NonNull Context context, @Nullable String userID) {
        if (!Batch.isOptedOut(context)) {
            Batch.User.editor()
                    .setIdentifier(userID)
                    .save();
        }
    }
}
