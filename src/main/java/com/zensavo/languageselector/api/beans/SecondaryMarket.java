package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * A market offered as a copy of its reference market, under its own name.
 */
public class SecondaryMarket extends RealmObject {

    private String name;
    private String referenceMarket;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReferenceMarket() {
        return referenceMarket;
    }

    public void setReferenceMarket(String referenceMarket) {
        this.referenceMarket = referenceMarket;
    }
}
