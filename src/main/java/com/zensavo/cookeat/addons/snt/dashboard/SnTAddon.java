package com.zensavo.cookeat.addons.snt.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.SimpleAddon;
import com.zensavo.cookeat.addons.snt.utils.SnTParameters;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;

/**
 * Addon of the PRO_AUT domain: an appliance the application doesn't connect, so steps and timers,
 * each step card telling the programme and duration it asks of the appliance.
 */
public class SnTAddon extends SimpleAddon {

    public SnTAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        super(applianceInterface, recipe, "PRO_AUT", R.string.snt_app_name);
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
        SnTParameters parameters = SnTParameters.createSnTParameters(step, getApplianceGroupId());
        return describe(context, parameters.getProgramName(), parameters.getDuration());
    }

    @NonNull
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        return new SnTAddon(mAddonApplianceInterface, recipe);
    }
}
