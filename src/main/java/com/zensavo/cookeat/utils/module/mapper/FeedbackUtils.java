/*
 * Builds an app-feedback dialog builder for an activity, falling back to a string resource for the
 * recipient email and, if asked, finishing the activity when the dialog's close button is clicked.
 * The builder is returned unshown, so the caller can keep configuring it.
 */
package com.zensavo.cookeat.utils.module.mapper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.modappfeedback.ui.fragments.FeedbackDialogBuilder;
import com.zensavo.modappfeedback.utils.FeedbackConstants;

public class FeedbackUtils {

    private FeedbackUtils() {
        // No instance
    }

    public static FeedbackDialogBuilder createFeedbackDialog(Activity activity, String customerCareEmail, Bundle args, boolean closeActivityAfterClick) {
        // Set the used email
        if (TextUtils.isEmpty(customerCareEmail)) {
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // resource email.
            customerCareEmail = activity.getString(R.string.feedback_email);
        }

        FeedbackDialogBuilder dialogBuilder = new FeedbackDialogBuilder()
                .withFeedbackType(FeedbackConstants.FeedbackType.APP_FEEDBACK)
                .withEmailAddress(customerCareEmail)
                .withArgs(args);

        if (closeActivityAfterClick) {
            dialogBuilder.withOnCloseButtonClick(activity::finish);
        }
        return dialogBuilder;
    }
}
