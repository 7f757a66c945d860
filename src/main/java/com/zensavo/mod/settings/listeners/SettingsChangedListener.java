package com.zensavo.mod.settings.listeners;

import com.zensavo.mod.settings.beans.ApplicationSettings;

/**
 * Told by SettingsApi when loaded settings differ from the last ones announced.
 */
public interface SettingsChangedListener {

    void onSettingsLoaded(ApplicationSettings applicationSettings);

    /**
     * The RCU base URL differs from the one last announced by this SettingsApi.
     */
    void onRcuBaseUrlChanged(String rcuBaseUrl);
}
