package com.zensavo.cookeat.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

/**
 * Recipe helpers of the appliance add-ons.
 */
public final class RecipeUtils {

    private RecipeUtils() {
    }

    /**
     * The appliance group of the add-on with this id, or null if no such add-on is running.
     */
    @Nullable
    public static String getApplianceGroup(long addonId) {
        AbsAddon addon = AddonManager.getInstance().getAddonForId(addonId);
        return addon != null ? addon.getApplianceGroupId() : null;
    }

    /**
     * A recipe duration parameter, in seconds (possibly with decimals), as "1 h 05 min",
     * "12 min 30 s" or "45 s"; a value that is not a number is returned as it is.
     */
    @NonNull
    public static String formatDuration(@NonNull Context context, @Nullable String durationInSeconds) {
        if (TextUtils.isEmpty(durationInSeconds)) {
            return "";
        }
        long totalSeconds;
        try {
            totalSeconds = Math.round(Double.parseDouble(durationInSeconds));
        } catch (NumberFormatException e) {
            return durationInSeconds;
        }
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return context.getString(R.string.recipe_duration_hours_minutes, hours, minutes);
        }
        if (minutes > 0) {
            return seconds > 0
                    ? context.getString(R.string.recipe_duration_minutes_seconds, minutes, seconds)
                    : context.getString(R.string.recipe_duration_minutes, minutes);
        }
        return context.getString(R.string.recipe_duration_seconds, seconds);
    }
}
