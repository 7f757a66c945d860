/*
 * Receives the owned appliance whose row was tapped outside deletion mode.
 */
package com.zensavo.gsmodappliance.ui.base;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

@FunctionalInterface
public interface OnApplianceClickListener {
    void onApplianceClick(UserAppliance userAppliance);
}
