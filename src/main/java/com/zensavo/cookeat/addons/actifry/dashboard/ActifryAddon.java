/*
 * Builds the Actifry addon. The connection holder depends on whether the appliance interface
 * reports a connectable appliance, the recipe holder is an ActifryRecipeHolder under a fixed
 * domain, and the dashboard is named from the Actifry app name string. The frame parser is kept in
 * a static field shared by all instances, so setFrameParser has to run before a connectable addon
 * is built. Each such addon keeps the parser that was current when it was constructed.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.SimpleDashboardContainer;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.parsers.ActifryFrameParser;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of the Actifry: a connectable appliance gets a BLE connection holder built with the frame
 * parser set beforehand by setFrameParser.
 */
public class ActifryAddon extends AbsAddon {

    private static final String DOMAIN = "PRO_ACT";

    /**
     * Shared by every ActifryAddon. A connection holder keeps the reference it received, even
     * after setFrameParser replaces this field and unregisters that parser.
     */
    private static ActifryFrameParser sFrameParser;

    private final ActifryRecipeHolder mRecipeHolder;
    private final ConnectionHolder mConnectionHolder;

    public ActifryAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        // A null interface, or one that is not connectable, gets a NonConnectionHolder, so no BLE
        // work is done for it.
        if (mAddonApplianceInterface == null || !mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            mConnectionHolder = new ActifryConnectionHolder(getId(), new Actifry(mAddonApplianceInterface), sFrameParser);
        }
        // Built before the dashboard because the dashboard needs the holder's id.
        mRecipeHolder = new ActifryRecipeHolder(getId(), recipe, DOMAIN);
        mDashboardContainer = new SimpleDashboardContainer(getId(), mRecipeHolder.getId(), R.string.actifry_app_name);
    }

    /**
     * The parser of Actifry frames; the previous one stops receiving.
     */
    public static void setFrameParser(ActifryFrameParser frameParser) {
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        // A null argument leaves no parser, and connectable addons built afterwards receive null.
        sFrameParser = frameParser;
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // The new addon has no appliance interface, so it always gets a NonConnectionHolder,
        // whatever this addon had.
        return new ActifryAddon(null, recipe);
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
