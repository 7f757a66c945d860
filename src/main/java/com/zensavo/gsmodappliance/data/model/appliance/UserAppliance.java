/*
 * Pairs an appliance of the range with the capacity the user picked. The appliance is fixed at
 * construction, while the capacity starts null and can be set or replaced later.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

/**
 * An appliance the user owns, with the capacity chosen for it.
 */
public class UserAppliance {

    private Appliance appliance;
    private ApplianceCapacity selectedCapacity;

    public UserAppliance(Appliance appliance) {
        this.appliance = appliance;
    }

    public Appliance getAppliance() {
        return appliance;
    }

    public ApplianceCapacity getSelectedCapacity() {
        return selectedCapacity;
    }

    public void setSelectedCapacity(ApplianceCapacity selectedCapacity) {
        this.selectedCapacity = selectedCapacity;
    }
}
