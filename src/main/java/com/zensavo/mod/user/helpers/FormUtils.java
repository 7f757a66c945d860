package com.zensavo.mod.user.helpers;

import android.text.TextUtils;

/**
 * Rules of the account forms.
 */
public final class FormUtils {

    /** Same minimum length as the account back end asks at sign-up. */
    public static final int PASSWORD_MIN_LENGTH = 8;

    private FormUtils() {
        // No instance
    }

    /** True when no field is null or blank. */
    public static boolean isMandatoryFieldsCompleted(String... fields) {
        for (String field : fields) {
            if (field == null || TextUtils.isEmpty(field.trim())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }
}
