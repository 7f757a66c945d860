/*
 * Stores three boolean flags of an event as a Realm object. The SerializedName keys set the JSON
 * field names Gson uses, while Realm keeps the Java field names. A new instance starts with all
 * three flags false, as Java booleans default.
 */
package com.zensavo.moddatatracking.data.local.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EventFlagRealm extends RealmObject {

    private static final String FLAG_AUDIENCE_KEY = "flag_audience";
    private static final String FLAG_CUSTOM_KEY = "flag_custom";
    private static final String FLAG_ADVERTISING_KEY = "flag_advertising";

    @SerializedName(FLAG_AUDIENCE_KEY)
    private boolean flagAudience;

    @SerializedName(FLAG_CUSTOM_KEY)
    private boolean flagCustom;

    @SerializedName(FLAG_ADVERTISING_KEY)
    private boolean flagAdvertising;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public EventFlagRealm() {
    }

    public boolean isFlagAudience() {
        return flagAudience;
    }

    public void setFlagAudience(boolean flagAudience) {
        this.flagAudience = flagAudience;
    }

    public boolean isFlagCustom() {
        return flagCustom;
    }

    public void setFlagCustom(boolean flagCustom) {
        this.flagCustom = flagCustom;
    }

    public boolean isFlagAdvertising() {
        return flagAdvertising;
    }

    public void setFlagAdvertising(boolean flagAdvertising) {
        this.flagAdvertising = flagAdvertising;
    }

}
