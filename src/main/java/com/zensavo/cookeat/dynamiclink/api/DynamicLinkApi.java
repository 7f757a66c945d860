package com.zensavo.cookeat.dynamiclink.api;

import android.support.annotation.NonNull;

import com.zensavo.modcore.GSModuleConfig;

/**
 * The dynamic link module: holds its module configuration, set at start and again each time the
 * module configurations are refreshed, and the debug mode the debug menu switches.
 */
public class DynamicLinkApi {

    private static DynamicLinkApi sInstance;

    private GSModuleConfig mModuleConfiguration;
    private boolean mDebugModeEnabled;

    private DynamicLinkApi(@NonNull GSModuleConfig moduleConfiguration) {
        mModuleConfiguration = moduleConfiguration;
    }

    public static synchronized void initialize(@NonNull GSModuleConfig moduleConfiguration) {
        sInstance = new DynamicLinkApi(moduleConfiguration);
    }

    public static synchronized DynamicLinkApi getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DynamicLinkApi.initialize() must be called first");
        }
        return sInstance;
    }

    /**
     * Takes the new configuration (language, market, environment...); the debug mode is kept.
     */
    public void resetAndConfigure(@NonNull GSModuleConfig moduleConfiguration) {
        mModuleConfiguration = moduleConfiguration;
    }

    public boolean isDebugModeEnabled() {
        return mDebugModeEnabled;
    }

    public void setDebugModeEnabled(boolean debugModeEnabled) {
        mDebugModeEnabled = debugModeEnabled;
    }
}
