/*
 * Holds fixed string labels for analytics: section labels, element type names, and the launch
 * types that describe how the app became active. All are public static final constants, so
 * changing one changes every place that reads it.
 */
package com.zensavo.cookeat.analytics;

public class AnalyticsConstants {

    public static final String SECTION_LABEL_ACCOUNT = "ACCOUNT";
    public static final String SECTION_LABEL_HOME = "HOME";
    public static final String SECTION_LABEL_SETTINGS = "SETTINGS";
    public static final String SECTION_LABEL_DASHBOARD = "DASHBOARD";
    public static final String SECTION_LABEL_WEIGHING = "WEIGHING";

    public static final String ELEMENT_TYPE_HOME_INSPIRATION = "Home";
    public static final String ELEMENT_TYPE_HOME_SPLASHSCREEN = "Home_Splash";
    public static final String ELEMENT_TYPE_SETTINGS_HOME = "Settings_Home";
    public static final String ELEMENT_TYPE_DASHBOARD = "Dashboard";
    public static final String ELEMENT_TYPE_WEIGHING_INGREDIENT = "weighing_ingredient";


    public static final String APP_BECOME_ACTIVE_TYPE_INIT = "init_launch";
    public static final String APP_BECOME_ACTIVE_TYPE_END_OF_BACKGROUND = "end_of_background";
    public static final String APP_BECOME_ACTIVE_TYPE_LOCAL = "notif_local";
    public static final String APP_BECOME_ACTIVE_TYPE_PUSH = "notif_push";
}
