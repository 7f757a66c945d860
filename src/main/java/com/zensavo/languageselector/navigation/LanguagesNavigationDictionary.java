/*
 * Gives the language selector's one navigation path, whose path string comes from the module's
 * resources, under a fixed tag that callers pass to the NavigationManager.
 */
package com.zensavo.languageselector.navigation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.languageselector.R;

/**
 * Paths of the language selector: the language and country selection screen.
 */
public class LanguagesNavigationDictionary extends NavigationDictionary {

    public LanguagesNavigationDictionary(@NonNull Context context) {
        // The path string is read through the context when the dictionary is built, while scheme
        // and host are added only when the URI is asked for, so NavigationManager must be
        // initialised before navigating.
        addNavigationPath(new NavigationPath.Builder(LanguagesPath.TAG,
                context.getString(R.string.languageselector_navigation_path_languages)).build());
    }

    /**
     * LanguageSelectionActivity; takes EXTRA_IS_FIRST_SELECTION.
     */
    public static class LanguagesPath {
        /**
         * Tags are map keys in NavigationManager, so a later dictionary or replaceNavigationPath
         * with this tag sends navigations elsewhere.
         */
        public static final String TAG = "LanguagesPath";
    }
}
