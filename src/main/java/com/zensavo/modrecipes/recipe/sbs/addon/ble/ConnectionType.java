package com.zensavo.modrecipes.recipe.sbs.addon.ble;

/**
 * How an addon reaches its appliance.
 */
public enum ConnectionType {
    BLE, NONE
}
