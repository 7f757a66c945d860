package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * The device locale recorded with a configuration: its language and its market.
 */
public class LocaleLang extends RealmObject {

    private String lang;
    private String market;

    public String getLang() {
        return lang;
    }

    public String getMarket() {
        return market;
    }
}
