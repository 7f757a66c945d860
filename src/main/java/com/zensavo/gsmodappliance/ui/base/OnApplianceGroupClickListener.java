/*
 * Receives the domain entry tapped in AppliancesDomainAdapter: its key and the range appliances
 * grouped under it.
 */
package com.zensavo.gsmodappliance.ui.base;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;

import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface OnApplianceGroupClickListener {
    void onApplianceGroupClick(Map.Entry<String, List<Appliance>> domainEntry);
}
