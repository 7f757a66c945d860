package com.zensavo.modrecipes.vocal.slideshow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's voice-control choices for recipes, kept in shared preferences: whether voice control
 * is on in the recipe detail, and whether its presentation slideshow has been seen.
 * init must run before the other calls.
 */
public final class RecipeVocalPrefHelper {

    private static final String PREFS_NAME = "com.zensavo.modrecipes.vocal.prefs";
    private static final String KEY_VOCAL_ACTIVATED = "recipes_vocal_activated";
    private static final String KEY_SLIDESHOW_DISPLAYED = "recipes_vocal_slideshow_displayed";

    private static SharedPreferences sPreferences;

    private RecipeVocalPrefHelper() {
    }

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isVocalActivated() {
        return sPreferences.getBoolean(KEY_VOCAL_ACTIVATED, false);
    }

    public static void setVocalActivated(boolean activated) {
        sPreferences.edit().putBoolean(KEY_VOCAL_ACTIVATED, activated).apply();
    }

    public static boolean isSlideshowAlreadyDisplayed() {
        return sPreferences.getBoolean(KEY_SLIDESHOW_DISPLAYED, false);
    }

    public static void setSlideshowAlreadyDisplayed(boolean displayed) {
        sPreferences.edit().putBoolean(KEY_SLIDESHOW_DISPLAYED, displayed).apply();
    }

    public static void clearAllPrefs() {
        sPreferences.edit().clear().apply();
    }
}
