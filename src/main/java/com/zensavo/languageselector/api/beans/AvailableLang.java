package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * A language a market offers, by its language code ("fr", "en").
 */
public class AvailableLang extends RealmObject {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
