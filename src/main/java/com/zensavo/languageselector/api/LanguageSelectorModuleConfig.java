/*
 * Holds the module's market data on top of the shared module settings. SettingBuilder collects the
 * markets, secondary markets and fallback market name alongside the base builder's fields, and
 * build() hands itself to the package-private constructor, which copies those three values.
 * Instances can therefore be created only through the builder or from inside this package.
 */
package com.zensavo.languageselector.api;

import android.support.annotation.NonNull;

import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.modcore.GSModuleConfig;

import java.util.List;

public class LanguageSelectorModuleConfig extends GSModuleConfig {

    private List<Market> mMarkets;
    private List<SecondaryMarket> mSecondaryMarkets;
    private String mFallbackMarket;

    LanguageSelectorModuleConfig(SettingBuilder builder) {
        super(builder);
        this.mMarkets = builder.markets;
        this.mSecondaryMarkets = builder.secondaryMarkets;
        this.mFallbackMarket = builder.fallbackMarket;
    }

    public List<Market> getMarkets() {
        return mMarkets;
    }

    public List<SecondaryMarket> getSecondaryMarkets() {
        return mSecondaryMarkets;
    }

    public String getFallbackMarket() {
        return mFallbackMarket;
    }

    public static class SettingBuilder extends GSModuleConfig.GenericBuilder<SettingBuilder> {

        private List<Market> markets;
        private List<SecondaryMarket> secondaryMarkets;
        private String fallbackMarket;

        /**
         * The schema version is passed on to the base builder as its version code.
         */
        public SettingBuilder(@NonNull String moduleId, @NonNull String moduleName, @NonNull String filesDir, @NonNull String settingsPath, @NonNull String encryptKey, int schemaVersion) {
            super(moduleId, moduleName, filesDir, settingsPath, encryptKey);
            setVersionCode(schemaVersion);
        }

        public SettingBuilder setMarkets(List<Market> markets) {
            this.markets = markets;
            return this;
        }

        public SettingBuilder setSecondaryMarkets(List<SecondaryMarket> secondaryMarkets) {
            this.secondaryMarkets = secondaryMarkets;
            return this;
        }

        public SettingBuilder setFallbackMarket(String fallbackMarket) {
            this.fallbackMarket = fallbackMarket;
            return this;
        }

        @Override
        public LanguageSelectorModuleConfig build() {
            return new LanguageSelectorModuleConfig(this);
        }

        @Override
        public SettingBuilder getThis() {
            return this;
        }
    }
}
