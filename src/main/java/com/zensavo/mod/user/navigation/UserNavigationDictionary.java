/*
 * Registers three navigation paths, each pairing a tag constant from a nested class with a path
 * string read from resources. LegacyUserActivity compares the last segment of its launch URI with
 * the same sign-in and sign-up strings, so those resource values must stay in step on both sides.
 */
package com.zensavo.mod.user.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.user.R;

/**
 * Paths of the legacy account screens: sign-in, sign-up and the sign-in incitement.
 */
public class UserNavigationDictionary extends NavigationDictionary {

    /**
     * The Context is used only to read the path strings.
     */
    public UserNavigationDictionary(@NonNull Context context) {
        addNavigationPath(new NavigationPath.Builder(SignInPath.TAG,
                context.getString(R.string.user_navigation_path_sign_in)).build());
        addNavigationPath(new NavigationPath.Builder(SignUpPath.TAG,
                context.getString(R.string.user_navigation_path_sign_up)).build());
        addNavigationPath(new NavigationPath.Builder(LogIncitementPath.TAG,
                context.getString(R.string.user_navigation_path_log_incitement)).build());
    }

    /**
     * The nested classes only hold tag constants and are never instantiated here.
     */
    public static class SignInPath {
        public static final String TAG = "SignInPath";
    }

    public static class SignUpPath {
        public static final String TAG = "SignUpPath";
    }

    public static class LogIncitementPath {
        public static final String TAG = "LogIncitementPath";
    }
}
