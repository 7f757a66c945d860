/*
 * Keeps the appliance module's lists and flags in one SharedPreferences file, each list as a Gson
 * JSON string under its own key. init must run before any other method, or the static preferences
 * reference is still null and every call throws NullPointerException. Each getter goes through
 * read, which parses the stored JSON on every call and falls back to a fresh empty collection when
 * the key is absent. Each setter goes through write, which serialises the whole collection and
 * replaces the old value.
 */
package com.zensavo.gsmodappliance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the appliance module keeps on the device, as JSON in its own preferences: the market's
 * appliances and kitchenware, the user's appliances and kitchenware, migration values and whether
 * the first selection was done.
 */
public final class PrefHelper {

    private static final String PREFS_NAME = "gsmodappliance_prefs";
    private static final String KEY_FIRST_LAUNCH_SELECTION_DONE = "first_launch_selection_done";
    private static final String KEY_APPLIANCES = "appliances";
    private static final String KEY_KITCHENWARE = "kitchenware";
    private static final String KEY_USER_APPLIANCES = "user_appliances";
    private static final String KEY_USER_KITCHENWARE = "user_kitchenware";
    private static final String KEY_MIGRATION = "migration";

    private static final Gson GSON = new Gson();
    private static SharedPreferences sPreferences;

    private PrefHelper() {
    }

    public static void init(Context context) {
        // The application context keeps the static reference from holding an Activity; a second
        // init replaces the reference but not the stored values.
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunchSelectionDone() {
        return sPreferences.getBoolean(KEY_FIRST_LAUNCH_SELECTION_DONE, false);
    }

    public static void setFirstLaunchSelectionDone(boolean done) {
        sPreferences.edit().putBoolean(KEY_FIRST_LAUNCH_SELECTION_DONE, done).apply();
    }

    public static List<Appliance> getAppliances() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Appliance
        // objects rather than generic maps.
        return read(KEY_APPLIANCES, new TypeToken<ArrayList<Appliance>>() { }.getType(), new ArrayList<>());
    }

    public static void setAppliances(List<Appliance> appliances) {
        write(KEY_APPLIANCES, appliances);
    }

    public static List<Kitchenware> getKitchenware() {
        return read(KEY_KITCHENWARE, new TypeToken<ArrayList<Kitchenware>>() { }.getType(), new ArrayList<>());
    }

    public static void setKitchenware(List<Kitchenware> kitchenware) {
        write(KEY_KITCHENWARE, kitchenware);
    }

    public static List<UserAppliance> getUserAppliances() {
        return read(KEY_USER_APPLIANCES, new TypeToken<ArrayList<UserAppliance>>() { }.getType(), new ArrayList<>());
    }

    public static void setUserAppliances(List<UserAppliance> userAppliances) {
        write(KEY_USER_APPLIANCES, userAppliances);
    }

    public static List<UserKitchenware> getUserKitchenware() {
        return read(KEY_USER_KITCHENWARE, new TypeToken<ArrayList<UserKitchenware>>() { }.getType(), new ArrayList<>());
    }

    public static void setUserKitchenware(List<UserKitchenware> userKitchenware) {
        write(KEY_USER_KITCHENWARE, userKitchenware);
    }

    public static Map<String, Object> getMigrationValues() {
        // With Object values Gson reads JSON numbers back as Double, so a stored 3 comes back as
        // 3.0.
        return read(KEY_MIGRATION, new TypeToken<HashMap<String, Object>>() { }.getType(), new HashMap<>());
    }

    public static void setMigrationValues(Map<String, Object> values) {
        write(KEY_MIGRATION, values);
    }

    /**
     * Everything but the first-selection flag is forgotten.
     */
    public static void clearData() {
        // Only these four keys are removed, so the first-selection flag and the migration values
        // stay in place.
        sPreferences.edit()
                .remove(KEY_APPLIANCES)
                .remove(KEY_KITCHENWARE)
                .remove(KEY_USER_APPLIANCES)
                .remove(KEY_USER_KITCHENWARE)
                .apply();
    }

    private static <T> T read(String key, Type type, T defaultValue) {
        String json = sPreferences.getString(key, null);
        // A fresh default is built on every call, so callers may change it freely. Writing a null
        // collection stores the text "null", which Gson reads back as null rather than the empty
        // default.
        return json == null ? defaultValue : GSON.<T>fromJson(json, type);
    }

    private static void write(String key, Object value) {
        // apply makes the new value visible to later reads at once and writes it to disk in the
        // background.
        sPreferences.edit().putString(key, GSON.toJson(value)).apply();
    }
}
