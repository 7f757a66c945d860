package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The settings.json of a domain: its markets, the secondary markets copied from them, the market
 * used when the device's country has none, and whether this version of the app must or should be
 * upgraded. Stored as the single row with id 0.
 */
public class SettingJson extends RealmObject {

    @PrimaryKey
    private int id;

    private RealmList<Market> markets;
    private RealmList<SecondaryMarket> secondaryMarkets;
    private String fallbackMarket;

    @SerializedName("mustUpgrade")
    private boolean mMustUpgrade;
    @SerializedName("shouldUpgrade")
    private boolean mShouldUpgrade;

    private RealmList<AvailableLang> remoteControl;

    public int getId() {
        return id;
    }

    public RealmList<Market> getMarkets() {
        return markets;
    }

    public void setMarkets(RealmList<Market> markets) {
        this.markets = markets;
    }

    public RealmList<SecondaryMarket> getSecondaryMarkets() {
        return secondaryMarkets;
    }

    public void setSecondaryMarkets(RealmList<SecondaryMarket> secondaryMarkets) {
        this.secondaryMarkets = secondaryMarkets;
    }

    public String getFallbackMarket() {
        return fallbackMarket;
    }

    public void setFallbackMarket(String fallbackMarket) {
        this.fallbackMarket = fallbackMarket;
    }

    public boolean getMustUpgrade() {
        return mMustUpgrade;
    }
}
