/*
 * Holds the eight strings that describe the app and device an event came from. Gson writes them
 * under the snake_case names of their annotations. One constructor takes the values when an event
 * is built, and the other rebuilds them from a stored EventContextRealm row.
 * transformEventContextToEventContextRealm goes the other way, for storage.
 */
package com.zensavo.moddatatracking.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.data.local.beans.EventContextRealm;

/**
 * The device and application context of an event, sent under the keys of
 * {@link EventContextRealm}.
 */
public class EventContext {

    @Expose
    @SerializedName("application_version")
    private String mApplicationVersion;

    @Expose
    @SerializedName("application_lang")
    private String mApplicationLang;

    @Expose
    @SerializedName("application_market")
    private String mApplicationMarket;

    @Expose
    @SerializedName("locale")
    private String mLocale;

    @Expose
    @SerializedName("model")
    private String mModel;

    @Expose
    @SerializedName("os_version")
    private String mOsVersion;

    @Expose
    @SerializedName("platform")
    private String mPlatform;

    @Expose
    @SerializedName("device_type")
    private String mDeviceType;

    /**
     * The arguments follow field order; swapping two of these same-typed strings still compiles
     * but sends each value under the other's key.
     */
    public EventContext(final String applicationVersion, final String applicationLang,
                        final String applicationMarket, final String locale, final String model,
                        final String osVersion, final String platform, final String deviceType) {
        mApplicationVersion = applicationVersion;
        mApplicationLang = applicationLang;
        mApplicationMarket = applicationMarket;
        mLocale = locale;
        mModel = model;
        mOsVersion = osVersion;
        mPlatform = platform;
        mDeviceType = deviceType;
    }

    /**
     * Passes the stored row's getters in the main constructor's order; the Realm getter names
     * differ from the field names, as getApplicationLangMarket does for the market.
     */
    public EventContext(final EventContextRealm eventContextRealm) {
        this(eventContextRealm.getAppVersion(), eventContextRealm.getApplicationLang(),
                eventContextRealm.getApplicationLangMarket(), eventContextRealm.getAppLocale(),
                eventContextRealm.getAppModel(), eventContextRealm.getOsVersion(),
                eventContextRealm.getAppPlatform(), eventContextRealm.getDeviceType());
    }

    public String getApplicationMarket() {
        return mApplicationMarket;
    }

    /**
     * Returns a new EventContextRealm filled field by field; storing it is left to the caller.
     */
    public EventContextRealm transformEventContextToEventContextRealm() {
        final EventContextRealm eventContextRealm = new EventContextRealm();
        eventContextRealm.setAppVersion(mApplicationVersion);
        eventContextRealm.setApplicationLang(mApplicationLang);
        eventContextRealm.setApplicationLangMarket(mApplicationMarket);
        eventContextRealm.setAppLocale(mLocale);
        eventContextRealm.setAppModel(mModel);
        eventContextRealm.setOsVersion(mOsVersion);
        eventContextRealm.setAppPlatform(mPlatform);
        eventContextRealm.setDeviceType(mDeviceType);
        return eventContextRealm;
    }
}
