package com.zensavo.mod.user.navigation;

import android.app.Activity;

/**
 * Opens the RCU account screens. The app gives its own (set on the user module's Builder), since
 * the RCU sign-in and account pages are the app's to host.
 */
public interface UserNavigator {

    /**
     * Opens the RCU sign-in, or runs {@code onNoConnection} when there is no network.
     *
     * @param withSignUp whether the sign-in screen also offers to create an account
     */
    void startRcuSignInActivity(Activity activity, boolean withSignUp, Runnable onNoConnection);

    void startRcuConnectionIdentifiers(Activity activity);

    void startRcuPersonalInformation(Activity activity);

    void startRcuNewsletters(Activity activity);
}
