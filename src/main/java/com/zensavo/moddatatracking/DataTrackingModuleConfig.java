/*
 * Holds the settings of the data tracking module and is built through the nested Builder, which
 * checks the length of the four region and language codes and lowercases the app market and
 * language. The constructor copies every builder value, then takes the debug and Chuck flags from
 * SebAnaPrefHelper's stored state rather than from the builder. After build, the app market, app
 * language, debug and Chuck values can still be changed through setters, while all other values
 * stay as built. getLocale joins the device language and region into one string.
 */
package com.zensavo.moddatatracking;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.utils.SebAnaPrefHelper;

import java.util.Locale;

public class DataTrackingModuleConfig {

    /**
     * Case conversion always uses English rules, so results do not depend on the device's default
     * locale, where for example Turkish rules would turn "I" into a dotless lowercase letter.
     */
    private static Locale LOCALE_EN = Locale.ENGLISH;

    private String mSsid;
    private String mEnvironment;

    private boolean mVerboseModeEnabled;

    private String mDeviceLanguage;
    private String mDeviceRegion;

    private String mAppLanguage;
    private String mAppMarket;

    private boolean mIsTagCommanderEnabled;
    private boolean mTagCommanderVerboseModeEnabled;
    /**
     * Both Tag Commander ids are plain ints and stay 0 unless the builder setters are called.
     */
    private int mTagCommanderSiteId;
    private int mTagCommanderContainerId;

    private boolean mIsGoogleAnalyticsEnabled;
    private String mGoogleAnalyticsTrackingId;
    private boolean mIsGoogleAnalyticsAutoActivityTrackingEnabled;

    /**
     * Holds the builder's isFlagsEnabled value, which is true unless it is turned off.
     */
    private boolean mIsFlagsEnbaled;
    private boolean mIsDebugModeEnabled;
    private boolean mEnableChuckInspector;

    private DataTrackingModuleConfig(Builder builder) {
        mSsid = builder.ssid;
        mEnvironment = builder.environment;

        mVerboseModeEnabled = builder.isVerboseModeEnabled;

        mDeviceLanguage = builder.deviceLanguage;
        mDeviceRegion = builder.deviceRegion;

        mAppMarket = builder.appMarket;
        mAppLanguage = builder.appLanguage;

        mIsTagCommanderEnabled = builder.isTagCommanderEnabled;
        mTagCommanderVerboseModeEnabled = builder.tagCommanderVerboseModeEnabled;
        mTagCommanderSiteId = builder.tagCommanderSiteId;
        mTagCommanderContainerId = builder.tagCommanderContainerId;

        mIsGoogleAnalyticsEnabled = builder.isGoogleAnalyticsEnabled;
        mGoogleAnalyticsTrackingId = builder.googleAnalyticsTrackingId;
        mIsGoogleAnalyticsAutoActivityTrackingEnabled = builder.isGoogleAnalyticsAutoActivityTracking;

        mIsFlagsEnbaled = builder.isFlagsEnabled;

        // The debug and Chuck flags have no builder setters, so they come only from stored
        // preferences. A config built before SebAnaPrefHelper is initialized starts with both off,
        // even if they were enabled earlier.
        if (SebAnaPrefHelper.isInitialized()) {
            mIsDebugModeEnabled = SebAnaPrefHelper.getInstance().isDebugEnabled();
            mEnableChuckInspector = SebAnaPrefHelper.getInstance().isChuckEnabled();
        } else {
            mIsDebugModeEnabled = false;
            mEnableChuckInspector = false;
        }
    }

    public String getSsid() {
        return mSsid;
    }

    public String getEnvironment() {
        return mEnvironment;
    }

    /**
     * Lowercases the device language and uppercases the region, so "EN" and "gb" give "en_GB". The
     * values are not trimmed, and an empty language yields "_GB".
     */
    public String getLocale() {
        return mDeviceLanguage.toLowerCase(LOCALE_EN) + "_" + mDeviceRegion.toUpperCase(LOCALE_EN);
    }

    public String getAppMarket() {
        return mAppMarket;
    }

    /**
     * Stores the value as given, without the lowercasing and length check that the Builder
     * applies, so "FRA" or "FR" can be set here.
     */
    public void setAppMarket(String appMarket) {
        mAppMarket = appMarket;
    }

    public String getAppLanguage() {
        return mAppLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        mAppLanguage = appLanguage;
    }

    public boolean isVerboseModeEnabled() {
        return mVerboseModeEnabled;
    }

    public boolean isTagCommanderEnabled() {
        return mIsTagCommanderEnabled;
    }

    public boolean isTagCommanderVerboseModeEnabled() {
        return mTagCommanderVerboseModeEnabled;
    }

    public int getTagCommanderSiteId() {
        return mTagCommanderSiteId;
    }

    public int getTagCommanderContainerId() {
        return mTagCommanderContainerId;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return mIsGoogleAnalyticsEnabled;
    }

    public String getGoogleAnalyticsTrackingId() {
        return mGoogleAnalyticsTrackingId;
    }

    public boolean isGoogleAnalyticsAutoActivityTrackingEnabled() {
        return mIsGoogleAnalyticsAutoActivityTrackingEnabled;
    }

    public boolean isFlagsEnabled() {
        return mIsFlagsEnbaled;
    }

    /**
     * Toggles Chuck Inspector
     *
     * @param shouldEnable Whether Chuck Inspector should be enabled
     */
    public void enableChuckInspector(boolean shouldEnable) {
        // Changes only this object and writes nothing back to SebAnaPrefHelper, so the value read
        // at the next build comes from whatever the preferences hold.
        mEnableChuckInspector = shouldEnable;
    }

    /**
     * @return true if Chuck Inspector is enabled. false otherwise
     */
    public boolean isChuckInspectorEnabled() {
        return mEnableChuckInspector;
    }

    /**
     * Toggles debug mode
     *
     * @param shouldEnableDebugMode Whether debug mode should be enabled
     */
    public void enableDebugMode(boolean shouldEnableDebugMode) {
        // Like enableChuckInspector, this toggles only the in-memory flag.
        mIsDebugModeEnabled = shouldEnableDebugMode;
    }

    /**
     * @return true if debug mode is enabled. false otherwise
     */
    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    /**
     * Required values come through the constructor and optional ones through chained setters that
     * each return this. All booleans default to false except isFlagsEnabled, which defaults to
     * true.
     */
    public static class Builder {

        private String ssid;
        private String environment;

        private boolean isVerboseModeEnabled = false;

        private String deviceRegion;
        private String deviceLanguage;

        private String appMarket;
        private String appLanguage;

        private boolean isTagCommanderEnabled = false;
        private boolean tagCommanderVerboseModeEnabled = false;
        private int tagCommanderSiteId;
        private int tagCommanderContainerId;

        private boolean isGoogleAnalyticsEnabled = false;
        private boolean isGoogleAnalyticsAutoActivityTracking = false;
        private String googleAnalyticsTrackingId;

        /**
         * The only option that is on by default, so callers must call setFlagsEnabled(false) to
         * turn it off.
         */
        private boolean isFlagsEnabled = true;

        public Builder(String ssid,
                       String environment,
                       String deviceRegion,
                       String deviceLanguage,
                       @NonNull String appMarket,
                       @NonNull String appLanguage) {
            // The check sets only an upper bound on length: "" and "F" pass, while "FRA" throws. A
            // null for any of the four values fails with a NullPointerException on length() before
            // this message is reached.
            if (deviceRegion.length() > 2 || deviceLanguage.length() > 2
                    || appMarket.length() > 2 || appLanguage.length() > 2) {
                throw new IllegalArgumentException("The deviceRegion, deviceLanguage, appLanguage" +
                        " and appMarket have to have 2 characters");
            }
            this.ssid = ssid;
            this.environment = environment;

            this.deviceRegion = deviceRegion;
            this.deviceLanguage = deviceLanguage;

            // The market and language are stored in lowercase, so "FR" becomes "fr". The device
            // region and language are kept as passed and only change case inside getLocale.
            this.appMarket = appMarket.toLowerCase(LOCALE_EN);
            this.appLanguage = appLanguage.toLowerCase(LOCALE_EN);
        }

        public Builder setVerboseModeEnabled(boolean verboseModeEnabled) {
            isVerboseModeEnabled = verboseModeEnabled;
            return this;
        }

        public Builder setTagCommanderEnabled(boolean tagCommander) {
            isTagCommanderEnabled = tagCommander;
            return this;
        }

        public Builder setTagCommanderVerboseModeEnabled(boolean verboseModeEnabled) {
            tagCommanderVerboseModeEnabled = verboseModeEnabled;
            return this;
        }

        public Builder setTagCommanderSiteId(int siteId) {
            tagCommanderSiteId = siteId;
            return this;
        }

        public Builder setTagCommanderContainerId(int containerId) {
            tagCommanderContainerId = containerId;
            return this;
        }

        public Builder setGoogleAnalyticsEnabled(boolean googleAnalyticsEnabled) {
            isGoogleAnalyticsEnabled = googleAnalyticsEnabled;
            return this;
        }

        public Builder setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
            this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
            return this;
        }

        public Builder setGoogleAnalyticsAutoActivityTracking(boolean autoActivityTracking) {
            isGoogleAnalyticsAutoActivityTracking = autoActivityTracking;
            return this;
        }

        public Builder setFlagsEnabled(boolean flagsEnabled) {
            isFlagsEnabled = flagsEnabled;
            return this;
        }

        /**
         * Each call creates a new config from the current builder values and reads the stored
         * debug and Chuck flags at that moment.
         */
        public DataTrackingModuleConfig build() {
            return new DataTrackingModuleConfig(this);
        }
    }
}
