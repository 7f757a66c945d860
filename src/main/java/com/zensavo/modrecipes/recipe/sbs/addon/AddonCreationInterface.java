package com.zensavo.modrecipes.recipe.sbs.addon;

/**
 * Told when a selected appliance needs its addon.
 */
public interface AddonCreationInterface {

    void onAddonCreated(AddonApplianceInterface addonApplianceInterface);
}
