package com.zensavo.mod.settings.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;

public interface SettingsDataSource {

    /**
     * Callbacks for settings loading results / errors
     */
    interface GetSettingsCallback {
        /**
         * Can receive cached settings when the remote load failed.
         */
        void onSettingsLoaded(ApplicationSettings mAppSettings);
        /**
         * code is a numeric error detail. The repository uses 1007 for a failed local save;
         * SettingsApi uses 10001 when unconfigured.
         */
        void onSettingsLoadedError(SettingsError error, int code);
    }

    /**
     * Load the settings for a market and lang
     * @param market : The market value
     * @param lang : The lang value
     * @param callback : The callback
     */
    void load(String market, String lang, @NonNull GetSettingsCallback callback);

    /**
     * Get the settings for the market and lang, from the local database
     * @param market : The market
     * @param lang : The lang
     * @return ApplicationSettings
     */
    ApplicationSettings getSettings(String market, String lang);

    /**
     * Callbacks of save settings action
     */
    interface SaveSettingsCallback {
        /**
         * Called once the settings are stored locally.
         */
        void onSuccess();
        /**
         * Called instead of onSuccess when storing fails.
         */
        void onFail(Throwable error);
    }

    /**
     * Save the settings in the local database
     * @param mAppSettings : Local Settings to save
     * @param callback : The SaveSettingsCallback
     */
    void save(@NonNull LocalApplicationSettings mAppSettings, @Nullable SaveSettingsCallback callback);

    /**
     * Reset the cached settings data
     */
    void resetData();
}
