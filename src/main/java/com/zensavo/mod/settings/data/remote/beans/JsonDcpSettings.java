/*
 * Gson bean of the "dcp" object in the settings response; it has no setters, and a key missing
 * from the JSON leaves its field null.
 */
package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

public class JsonDcpSettings {

    @SerializedName("profilePerimeter")
    private String mProfilePerimeter;

    @SerializedName("market")
    private String mMarket;

    @SerializedName("lang")
    private String mLang;

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getLang() {
        return mLang;
    }
}
