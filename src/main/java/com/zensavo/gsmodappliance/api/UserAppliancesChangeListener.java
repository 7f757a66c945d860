package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

/**
 * Told the user's appliances after each change.
 */
@FunctionalInterface
public interface UserAppliancesChangeListener {
    void onUserAppliancesChanged(List<UserAppliance> userAppliances);
}
