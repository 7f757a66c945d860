/*
 * Realm model of one market as read from the settings: its languages, defaults, authorized
 * appliance domains and branding, plus flags for remote control and unique codes. Each field has a
 * plain getter and setter and no checks, so any value, null included, is stored as given. Lists
 * are RealmLists of the small beans in this package, so they persist along with the market.
 */
package com.zensavo.languageselector.api.beans;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A market of the settings: its languages, its default language and appliances, its brand. A
 * secondary market copied from its reference market names that market in referredMarket.
 */
public class Market extends RealmObject {

    private String name;
    /**
     * Null until set; LanguageSelectionUtil then lists no region for this market, and otherwise
     * one region per entry, so a market with three languages gives three rows.
     */
    private RealmList<AvailableLang> availableLang;
    private String defaultLang;
    private RealmList<DefaultAppliance> defaultAppliance;
    /**
     * Each entry holds one domain value, as kept by AuthorizedAppliance.
     */
    private RealmList<AuthorizedAppliance> authorizedAppliance;
    private String brandLogo;
    private long dbTimestamp;
    private String feedbackEmail;
    /**
     * Primitive fields start as false or 0 until set, so a market whose values were never set
     * reads as remote control enabled and unique codes off.
     */
    private boolean remoteControlDisabled;
    private boolean uniqueCodeEnabled;
    private String referredMarket;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<AvailableLang> getAvailableLang() {
        return availableLang;
    }

    public void setAvailableLang(RealmList<AvailableLang> availableLang) {
        this.availableLang = availableLang;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public RealmList<DefaultAppliance> getDefaultAppliance() {
        return defaultAppliance;
    }

    public void setDefaultAppliance(RealmList<DefaultAppliance> defaultAppliance) {
        this.defaultAppliance = defaultAppliance;
    }

    public RealmList<AuthorizedAppliance> getAuthorizedAppliance() {
        return authorizedAppliance;
    }

    public void setAuthorizedAppliance(RealmList<AuthorizedAppliance> authorizedAppliance) {
        this.authorizedAppliance = authorizedAppliance;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public long getDbTimestamp() {
        return dbTimestamp;
    }

    public void setDbTimestamp(long dbTimestamp) {
        this.dbTimestamp = dbTimestamp;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    /**
     * The boolean getters use a get prefix rather than is.
     */
    public boolean getRemoteControlDisabled() {
        return remoteControlDisabled;
    }

    public void setRemoteControlDisabled(boolean remoteControlDisabled) {
        this.remoteControlDisabled = remoteControlDisabled;
    }

    public boolean getUniqueCodeEnabled() {
        return uniqueCodeEnabled;
    }

    public void setUniqueCodeEnabled(boolean uniqueCodeEnabled) {
        this.uniqueCodeEnabled = uniqueCodeEnabled;
    }

    public String getReferredMarket() {
        return referredMarket;
    }

    public void setReferredMarket(String referredMarket) {
        this.referredMarket = referredMarket;
    }
}
