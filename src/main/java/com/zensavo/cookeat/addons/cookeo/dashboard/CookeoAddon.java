/*
 * Builds the Cookeo addon for one recipe, with a recipe holder, a dashboard linked to that
 * holder's id, and a connection holder. Whether it gets a real BLE connection depends only on the
 * appliance interface. A connectable one gets a CookeoConnectionHolder wrapping a new Cookeo and
 * the parser stored statically by setFrameParser. So setFrameParser must run before such an addon
 * is built, or the holder receives null.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoFrameParser;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of the Cookeo: a connectable appliance gets a BLE connection holder built with the frame
 * parser set beforehand by setFrameParser.
 */
public class CookeoAddon extends AbsAddon {

    /**
     * Shared by every CookeoAddon; each connection holder gets the value current at construction,
     * and later calls to setFrameParser do not change it.
     */
    private static CookeoFrameParser sFrameParser;

    private final CookeoRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder;

    public CookeoAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        // With no interface, or one that is not connectable, no BLE objects are created.
        if (mAddonApplianceInterface == null || !mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            mConnectionHolder = new CookeoConnectionHolder(getId(), new Cookeo(mAddonApplianceInterface), sFrameParser);
        }
        // The recipe holder is built before the dashboard because the dashboard needs its id.
        mRecipeHolder = new CookeoRecipeHolder(getId(), recipe);
        mDashboardContainer = new CookeoDashboardContainer(getId(), mRecipeHolder.getId());
    }

    /**
     * The parser of Cookeo frames; the previous one stops receiving.
     */
    public static void setFrameParser(CookeoFrameParser frameParser) {
        // The old parser is unregistered before it is replaced, so it no longer receives frames.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        sFrameParser = frameParser;
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // The interface is null here, so addons made this way always get a NonConnectionHolder.
        return new CookeoAddon(null, recipe);
    }

    @NonNull
    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
    }

    @NonNull
    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }
}
