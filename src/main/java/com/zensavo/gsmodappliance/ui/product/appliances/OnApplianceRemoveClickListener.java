/*
 * Receives the owned appliance whose remove button, shown only in deletion mode, was tapped.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

@FunctionalInterface
public interface OnApplianceRemoveClickListener {
    void onApplianceRemoveClick(UserAppliance userAppliance);
}
