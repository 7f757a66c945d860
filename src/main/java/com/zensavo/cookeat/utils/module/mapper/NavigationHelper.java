/*
 * Names the entry screen for navigation: the inspiration activity class and its matching
 * navigation tag. Both methods return fixed values that describe the same screen.
 */
package com.zensavo.cookeat.utils.module.mapper;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;

public class NavigationHelper {

    private NavigationHelper() {
        // No instance
    }

    @NonNull
    public static Class provideFirstActivityClass() {
        return InspirationActivity.class;
    }

    @NonNull
    public static String provideFirstActivityTag() {
        return CookeatNavigationDictionary.InspirationPath.TAG;
    }
}
