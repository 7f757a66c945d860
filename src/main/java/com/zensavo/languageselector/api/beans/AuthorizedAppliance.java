package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * An appliance domain a market authorizes, by its value ("PRO_AUT").
 */
public class AuthorizedAppliance extends RealmObject {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
