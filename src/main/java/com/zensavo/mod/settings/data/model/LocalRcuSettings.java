/*
 * Realm-persisted copy of the RCU part of the settings, holding the same four strings as
 * JsonRcuSettings; registered in SettingsRealmModule's schema.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.RealmObject;

public class LocalRcuSettings extends RealmObject {

    private String mBrand;
    private String mMarket;
    private String mLang;
    /**
     * Like the other fields, null until setBaseUrl is called.
     */
    private String mBaseUrl;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
