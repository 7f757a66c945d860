/*
 * Bean for DCP settings of one profile perimeter, market and language, whose hashCode feeds the
 * change detection in ApplicationSettings.
 */
package com.zensavo.mod.settings.beans;

public class DcpSettings {

    private String mProfilePerimeter;
    private String mMarket;
    private String mLang;

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        this.mProfilePerimeter = profilePerimeter;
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


    /**
     * Starts at 17 and folds each non-null field as 31*result + hash in the order perimeter,
     * market, lang; with all fields null it returns 17, and with only market set to m it returns
     * 527 + m's hash.
     */
    @Override
    public int hashCode() {
        int result = 17;

        if (mProfilePerimeter != null) {
            result = 31 * result + mProfilePerimeter.hashCode();
        }
        if (mMarket != null) {
            result = 31 * result + mMarket.hashCode();
        }
        if (mLang != null) {
            result = 31 * result + mLang.hashCode();
        }

        return result;
    }
}
