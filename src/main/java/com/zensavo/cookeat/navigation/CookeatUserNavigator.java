package com.zensavo.cookeat.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.components.ConnectivityUtil;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.navigation.UserNavigator;

/**
 * Opens the RCU account screens for the user module. Signing in goes through the module's own
 * sign-in screen, which in RCU mode signs in against the RCU back end; the account pages
 * (identifiers, personal information, newsletters) are the RCU site's, opened at its base URL.
 */
public class CookeatUserNavigator implements UserNavigator {

    @Override
    public void startRcuSignInActivity(Activity activity, boolean withSignUp, Runnable onNoConnection) {
        if (!ConnectivityUtil.isConnected(activity)) {
            onNoConnection.run();
            return;
        }
        NavigationManager.getInstance().goTo(activity, UserNavigationDictionary.SignInPath.TAG);
    }

    @Override
    public void startRcuConnectionIdentifiers(Activity activity) {
        openRcuSite(activity);
    }

    @Override
    public void startRcuPersonalInformation(Activity activity) {
        openRcuSite(activity);
    }

    @Override
    public void startRcuNewsletters(Activity activity) {
        openRcuSite(activity);
    }

    private void openRcuSite(Activity activity) {
        String baseUrl = GSUserManager.getInstance().getModuleConfiguration().getSfBaseUrl();
        if (baseUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl)));
        }
    }
}
