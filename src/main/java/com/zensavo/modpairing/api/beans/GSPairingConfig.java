/*
 * Immutable description of one pairing run, built through the Builder. The Builder's constructor
 * takes the appliance, language, market, name and commercial reference, which cannot change
 * afterwards. The optional settings keep 0, false or null unless set. The config is handed to
 * GSPairingApi.loadConfiguration and read back by the tutorial activity.
 */
package com.zensavo.modpairing.api.beans;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modpairing.api.GSPairingUiParams;

/**
 * One pairing run: the appliance to pair, the locale, the appliance's name and reference and how
 * the tutorial looks.
 */
public class GSPairingConfig {

    /**
     * The tutorial activity finishes at once with a cancel when this is null.
     */
    private final GSBleAppliance mAppliance;
    private final String mLang;
    private final String mMarket;
    private final String mApplianceName;
    private final String mApplianceCommercialReference;
    /**
     * A style resource id; 0 leaves the activity with its own theme.
     */
    private final int mActivityTheme;
    private final int mPairingMode;
    private final int mResumingStep;
    private final GSEventCollector mEventCollector;
    private final boolean mBleCompatible;
    /**
     * When null, the tutorial uses the config's appliance name and its default step message.
     */
    private final GSPairingUiParams mUiParams;

    /**
     * The builder's values are read once here, so setters called on the builder after build do not
     * change this config.
     */
    private GSPairingConfig(Builder builder) {
        mAppliance = builder.mAppliance;
        mLang = builder.mLang;
        mMarket = builder.mMarket;
        mApplianceName = builder.mApplianceName;
        mApplianceCommercialReference = builder.mApplianceCommercialReference;
        mActivityTheme = builder.mActivityTheme;
        mPairingMode = builder.mPairingMode;
        mResumingStep = builder.mResumingStep;
        mEventCollector = builder.mEventCollector;
        mBleCompatible = builder.mBleCompatible;
        mUiParams = builder.mUiParams;
    }

    public GSBleAppliance getAppliance() {
        return mAppliance;
    }

    public String getLang() {
        return mLang;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    public int getActivityTheme() {
        return mActivityTheme;
    }

    public GSPairingUiParams getUiParams() {
        return mUiParams;
    }

    /**
     * The five required values go through the constructor and are final. The rest are optional
     * setters that return the builder for chaining.
     */
    public static class Builder {
        private final GSBleAppliance mAppliance;
        private final String mLang;
        private final String mMarket;
        private final String mApplianceName;
        private final String mApplianceCommercialReference;
        private int mActivityTheme;
        private int mPairingMode;
        private int mResumingStep;
        private GSEventCollector mEventCollector;
        private boolean mBleCompatible;
        private GSPairingUiParams mUiParams;

        /**
         * No value is checked here, so null is accepted for any of them.
         */
        public Builder(GSBleAppliance appliance, String lang, String market, String applianceName,
                       String applianceCommercialReference) {
            mAppliance = appliance;
            mLang = lang;
            mMarket = market;
            mApplianceName = applianceName;
            mApplianceCommercialReference = applianceCommercialReference;
        }

        public Builder setActivityTheme(int activityTheme) {
            mActivityTheme = activityTheme;
            return this;
        }

        public Builder setPairingMode(int pairingMode) {
            mPairingMode = pairingMode;
            return this;
        }

        public Builder setResumingStep(int resumingStep) {
            mResumingStep = resumingStep;
            return this;
        }

        public Builder setEventCollector(GSEventCollector eventCollector) {
            mEventCollector = eventCollector;
            return this;
        }

        public Builder setBleCompatible(boolean bleCompatible) {
            mBleCompatible = bleCompatible;
            return this;
        }

        public Builder setUiParams(GSPairingUiParams uiParams) {
            mUiParams = uiParams;
            return this;
        }

        /**
         * Each call makes a separate config from the builder's values at that moment.
         */
        public GSPairingConfig build() {
            return new GSPairingConfig(this);
        }
    }
}
