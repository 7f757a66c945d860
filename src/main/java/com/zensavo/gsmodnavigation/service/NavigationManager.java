package com.zensavo.gsmodnavigation.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens screens by tag. Each tag names a {@link NavigationPath} given by a dictionary; the path's
 * URI, with the parameters as query parameters, is sent in a VIEW intent to the Activity of this
 * application whose intent filter takes it.
 */
public class NavigationManager {

    private static NavigationManager sInstance;

    private String mScheme;
    private String mHost;
    private final Map<String, NavigationPath> mNavigationPathList = new LinkedHashMap<>();
    private final List<NavigationFlowListener> mNavigationFlowListeners = new ArrayList<>();

    private NavigationManager() {
    }

    /**
     * Sets the scheme and host of the application's URIs. The application and some modules both
     * call it: the dictionaries and listeners already added stay.
     */
    public static synchronized void init(String scheme, String host) {
        if (sInstance == null) {
            sInstance = new NavigationManager();
        }
        sInstance.mScheme = scheme;
        sInstance.mHost = host;
    }

    public static NavigationManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("NavigationManager must be initialized before use");
        }
        return sInstance;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHost() {
        return mHost;
    }

    /**
     * Adds the dictionary's paths; a path replaces the one already known under its tag.
     */
    public void addNavigationDictionary(NavigationDictionary dictionary) {
        mNavigationPathList.putAll(dictionary.getNavigationPaths());
    }

    /**
     * Navigations to the tag go to the given path from now on.
     */
    public void replaceNavigationPath(String tag, NavigationPath navigationPath) {
        mNavigationPathList.put(tag, navigationPath);
    }

    @NonNull
    public Map<String, NavigationPath> getNavigationPathList() {
        return mNavigationPathList;
    }

    public void registerNavigationFlowListener(NavigationFlowListener listener) {
        mNavigationFlowListeners.add(listener);
    }

    /**
     * The URI of the tag's path with the parameters as query parameters, in order (a parameter
     * without a value is left out).
     */
    @NonNull
    public Uri buildUri(String tag, NavigationParameter... parameters) {
        NavigationPath navigationPath = mNavigationPathList.get(tag);
        if (navigationPath == null) {
            throw new IllegalArgumentException("No navigation path for the tag " + tag);
        }
        Uri.Builder builder = navigationPath.getUri().buildUpon();
        for (NavigationParameter parameter : parameters) {
            if (parameter.getValue() != null) {
                builder.appendQueryParameter(parameter.getName(), String.valueOf(parameter.getValue()));
            }
        }
        return builder.build();
    }

    public void goTo(Activity activity, String tag, NavigationParameter... parameters) {
        startActivity(activity, buildIntent(activity, buildUri(tag, parameters)), null);
    }

    public void goTo(Activity activity, String tag, int flags) {
        Intent intent = buildIntent(activity, buildUri(tag));
        intent.addFlags(flags);
        startActivity(activity, intent, null);
    }

    public void goToForResult(Activity activity, String tag, int requestCode, NavigationParameter... parameters) {
        startActivity(activity, buildIntent(activity, buildUri(tag, parameters)), requestCode);
    }

    public void goToUri(Activity activity, Uri uri) {
        startActivity(activity, buildIntent(activity, uri), null);
    }

    /**
     * A VIEW intent for the URI, given the Activity of this application whose filter matches it
     * most closely; a URI that no screen of the application takes (a web page) is left to the
     * system, which opens it in the browser.
     */
    private Intent buildIntent(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        ResolveInfo target = null;
        for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            if (target == null || resolveInfo.match > target.match) {
                target = resolveInfo;
            }
        }
        if (target != null) {
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        } else {
            intent.setPackage(null);
        }
        return intent;
    }

    private void startActivity(Activity activity, Intent intent, @Nullable Integer requestCode) {
        String from = activity.getClass().getName();
        String to = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getData());
        for (NavigationFlowListener listener : mNavigationFlowListeners) {
            listener.onBeforeActivityStarted(from, to);
        }
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        for (NavigationFlowListener listener : mNavigationFlowListeners) {
            listener.onAfterActivityStarted(from, to);
        }
    }
}
