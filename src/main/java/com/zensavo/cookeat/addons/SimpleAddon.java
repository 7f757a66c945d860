/*
 * Base for addons whose appliance is never connected. Each instance pairs a SimpleRecipeHolder,
 * built from the recipe and domain, with a SimpleDashboardContainer that shows the appliance name,
 * and always reports a NonConnectionHolder. Subclasses pass the domain and the name string
 * resource through the constructor. They use getStep for a bounds-checked step lookup and describe
 * to build a step card's text from a mode and a duration.
 */
package com.zensavo.cookeat.addons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

/**
 * Addon of an appliance the application doesn't connect, so steps and timers only.
 */
public abstract class SimpleAddon extends AbsAddon {

    private final SimpleRecipeHolder mRecipeHolder;
    /**
     * Created once per addon and never replaced, so getConnectionHolder returns the same instance
     * on every call.
     */
    private final ConnectionHolder mConnectionHolder = new NonConnectionHolder();

    protected SimpleAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe,
                          String domain, @StringRes int applianceName) {
        mAddonApplianceInterface = applianceInterface;
        // The recipe holder must exist before the dashboard, which takes the holder's id; both are
        // also keyed by this addon's getId().
        mRecipeHolder = new SimpleRecipeHolder(getId(), recipe, domain);
        mDashboardContainer = new SimpleDashboardContainer(getId(), mRecipeHolder.getId(), applianceName);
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

    /**
     * The step of the running recipe at that index, or null.
     */
    @Nullable
    protected RecipesStep getStep(int index) {
        RecipesRecipe recipe = mRecipeHolder.getRecipe();
        // Covers each way the lookup could fail: no recipe, no step list, or an index outside
        // 0..size-1. For example, with 3 steps, index 3 or -1 gives null rather than an exception.
        return recipe == null || recipe.getSteps() == null || index < 0 || index >= recipe.getSteps().size()
                ? null : recipe.getSteps().get(index);
    }

    /**
     * What a step asks of the appliance, as the step card shows it: its programme (mode) and
     * duration, each on its line when known.
     */
    protected static SpannableStringBuilder describe(Context context, @Nullable String mode, @Nullable String duration) {
        SpannableStringBuilder information = new SpannableStringBuilder();
        // Mode is skipped only when null, so an empty mode string still appends its label;
        // duration is skipped when null or empty.
        if (mode != null) {
            information.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, mode));
        }
        if (!TextUtils.isEmpty(duration)) {
            // The newline goes in only after a mode line. Mode and duration give two lines,
            // duration alone gives one, and neither gives an empty builder.
            if (information.length() > 0) {
                information.append("\n");
            }
            information.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                    RecipeUtils.formatDuration(context, duration)));
        }
        return information;
    }
}
