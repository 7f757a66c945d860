package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

import java.util.List;

/**
 * Told the user's kitchenware after each change.
 */
@FunctionalInterface
public interface UserKitchenwareChangeListener {
    void onUserKitchenwareChanged(List<UserKitchenware> userKitchenware);
}
