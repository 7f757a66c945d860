/*
 * Pairs a market with one of its languages and builds from them a locale made of the language name
 * and the country code that the API utilities derive from the market. The screen can then show the
 * language and the country, each named in that language. The selected flag is the only state that
 * changes; its holder sets it.
 */
package com.zensavo.languageselector.presenter.selection.beans;

import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;

import java.util.Locale;

/**
 * A language of a market, as the selection screen lists it: the language and the country named
 * in that language, e.g. "Français" and "France" for fr in GS_FR.
 */
public class Region {

    private final Market mMarket;
    private final AvailableLang mAvailableLang;
    /**
     * False until setSelected is called; the constructor leaves it unset.
     */
    private boolean mSelected;

    public Region(Market market, AvailableLang availableLang) {
        mMarket = market;
        mAvailableLang = availableLang;
    }

    public Market getMarket() {
        return mMarket;
    }

    public AvailableLang getAvailableLang() {
        return mAvailableLang;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public String getLanguageName() {
        Locale locale = getLocale();
        String languageName = locale.getDisplayLanguage(locale);
        // Only the first character is upper-cased, using the locale's own case rules; an empty
        // name is returned as it is, because substring(0, 1) would throw on it.
        return languageName.isEmpty() ? languageName
                : languageName.substring(0, 1).toUpperCase(locale) + languageName.substring(1);
    }

    public String getCountryName() {
        Locale locale = getLocale();
        return locale.getDisplayCountry(locale);
    }

    /**
     * A new Locale is built for each name lookup; nothing is cached.
     */
    private Locale getLocale() {
        return new Locale(mAvailableLang.getName(), LanguageSelectorApiUtils.getCountryCodeFromMarket(mMarket));
    }
}
