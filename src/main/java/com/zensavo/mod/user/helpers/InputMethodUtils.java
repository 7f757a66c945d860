package com.zensavo.mod.user.helpers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class InputMethodUtils {

    private InputMethodUtils() {
        // No instance
    }

    /** Hides the keyboard opened for the fragment's focused view, if any. */
    public static void hideSoftKeyboard(Fragment fragment) {
        View view = fragment.getView() != null ? fragment.getView().findFocus() : null;
        if (view == null || fragment.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
