/*
 * Static helpers built on the appliance selection held by the RecipesApi singleton. Domain lookups
 * delegate to ApplianceUtils with the current selected appliances. The group-key helper collects
 * the group ids of all selected appliances. The two resource helpers map a group key to a drawable
 * and a domain to a string resource, and return 0 when there is no match.
 */
package com.zensavo.modrecipes.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.ApplianceUtils;

import java.util.HashSet;
import java.util.Set;

public class RecipeApplianceUtils {
    private RecipeApplianceUtils() {
    }

    @Nullable
    public static String getSelectedRecipeApplianceGroupIdFromDomain(String applianceDomain) {
        Appliance selectedAppliance = getSelectedRecipeApplianceFromDomain(applianceDomain);
        // Null whenever no selected appliance matches the domain.
        return selectedAppliance != null ? selectedAppliance.getGroupId() : null;
    }

    @Nullable
    public static Appliance getSelectedRecipeApplianceFromDomain(String applianceDomain) {
        return ApplianceUtils.getSelectedApplianceForDomain(RecipesApi.getInstance().getSelectedAppliances(), applianceDomain);
    }

    public static Set<String> getSelectedApplianceGroupKeys() {
        // A HashSet is used, so two selected appliances in the same group give one key, and
        // iteration order is not kept.
        Set<String> applianceKeys = new HashSet<>();
        for (Appliance appliance : RecipesApi.getInstance().getSelectedAppliances()) {
            applianceKeys.add(appliance.getGroupId());
        }
        return applianceKeys;
    }

    /***
     * Get the drawable id of the current appliance
     * @param domainGroupKey the groupKey of the appliance
     * @return the corresponding drawableId of the appliance
     */
    @DrawableRes
    public static int getApplianceImage(String domainGroupKey) {
        // Keys match exactly and case-sensitively. Switching on a null String throws
        // NullPointerException.
        switch (domainGroupKey) {
            case "PRO_COO": {
                return R.drawable.ic_cookeo;
            }
            case "PRO_COP": {
                return R.drawable.ic_cooking_connect;
            }
            case "PRO_ACT": {
                return R.drawable.ic_actifry;
            }
            case "PRO_AUT": {
                return R.drawable.ic_autocuiseur;
            }
            case "PRO_COM": {
                return R.drawable.ic_companion;
            }
            case "PRO_OPG": {
                return R.drawable.ic_optigrill;
            }
            case "PRO_CAK": {
                return R.drawable.ic_cake_factory;
            }
            // Unknown keys give 0, which Android never assigns as a resource id, so callers can
            // treat it as "no image".
            default:
                return 0;
        }
    }

    @StringRes
    public static int getApplianceContentDescription(String applianceDomain) {
        Integer contentDescription = RecipesApi.getInstance().getDomainKeyNameResId().get(applianceDomain);
        // The map may have no entry for the domain. The null check avoids unboxing null and
        // returns 0 instead.
        return contentDescription != null ? contentDescription : 0;
    }
}
