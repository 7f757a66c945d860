/*
 * Static entry points over Crashlytics and Answers. Navigation breadcrumbs and custom keys go to
 * Crashlytics crash reports unconditionally. Content views and custom events go to Answers only
 * when the audience flag from SebAnaPrefHelper is set. No instance state is kept.
 */
package com.zensavo.cookeat.fabric;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.Map;

public class FabricManager {

    /**
     * Custom key names used by addDebugInformation and logApplicationSettings; each call replaces
     * the value previously stored under the same key.
     */
    private static final String APP_LANG_KEY = "APP_LANG";
    private static final String DEVICE_LANG_KEY = "DEVICE_LANG";
    private static final String APP_MARKET_KEY = "APP_MARKET";
    private static final String DEVICE_COUNTRY_KEY = "DEVICE_COUNTRY";
    private static final String IS_FIRST_LAUNCH_KEY = "IS_FIRST_LAUNCH";
    private static final String IS_FIRST_LAUNCH_AFTER_UPDATE_KEY = "IS_FIRST_LAUNCH_AFTER_UPDATE";
    private static final String IS_USER_AUTHENTICATED_KEY = "IS_USER_AUTHENTICATED";
    private static final String IS_RCU_MODE_KEY = "IS_RCU_MODE";
    private static final String APPLICATION_SETTINGS_KEY = "APPLICATION_SETTINGS";

    /**
     * Private constructor because every member is static.
     */
    private FabricManager() { }

    public static void logNavigationFlow(String from, String to) {
        // Appends a breadcrumb such as "FROM Home TO Recipe" to the Crashlytics log; unlike the
        // Answers methods, it is not gated by the audience flag.
        Crashlytics.log("FROM " + from + " TO " + to);//$NON-NLS-1$
    }

    public static void logContentView(@NonNull String contentName,  @NonNull String contentType,  @NonNull String contentId) {
        // When the audience flag is false, the content view is dropped without any notice.
        if (SebAnaPrefHelper.getInstance().getUserFlagAudience()) {
            Answers.getInstance().logContentView((new ContentViewEvent()).putContentName(contentName).putContentType(contentType).putContentId(contentId));
        }
    }

    public static void logEvent(@NonNull String eventName, @NonNull Map<String, String> eventParameters) {
        if (SebAnaPrefHelper.getInstance().getUserFlagAudience()) {
            CustomEvent event = new CustomEvent(eventName);

            // Null values are skipped rather than passed to putCustomAttribute; for
            // {"screen":"home","id":null} only the screen attribute is sent, and an empty map
            // sends an event with no attributes.
            for(Map.Entry<String, String> entry : eventParameters.entrySet()) {
                String value = entry.getValue();

                if (value != null) {
                    event.putCustomAttribute(entry.getKey(), value);
                }
            }

            Answers.getInstance().logCustom(event);
        }
    }

    /**
     * Stores each argument under its own key, four strings and four booleans, so later crash
     * reports carry the latest values.
     */
    public static void addDebugInformation(@NonNull String appLanguage, @NonNull String appMarket, @NonNull String deviceLang,
                                           @NonNull String deviceCountry, boolean isFirstLaunch, boolean isFirstLaunchAfterUpdate,
                                           boolean isUserAuthenticated, boolean isRcuMode) {
        Crashlytics.setString(APP_LANG_KEY, appLanguage);
        Crashlytics.setString(APP_MARKET_KEY, appMarket);
        Crashlytics.setString(DEVICE_LANG_KEY, deviceLang);
        Crashlytics.setString(DEVICE_COUNTRY_KEY, deviceCountry);
        Crashlytics.setBool(IS_FIRST_LAUNCH_KEY, isFirstLaunch);
        Crashlytics.setBool(IS_FIRST_LAUNCH_AFTER_UPDATE_KEY, isFirstLaunchAfterUpdate);
        Crashlytics.setBool(IS_USER_AUTHENTICATED_KEY, isUserAuthenticated);
        Crashlytics.setBool(IS_RCU_MODE_KEY, isRcuMode);
    }

    public static void logApplicationSettings(ApplicationSettings applicationSettings) {
        // The whole settings object is serialized to JSON with a new Gson and stored as one string
        // key; Gson turns a null argument into the text null.
        Crashlytics.setString(APPLICATION_SETTINGS_KEY, new Gson().toJson
                (applicationSettings));
    }
}
