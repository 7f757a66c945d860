/*
 * Plugs an OptiGrill appliance into the recipe add-on framework by building one connection holder,
 * one recipe holder and one dashboard container per instance. The connection holder is chosen
 * once, in the constructor, from the appliance interface it is given. One frame parser is shared
 * by all instances and is read only when an instance is built, so a parser set later does not
 * reach instances that already exist. The remote-control fragment and its presenter are built only
 * when the instance holds an OptiGrill connection holder.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.parsers.OptiGrillFrameParser;
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi;
import com.zensavo.cookeat.addons.optigrill.remotecontrol.OptiGrillRemoteControlFragment;
import com.zensavo.cookeat.addons.optigrill.remotecontrol.OptiGrillRemoteControlPresenter;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.List;

public class OptiGrillAddon extends AbsAddon {

    /**
     * Shared by every instance. Replacing it unregisters the previous parser's receiver first.
     */
    private static OptiGrillFrameParser sFrameParser;

    private OptiGrillRecipeHolder mRecipeHolder;
    private OptiGrill mOptiGrill;
    private ConnectionHolder mConnectionHolder;

    public OptiGrillAddon(@Nullable AddonApplianceInterface applianceInterface,
                          @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        mOptiGrill = new OptiGrill(mAddonApplianceInterface);
        // A null interface or a non-connectable appliance gets a NonConnectionHolder. With that
        // holder, getRemoteControlFragmentAndBuildPresenter returns null.
        if (mAddonApplianceInterface == null || !mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            mConnectionHolder = new OptiGrillConnectionHolder(getId(),
                    mOptiGrill, sFrameParser);
        }
        mRecipeHolder = new OptiGrillRecipeHolder(getId(), recipe);
        // Built after the recipe holder because the dashboard container takes that holder's id.
        mDashboardContainer = new OptiGrillDashboardContainer(getId(), mRecipeHolder.getId());
    }

    /**
     * Defines the frame parser to translate BLE frames to OPTIGRILL events.
     * This method also will unregister previous frame receiver if exist
     * @param frameParser Frame parser shared regarding the OptiGrill instance
     */
    public static void setFrameParser(OptiGrillFrameParser frameParser) {
        // On the first call there is no previous parser to unregister.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }

        sFrameParser = frameParser;
    }

    @Override
    @NonNull
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Passing a null interface means the new addon always gets a NonConnectionHolder, whatever
        // this instance holds.
        return new OptiGrillAddon(null, recipe);
    }

    @NonNull
    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
    }

    @NonNull
    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    @Override
    @Nullable
    public AddonApplianceInterface getAppliance() {
        if (isApplianceConnectable()) {
            // Queries the BLE manager by the OptiGrill service UUID and casts the first match to
            // OptiGrill.
            final List<GSBleAppliance> bleAppliances = GSBleManager.getInstance().getBleAppliances(OptiGrill.APPLIANCE_SERVICE_UUID);
            // With no matching appliance, the OptiGrill built in the constructor is returned as
            // before.
            if (!bleAppliances.isEmpty()) {
                mOptiGrill = (OptiGrill) bleAppliances.get(0);
            }
        }
        return mOptiGrill;
    }

    @NonNull
    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int index) {
        // Delegates to the recipe holder, so the text depends on the recipe rather than on the
        // live appliance.
        return getRecipeHolder().getApplicationInformation(context, index);
    }

    @Override
    @Nullable
    public Fragment getRemoteControlFragmentAndBuildPresenter() {
        // Only an OptiGrillConnectionHolder, created when the appliance is connectable, supports
        // remote control.
        if (mConnectionHolder instanceof OptiGrillConnectionHolder) {
            // The presenter is given this fragment and the shared singletons. Its own reference is
            // not kept here.
            final OptiGrillRemoteControlFragment remoteControlFragment = new OptiGrillRemoteControlFragment();
            //Noinspection Unused
            new OptiGrillRemoteControlPresenter(remoteControlFragment,
                    ((OptiGrillConnectionHolder) mConnectionHolder),
                    GSBleManager.getInstance(),
                    ProgramsApi.getInstance(),
                    CookingPreferencesManager.getInstance());
            return remoteControlFragment;
        }
        return null;
    }
}
