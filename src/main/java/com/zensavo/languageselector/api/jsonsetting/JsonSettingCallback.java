package com.zensavo.languageselector.api.jsonsetting;

import android.support.annotation.NonNull;

import com.zensavo.languageselector.api.beans.SettingJson;

/**
 * Callback for Json settings fetching scenario
 */
public interface JsonSettingCallback {

    /**
     * Called on Json fetching success.
     *
     * @param settingJson The fetched settings in a Settings Bean.
     */
    void onSuccess(@NonNull SettingJson settingJson);

    /**
     * Called on an error.
     *
     * @param error The throwable generated.
     */
    void onFailure(@NonNull Throwable error);
}
