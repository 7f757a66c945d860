/*
 * Bean for RCU settings: brand, market, language and a base URL, the URL being what SettingsApi
 * announces to listeners when it changes.
 */
package com.zensavo.mod.settings.beans;

public class RcuSettings {

    private String mBrand;
    private String mMarket;
    private String mLang;
    private String mBaseUrl;

    public String getBrand() {
        return mBrand;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setBrand(String mBrand) {
        this.mBrand = mBrand;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        this.mMarket = market;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        this.mLang = lang;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    /**
     * Same scheme as DcpSettings: from 17, each non-null field in order brand, market, lang, base
     * URL is folded as 31*result + hash, so swapping one non-null base URL for another with a
     * different string hash changes the result.
     */
    @Override
    public int hashCode() {
        int result = 17;

        if (mBrand != null) {
            result = 31 * result + mBrand.hashCode();
        }
        if (mMarket != null) {
            result = 31 * result + mMarket.hashCode();
        }
        if (mLang != null) {
            result = 31 * result + mLang.hashCode();
        }
        if (mBaseUrl != null) {
            result = 31 * result + mBaseUrl.hashCode();
        }

        return result;
    }
}
