package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

/**
 * Keeps the user's appliances elsewhere too (e.g. on the user's account), after each change.
 */
public interface UserAppliancesSaver {
    void saveUserAppliances(List<UserAppliance> userAppliances);
}
