/*
 * Realm-persisted record of the language module's selection state: the current and previous market
 * and language, a locale and a timestamp. The public getters and setters never touch the fields
 * directly; they go through the realmGet$/realmSet$ accessors of the proxy interface, which a
 * Realm-generated proxy can override for a managed object. Setting the selected language or market
 * first copies the current value into the matching "previously selected" field, so the record
 * keeps one step of history.
 */
package com.zensavo.languageselector.api.beans;

import io.realm.LanguageApiConfigurationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Store all the cache needed for the Language Api. All caches could be often fetched but need to be
 * persisted in case of errors.
 */
public class LanguageApiConfiguration extends RealmObject implements LanguageApiConfigurationRealmProxyInterface {

    /**
     * Former schema class name; the migration renames a class stored under this name to this
     * class's simple name.
     */
    public static final String OLD_NAME = "SettingApiConfiguration";

    /**
     * Primary key of the record; the constructor starts it at 0.
     */
    @Index
    @PrimaryKey
    protected int id;

    /**
     * Starts at 0 in the constructor, and only setLastTimestamp changes it afterwards.
     */
    protected long lastTimestamp;
    protected Market previouslySelectedMarket;
    protected AvailableLang previouslySelectedLang;

    protected Market selectedMarket;
    protected AvailableLang selectedLang;
    protected LocaleLang localeLang;

    public LanguageApiConfiguration() {
        lastTimestamp = 0;
        id = 0;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public long getLastTimestamp() {
        return realmGet$lastTimestamp();
    }

    public void setLastTimestamp(long lastTimestamp) {
        realmSet$lastTimestamp(lastTimestamp);
    }

    public AvailableLang getPreviouslySelectedLang() {
        return realmGet$previouslySelectedLang();
    }

    /**
     * Writes the history field directly and leaves the selected language unchanged.
     */
    public void setPreviouslySelectedLang(AvailableLang availableLang) {
        realmSet$previouslySelectedLang(availableLang);
    }

    public Market getPreviouslySelectedMarket() {
        return realmGet$previouslySelectedMarket();
    }

    public void setPreviouslySelectedMarket(Market market) {
        realmSet$previouslySelectedMarket(market);
    }

    public AvailableLang getSelectedLang() {
        return realmGet$selectedLang();
    }

    public void setSelectedLang(AvailableLang availableLang) {
        // The copy must come before the overwrite; reversed, both fields would end up holding the
        // new value. Example: selected A, then setSelectedLang(B) leaves previous A and selected
        // B; setting B again makes previous and selected both B.
        realmSet$previouslySelectedLang(realmGet$selectedLang());
        realmSet$selectedLang(availableLang);
    }

    public Market getSelectedMarket() {
        return realmGet$selectedMarket();
    }

    public void setSelectedMarket(Market market) {
        // Same history shift as the language setter: the current market becomes the previous
        // market before the new one is stored.
        realmSet$previouslySelectedMarket(realmGet$selectedMarket());
        realmSet$selectedMarket(market);
    }

    public LocaleLang getLocaleLang() {
        return realmGet$localeLang();
    }

    public void setLocaleLang(LocaleLang localeLang) {
        realmSet$localeLang(localeLang);
    }

    /**
     * Plain field accessors behind the public getters and setters; a Realm proxy overrides these,
     * so the public methods must keep calling them instead of the fields.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$lastTimestamp() {
        return lastTimestamp;
    }

    @Override
    public LocaleLang realmGet$localeLang() {
        return localeLang;
    }

    @Override
    public AvailableLang realmGet$previouslySelectedLang() {
        return previouslySelectedLang;
    }

    @Override
    public Market realmGet$previouslySelectedMarket() {
        return previouslySelectedMarket;
    }

    @Override
    public AvailableLang realmGet$selectedLang() {
        return selectedLang;
    }

    @Override
    public Market realmGet$selectedMarket() {
        return selectedMarket;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    @Override
    public void realmSet$localeLang(LocaleLang localeLang) {
        this.localeLang = localeLang;
    }

    @Override
    public void realmSet$previouslySelectedLang(AvailableLang previouslySelectedLang) {
        this.previouslySelectedLang = previouslySelectedLang;
    }

    @Override
    public void realmSet$previouslySelectedMarket(Market previouslySelectedMarket) {
        this.previouslySelectedMarket = previouslySelectedMarket;
    }

    @Override
    public void realmSet$selectedLang(AvailableLang selectedLang) {
        this.selectedLang = selectedLang;
    }

    @Override
    public void realmSet$selectedMarket(Market selectedMarket) {
        this.selectedMarket = selectedMarket;
    }
}
