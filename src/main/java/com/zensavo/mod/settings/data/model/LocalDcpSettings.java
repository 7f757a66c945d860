/*
 * Realm-persisted copy of the DCP part of the settings, one string per field of JsonDcpSettings;
 * registered in SettingsRealmModule's schema, and each field is null until its setter runs.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.RealmObject;

public class LocalDcpSettings extends RealmObject {

    private String mProfilePerimeter;
    private String mMarket;
    private String mLang;

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        mProfilePerimeter = profilePerimeter;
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
}
