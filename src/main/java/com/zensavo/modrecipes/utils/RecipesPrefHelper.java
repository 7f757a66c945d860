/*
 * Keeps the recipes module's flags in one private SharedPreferences file held in a static field.
 * init fills that field, and each getter and setter reads and writes through it, so init must run
 * before any of them.
 */
package com.zensavo.modrecipes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the recipes module. {@link #init(Context)} must run first.
 */
public final class RecipesPrefHelper {

    private static final String PREFS_NAME = "com.zensavo.modrecipes.prefs";
    private static final String KEY_UNITS_ALREADY_SYNC = "recipes_units_already_sync";

    private static SharedPreferences sPreferences;

    private RecipesPrefHelper() {
    }

    public static void init(Context context) {
        // Uses the application context, so the static field does not keep an activity alive.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRecipesUnitsAlreadySync() {
        // Returns false until the flag has been written.
        return sPreferences.getBoolean(KEY_UNITS_ALREADY_SYNC, false);
    }

    public static void setRecipesUnitsAlreadySync(boolean alreadySync) {
        // apply writes to disk in the background, while reads see the new value at once.
        sPreferences.edit().putBoolean(KEY_UNITS_ALREADY_SYNC, alreadySync).apply();
    }
}
