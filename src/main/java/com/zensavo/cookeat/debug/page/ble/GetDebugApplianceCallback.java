package com.zensavo.cookeat.debug.page.ble;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

/**
 * Host of a BLE debug page: gives the appliance the page sends its requests to (null when none).
 */
public interface GetDebugApplianceCallback<T extends GSBleAppliance> {

    T getAppliance();
}
