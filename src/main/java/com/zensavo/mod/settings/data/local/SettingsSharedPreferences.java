/*
 * Stores a single int under one key in a private preferences file; reads fall back to 0 when the
 * key is absent, so an absent key and a stored 0 read the same.
 */
package com.zensavo.mod.settings.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Keeps the hash of the last settings announced, across restarts. 0 means none.
 */
public class SettingsSharedPreferences {

    private static final String PREFS_NAME = "mod_settings_prefs";
    private static final String SETTINGS_HASH_CODE_KEY = "settings_hash_code";

    private final SharedPreferences mSharedPreferences;

    public SettingsSharedPreferences(@NonNull Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getSettingsHashCode() {
        return mSharedPreferences.getInt(SETTINGS_HASH_CODE_KEY, 0);
    }

    public void setSettingsHashCode(int hashCode) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after already sees the new hash.
        mSharedPreferences.edit().putInt(SETTINGS_HASH_CODE_KEY, hashCode).apply();
    }

    /**
     * Later reads return 0 again, exactly as before any hash was stored.
     */
    public void removeSettingsHashCode() {
        mSharedPreferences.edit().remove(SETTINGS_HASH_CODE_KEY).apply();
    }
}
