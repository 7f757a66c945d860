package com.zensavo.mod.settings.data.model;

import io.realm.RealmObject;

/**
 * One string of a JSON string array, stored in a RealmList.
 */
public class SettingsRealmString extends RealmObject {

    private String mValue;

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
