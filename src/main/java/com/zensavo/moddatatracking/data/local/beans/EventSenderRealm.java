/*
 * Persists a sender's type and a boolean flag. The type is stored as the ordinal of the
 * Sender.TYPE enum.
 */
package com.zensavo.moddatatracking.data.local.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.data.sender.Sender;

import io.realm.RealmObject;

public class EventSenderRealm extends RealmObject {

    private static final String TYPE_2 = "type";
    private static final String FLAG_KEY = "flag";

    @SerializedName(TYPE_2)
    private int senderTypePosition;

    @SerializedName(FLAG_KEY)
    private boolean flag;

    public EventSenderRealm() {

    }

    public Sender.TYPE getSenderType() {
        // Reordering Sender.TYPE constants changes which type a stored ordinal maps to. An unset
        // position is 0, which gives the first constant.
        return Sender.TYPE.values()[senderTypePosition];
    }

    public void setSenderType(Sender.TYPE senderType) {
        this.senderTypePosition = senderType.ordinal();
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
