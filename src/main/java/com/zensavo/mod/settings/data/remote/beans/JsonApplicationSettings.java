package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Settings as the server sends them; either part may be missing.
 */
public class JsonApplicationSettings {

    @SerializedName("dcp")
    private JsonDcpSettings mDcpSettings;

    @SerializedName("rcu")
    private JsonRcuSettings mRcuSettings;

    public JsonDcpSettings getDcpSettings() {
        return mDcpSettings;
    }

    public JsonRcuSettings getRcuSettings() {
        return mRcuSettings;
    }
}
