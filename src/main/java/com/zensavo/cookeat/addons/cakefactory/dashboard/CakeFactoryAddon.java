package com.zensavo.cookeat.addons.cakefactory.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.SimpleAddon;
import com.zensavo.cookeat.addons.cakefactory.utils.CakeFactoryParameters;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;

/**
 * Addon of the PRO_CAK domain: an appliance the application doesn't connect, so steps and timers,
 * each step card telling the programme and duration it asks of the appliance.
 */
public class CakeFactoryAddon extends SimpleAddon {

    public CakeFactoryAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        super(applianceInterface, recipe, "PRO_CAK", R.string.cakefactory_app_name);
    }

    /**
     * The programme and duration of the step's first operation on the appliance's group.
     */
    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int index) {
        RecipesStep step = getStep(index);
        if (step == null || getApplianceGroupId() == null) {
            return new SpannableStringBuilder();
        }
        CakeFactoryParameters parameters = CakeFactoryParameters.createCakeFactoryParameters(step, getApplianceGroupId());
        return describe(context, parameters.getProgramName(), parameters.getDuration());
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        return new CakeFactoryAddon(mAddonApplianceInterface, recipe);
    }
}
