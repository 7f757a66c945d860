package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * An appliance a market gives by default: its domain and its appliance id.
 */
public class DefaultAppliance extends RealmObject {

    private String domain;
    private String applianceId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }
}
