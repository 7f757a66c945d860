/*
 * Builds the startup addon for an appliance domain. createStartupAddon switches on an AddonDomain
 * constant and constructs the matching addon class, passing the given appliance and null as the
 * second argument. The nested enum pairs each of its seven constants with a domain code string
 * returned by getDomain.
 */
package com.zensavo.cookeat.addons;

import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.addons.cakefactory.dashboard.CakeFactoryAddon;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionAddon;
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoAddon;
import com.zensavo.cookeat.addons.cookingconnect.dashboard.CopAddon;
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.addons.snt.dashboard.SnTAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.DefaultAddon;

public class AddonFactory {

    public static AbsAddon createStartupAddon(AddonDomain domainEnum, AddonApplianceInterface appliance) {

        // A null domainEnum makes this switch throw NullPointerException before any case is tried.
        switch (domainEnum) {
            case COOKEO_ADDON_DOMAIN:
                return new CookeoAddon(appliance, null);
            case COMPANION_ADDON_DOMAIN:
                return new CompanionAddon(appliance, null);
            case ACTIFRY_ADDON_DOMAIN:
                return new ActifryAddon(appliance, null);
            case SNT_ADDON_DOMAIN:
                return new SnTAddon(appliance, null);
            case COOKING_CONNECT_DOMAIN:
                return new CopAddon(appliance, null);
            case CAKE_FACTORY_ADDON_DOMAIN:
                return new CakeFactoryAddon(appliance, null);
            case OPTIGRILL_ADDON_DOMAIN:
                return new OptiGrillAddon(appliance, null);

            // Every current AddonDomain constant has its own case, so DefaultAddon is returned
            // only for a constant added later without one, and it ignores the appliance.
            default:
            return new DefaultAddon();
        }
    }

    public enum AddonDomain {
        ACTIFRY_ADDON_DOMAIN("PRO_ACT"),
        COOKEO_ADDON_DOMAIN("PRO_COO"),
        COMPANION_ADDON_DOMAIN("PRO_COM"),
        SNT_ADDON_DOMAIN("PRO_AUT"),
        COOKING_CONNECT_DOMAIN("PRO_COP"),
        CAKE_FACTORY_ADDON_DOMAIN("PRO_CAK"),
        OPTIGRILL_ADDON_DOMAIN("PRO_OPG");

        /**
         * Set once by the constructor and only read afterwards, e.g. SNT_ADDON_DOMAIN yields
         * "PRO_AUT".
         */
        private String mDomain;

        AddonDomain(String domain) {
            mDomain = domain;
        }

        public String getDomain() {
            return mDomain;
        }
    }
}
