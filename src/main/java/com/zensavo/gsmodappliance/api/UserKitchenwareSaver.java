package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

import java.util.List;

/**
 * Keeps the user's kitchenware elsewhere too (e.g. on the user's account), after each change.
 */
public interface UserKitchenwareSaver {
    void saveUserKitchenware(List<UserKitchenware> userKitchenware);
}
