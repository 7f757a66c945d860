/*
 * Receives the id and name of the appliance whose kitchenware link was tapped.
 */
package com.zensavo.gsmodappliance.ui.base;



@FunctionalInterface
public interface OnKitchenwareAddClickListener {
    void onKitchenwareAddClick(String applianceId, String applianceName);
}
