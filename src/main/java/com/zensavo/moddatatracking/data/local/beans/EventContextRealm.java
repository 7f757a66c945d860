package com.zensavo.moddatatracking.data.local.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Device and application context embedded in an event. The SerializedName keys are the JSON names
 * Gson uses. Renaming a field changes the Realm schema.
 */
public class EventContextRealm extends RealmObject {

    private static final String APPLICATION_LANG_KEY = "application_lang";
    private static final String APPLICATION_VERSION_KEY = "application_version";
    private static final String LOCALE_KEY = "locale";
    private static final String APPLICATION_MARKET_KEY = "application_market";
    private static final String APPLICATION_NAME_KEY = "application_name";
    private static final String MODEL_KEY = "model";
    private static final String OS_VERSION_KEY = "os_version";
    private static final String PLATFORM_KEY = "platform";
    private static final String DEVICE_TYPE_KEY = "device_type";

    @SerializedName(APPLICATION_LANG_KEY)
    private String appLang;

    @SerializedName(APPLICATION_VERSION_KEY)
    private String appVersion;

    @SerializedName(LOCALE_KEY)
    private String appLocale;

    @SerializedName(APPLICATION_MARKET_KEY)
    private String appMarket;

    /**
     * The model value is serialized under "model", not an application-prefixed key.
     */
    @SerializedName(MODEL_KEY)
    private String appModel;

    @SerializedName(OS_VERSION_KEY)
    private String osVersion;

    @SerializedName(PLATFORM_KEY)
    private String appPlatform;

    /**
     * All fields are nullable strings and stay null unless set.
     */
    @SerializedName(DEVICE_TYPE_KEY)
    private String deviceType;

    /**
     * Instantiates a new Event context.
     */
    public EventContextRealm() {
    }

    /**
     * Gets application lang.
     *
     * @return the application lang
     */
    public String getApplicationLang() {
        return appLang;
    }

    /**
     * Sets application lang.
     *
     * @param appLang the app lang
     */
    public void setApplicationLang(String appLang) {
        this.appLang = appLang;
    }

    /**
     * Gets app version.
     *
     * @return the app version
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Sets app version.
     *
     * @param appVersion the app version
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Gets app locale.
     *
     * @return the app locale
     */
    public String getAppLocale() {
        return appLocale;
    }

    /**
     * Sets app locale.
     *
     * @param appLocale the app locale
     */
    public void setAppLocale(String appLocale) {
        this.appLocale = appLocale;
    }

    /**
     * Gets application lang market.
     *
     * @return the application lang market
     */
    public String getApplicationLangMarket() {
        return appMarket;
    }

    /**
     * Sets application lang market.
     *
     * @param appMarket the app market
     */
    public void setApplicationLangMarket(String appMarket) {
        this.appMarket = appMarket;
    }

    /**
     * Gets app model.
     *
     * @return the app model
     */
    public String getAppModel() {
        return appModel;
    }

    /**
     * Sets app model.
     *
     * @param appModel the app model
     */
    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    /**
     * Gets os version.
     *
     * @return the os version
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Sets os version.
     *
     * @param osVersion the os version
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Gets app platform.
     *
     * @return the app platform
     */
    public String getAppPlatform() {
        return appPlatform;
    }

    /**
     * Sets app platform.
     *
     * @param appPlatform the app platform
     */
    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    /**
     * Gets device type.
     *
     * @return the device type
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets device type.
     *
     * @param deviceType the device type
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
