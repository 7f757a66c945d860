/*
 * Static helpers over appliance lists: one tells whether any appliance has a family, the other
 * unwraps user appliances into the appliances they hold, keeping their order.
 */
package com.zensavo.gsmodappliance.util;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over appliance lists.
 */
public final class ApplianceUtils {

    private ApplianceUtils() {
    }

    /**
     * Whether one of the appliances belongs to a family.
     */
    public static boolean hasFamily(List<Appliance> appliances) {
        // Stops at the first appliance with a non-null family, so an empty list gives false.
        for (Appliance appliance : appliances) {
            if (appliance.getApplianceFamily() != null) {
                return true;
            }
        }
        return false;
    }

    public static List<Appliance> getAppliancesListFromUserAppliancesList(List<UserAppliance> userAppliances) {
        // Always a new list of the same size and order as the input, and a user appliance whose
        // appliance is null adds a null entry.
        List<Appliance> appliances = new ArrayList<>();
        for (UserAppliance userAppliance : userAppliances) {
            appliances.add(userAppliance.getAppliance());
        }
        return appliances;
    }
}
