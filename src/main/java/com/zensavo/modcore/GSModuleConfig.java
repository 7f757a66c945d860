/*
 * Holds a module's settings, which the constructor copies from a builder. Nothing in this class
 * changes them afterwards, since it has only getters. GenericBuilder takes its own subclass as T,
 * and getThis lets the setters of a subclass builder chain without casts. Five values are required
 * by the builder constructor. The others are optional: apiVersion defaults to "v1", theme and
 * versionCode to 0, and the collector and client to null. Builder is the plain concrete builder.
 * The protected constructor lets subclass configs pass their own builders.
 */
package com.zensavo.modcore;

import android.support.annotation.StyleRes;

import com.zensavo.gsmodeventcollector.GSEventCollector;

import okhttp3.OkHttpClient;

/**
 * What a module needs to reach its back end and to show its screens: the base URL and
 * credentials, the market and language, the theme, the event collector and the HTTP client.
 */
public class GSModuleConfig {

    /**
     * Used as the apiVersion when setAPIVersion is never called.
     */
    private static final String DEFAULT_API_VERSION = "v1";

    private String mBaseUrl;
    private String mSourceSystem;
    private String mMarket;
    private String mLang;
    private String mApiKey;
    private int mVersionCode;
    private String mAPIVersion;
    @StyleRes private int mTheme;
    private GSEventCollector mEventCollector;
    private OkHttpClient mOkHttpClient;

    /**
     * Takes GenericBuilder<?> so that a builder of any subclass can fill in the base fields.
     */
    protected GSModuleConfig(GenericBuilder<?> builder) {
        mBaseUrl = builder.baseUrl;
        mSourceSystem = builder.sourceSystem;
        mMarket = builder.market;
        mLang = builder.lang;
        mApiKey = builder.apiKey;
        mVersionCode = builder.versionCode;
        mAPIVersion = builder.apiVersion;
        mTheme = builder.theme;
        mEventCollector = builder.eventCollector;
        mOkHttpClient = builder.okHttpClient;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getSourceSystem() {
        return mSourceSystem;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getLang() {
        return mLang;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getAPIVersion() {
        return mAPIVersion;
    }

    /**
     * The theme set through {@link GenericBuilder#setActivityTheme(int)}, 0 when none was set.
     */
    @StyleRes
    public int getTheme() {
        return mTheme;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /**
     * AbsGSCoreApi.initService starts from this client through newBuilder and adds a logging
     * interceptor to the new builder. When this is null, it starts from a fresh
     * OkHttpClient.Builder.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Base of the module builders.
     *
     * @param <T> the builder subclass, returned by the setters
     */
    public abstract static class GenericBuilder<T extends GenericBuilder<T>> {

        private String baseUrl;
        private String sourceSystem;
        private String market;
        private String lang;
        private String apiKey;
        private int versionCode;
        /**
         * The default is set here. Passing null to setAPIVersion replaces it with null.
         */
        private String apiVersion = DEFAULT_API_VERSION;
        @StyleRes private int theme;
        private GSEventCollector eventCollector;
        private OkHttpClient okHttpClient;

        /**
         * The five required values are stored without any checks.
         */
        public GenericBuilder(String baseUrl, String sourceSystem, String market, String lang, String apiKey) {
            this.baseUrl = baseUrl;
            this.sourceSystem = sourceSystem;
            this.market = market;
            this.lang = lang;
            this.apiKey = apiKey;
        }

        public T setActivityTheme(@StyleRes int theme) {
            this.theme = theme;
            return getThis();
        }

        public T setEventCollector(GSEventCollector eventCollector) {
            this.eventCollector = eventCollector;
            return getThis();
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return getThis();
        }

        public T setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return getThis();
        }

        public T setAPIVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return getThis();
        }

        public abstract GSModuleConfig build();

        /**
         * Each subclass returns this, typed as T, so the setters return the subclass builder.
         */
        protected abstract T getThis();
    }

    public static class Builder extends GenericBuilder<Builder> {

        public Builder(String baseUrl, String sourceSystem, String market, String lang, String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        @Override
        public GSModuleConfig build() {
            return new GSModuleConfig(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
