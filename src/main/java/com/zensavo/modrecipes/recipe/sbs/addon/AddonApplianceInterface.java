/*
 * Describes the appliance behind an addon: its group, id and domain, whether it can be connected,
 * and how.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

/**
 * The appliance an addon works for.
 */
public interface AddonApplianceInterface {

    String getApplianceGroupId();

    String getApplianceId();

    String getApplianceDomain();

    boolean isApplianceConnectable();

    ConnectionType getConnectionType();
}
