package com.zensavo.cookeat.debug.page.moduleconfig.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modcore.GSModuleConfig;

/**
 * A row of the module configuration debug page: a module's name and the base URL, language,
 * market and API key it was configured with (empty when the module is not initialised).
 */
public class DebugModuleConfiguration {

    private final String mModuleName;
    private String mBaseUrl;
    private String mLang;
    private String mMarket;
    private String mApiKey;

    public DebugModuleConfiguration(@NonNull String moduleName) {
        mModuleName = moduleName;
    }

    public DebugModuleConfiguration(@NonNull String moduleName, @Nullable GSModuleConfig configuration) {
        this(moduleName);
        if (configuration != null) {
            mBaseUrl = configuration.getBaseUrl();
            mLang = configuration.getLang();
            mMarket = configuration.getMarket();
            mApiKey = configuration.getApiKey();
        }
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }
}
