package com.zensavo.gsmodnavigation.bean;

import android.support.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the navigation dictionaries a module gives to the NavigationManager: each one declares
 * its paths, usually with the path strings read from its resources, under their tags.
 */
public abstract class NavigationDictionary {

    private final Map<String, NavigationPath> mNavigationPaths = new LinkedHashMap<>();

    protected void addNavigationPath(@NonNull NavigationPath navigationPath) {
        mNavigationPaths.put(navigationPath.getTag(), navigationPath);
    }

    @NonNull
    public Map<String, NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }
}
