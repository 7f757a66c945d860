/*
 * Gson bean of the "rcu" object in the settings response, filled by reflection only; any key
 * missing from the JSON, including baseUrl, leaves its field null.
 */
package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

public class JsonRcuSettings {

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("market")
    private String mMarket;

    @SerializedName("lang")
    private String mLang;

    @SerializedName("baseUrl")
    private String mBaseUrl;

    public String getBrand() {
        return mBrand;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getLang() {
        return mLang;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
