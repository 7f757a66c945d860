package com.zensavo.mod_android_legal.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * What the user did in the cookie dialog.
 */
public interface LegalDialogCallback {

    void onUserNeedsToReadMore();

    /**
     * Every kind of cookie accepted.
     */
    void onUserAccept(Activity activity);

    /**
     * The user's choice for each kind of cookie, by key.
     */
    void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookiesStates);
}
