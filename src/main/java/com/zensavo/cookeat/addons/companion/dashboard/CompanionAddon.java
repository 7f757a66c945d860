/*
 * Builds the Companion addon from an optional appliance interface and recipe. It uses a
 * CompanionConnectionHolder when the interface reports a connectable appliance and a
 * NonConnectionHolder otherwise. A CompanionRecipeHolder and a CompanionDashboardContainer are
 * linked through the holder's id. The Companion frame parser lives in a static field, so
 * setFrameParser has to run before a connectable addon is built.
 */
package com.zensavo.cookeat.addons.companion.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.parsers.CompanionFrameParser;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of the Companion: a connectable appliance gets a BLE connection holder built with the
 * frame parser set beforehand by setFrameParser.
 */
public class CompanionAddon extends AbsAddon {

    /**
     * Shared by every CompanionAddon, and read only when a connectable addon is constructed.
     */
    private static CompanionFrameParser sFrameParser;

    private final CompanionRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder;

    public CompanionAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        if (mAddonApplianceInterface == null || !mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            // The holder receives the parser that is current now. A later setFrameParser does not
            // reach it, though it does unregister this parser's receiver.
            mConnectionHolder = new CompanionConnectionHolder(getId(), new Companion(mAddonApplianceInterface), sFrameParser);
        }
        // Built first because the dashboard container takes the recipe holder's id.
        mRecipeHolder = new CompanionRecipeHolder(getId(), recipe);
        mDashboardContainer = new CompanionDashboardContainer(getId(), mRecipeHolder.getId());
    }

    /**
     * The parser of Companion frames; the previous one stops receiving.
     */
    public static void setFrameParser(CompanionFrameParser frameParser) {
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        // A null argument leaves no parser, and connectable addons built afterwards receive null.
        sFrameParser = frameParser;
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Always built without an appliance interface, so the new addon never connects.
        return new CompanionAddon(null, recipe);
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
