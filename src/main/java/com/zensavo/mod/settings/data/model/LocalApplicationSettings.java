/*
 * Realm model for one stored settings entry. It holds optional DCP and RCU sub-settings and a
 * request id built from market and lang, which SettingsLocalDataSource uses to look the entry up.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.RealmObject;

public class LocalApplicationSettings extends RealmObject {

    /**
     * Must equal the name of mRequestId below, because queries and the migration refer to the
     * field by this string.
     */
    public static final String REQUEST_ID_FIELD_NAME = "mRequestId";

    private LocalRcuSettings mLocalRcuSettings;
    private LocalDcpSettings mLocalDcpSettings;
    private String mRequestId;

    public String getRequestId() {
        return mRequestId;
    }

    /**
     * The parts are joined with no separator, so market "ab" with lang "c" and market "a" with
     * lang "bc" both give "abc".
     */
    public void setRequestId(String market, String lang) {
        mRequestId = market + lang;
    }

    public LocalDcpSettings getLocalDcpSettings() {
        return mLocalDcpSettings;
    }

    public void setLocalDcpSettings(LocalDcpSettings localDcpSettings) {
        mLocalDcpSettings = localDcpSettings;
    }

    public LocalRcuSettings getLocalRcuSettings() {
        return mLocalRcuSettings;
    }

    public void setLocalRcuSettings(LocalRcuSettings localRcuSettings) {
        mLocalRcuSettings = localRcuSettings;
    }
}
