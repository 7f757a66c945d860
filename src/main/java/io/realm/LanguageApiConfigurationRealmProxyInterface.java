/*
 * Accessors for each stored field of a language configuration, named realmGet$ and realmSet$,
 * through which io.realm reads and writes the values.
 */
package io.realm;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;

/**
 * Each persisted LanguageApiConfiguration field has a realmGet$/realmSet$ pair here.
 */
public interface LanguageApiConfigurationRealmProxyInterface {
    /**
     * The configuration's integer id.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Stored as a long.
     */
    public long realmGet$lastTimestamp();
    public void realmSet$lastTimestamp(long value);
    /**
     * The market and language chosen before, kept beside the current selection below.
     */
    public Market realmGet$previouslySelectedMarket();
    public void realmSet$previouslySelectedMarket(Market value);
    public AvailableLang realmGet$previouslySelectedLang();
    public void realmSet$previouslySelectedLang(AvailableLang value);
    public Market realmGet$selectedMarket();
    public void realmSet$selectedMarket(Market value);
    public AvailableLang realmGet$selectedLang();
    public void realmSet$selectedLang(AvailableLang value);
    /**
     * The locale tied to the configuration.
     */
    public LocaleLang realmGet$localeLang();
    public void realmSet$localeLang(LocaleLang value);
}
