/*
 * Immutable record linking a kitchenware key to the appliance it was added for and to that
 * appliance's group. The main fragment matches it on the key, ignoring case, and on the appliance
 * id.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

/**
 * A kitchenware the user owns for one of their appliances.
 */
public class UserKitchenware {

    private String kitchenwareId;
    private String applianceGroup;
    private String applianceId;

    public UserKitchenware(String kitchenwareId, String applianceGroup, String applianceId) {
        this.kitchenwareId = kitchenwareId;
        this.applianceGroup = applianceGroup;
        this.applianceId = applianceId;
    }

    public String getKitchenwareId() {
        return kitchenwareId;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public String getApplianceId() {
        return applianceId;
    }
}
