package com.zensavo.mod.user.api;

/**
 * RCU side of the user module: the brand, market, language and profile perimeter the app's
 * settings give for the RCU back end, sent with each RCU sign-in, and the signed-in user's RCU
 * account id.
 */
public class RcuApi {

    private final GSUserManager mUserManager;
    private String mBrand;
    private String mMarket;
    private String mLang;
    private String mProfilePerimeter;

    RcuApi(GSUserManager userManager) {
        mUserManager = userManager;
    }

    /** The signed-in user's RCU account id, or null when signed out. */
    public String getAccountId() {
        return mUserManager.getStoredRcuAccountId();
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        mProfilePerimeter = profilePerimeter;
    }

    String getBrand() {
        return mBrand;
    }

    String getMarket() {
        return mMarket;
    }

    String getLang() {
        return mLang;
    }

    String getProfilePerimeter() {
        return mProfilePerimeter;
    }
}
