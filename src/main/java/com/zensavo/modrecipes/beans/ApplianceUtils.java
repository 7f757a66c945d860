package com.zensavo.modrecipes.beans;

import java.util.Set;

public final class ApplianceUtils {

    private ApplianceUtils() {
    }

    /**
     * The first selected appliance of the given domain, or null when none is of that domain.
     */
    public static Appliance getSelectedApplianceForDomain(Set<Appliance> appliances, String domain) {
        if (appliances == null || domain == null) {
            return null;
        }
        for (Appliance appliance : appliances) {
            if (domain.equals(appliance.getDomain())) {
                return appliance;
            }
        }
        return null;
    }
}
