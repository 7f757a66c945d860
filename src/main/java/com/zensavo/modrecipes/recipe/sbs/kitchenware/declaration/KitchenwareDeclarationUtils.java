/*
 * Matches a recipe's kitchenware against the user's kitchenware from RecipesApi by key, giving
 * adapter items flagged as selected. It also builds the Uri that opens
 * KitchenwareDeclarationActivity. The two other public methods read only each item's key and
 * selected flag. Every lookup scans the user list from the start through findUserKitchenware.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.Kitchenware;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The kitchenware a recipe needs, marked when the user has declared it, and the way to the
 * declaration screen for those missing.
 */
public final class KitchenwareDeclarationUtils {

    /**
     * Base of the Uri given to the declaration activity as intent data; query parameters are
     * appended to it.
     */
    private static final String DECLARATION_URI = "kitchenware://declaration";

    private KitchenwareDeclarationUtils() {
    }

    @NonNull
    public static List<KitchenwareAdapterItem> getKitchenwareList(@NonNull RecipesRecipe recipe) {
        List<KitchenwareAdapterItem> items = new ArrayList<>();
        // A recipe with no kitchenware gives an empty list, which areAllKitchenwareSelected then
        // reports as all selected.
        if (recipe.getKitchenwares() == null) {
            return items;
        }
        for (RecipesKitchenware recipesKitchenware : recipe.getKitchenwares()) {
            Kitchenware userKitchenware = findUserKitchenware(recipesKitchenware.getKey());
            // An item is selected only when the user has a kitchenware of that key and it is
            // selected; an unknown key counts as unselected.
            items.add(new KitchenwareAdapterItem(recipesKitchenware.getKey(), recipesKitchenware.getName(),
                    userKitchenware != null && userKitchenware.isSelected()));
        }
        return items;
    }

    public static boolean areAllKitchenwareSelected(@NonNull List<KitchenwareAdapterItem> items) {
        for (KitchenwareAdapterItem item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the declaration screen for every kitchenware not declared yet, with the appliance
     * (id and group) the user's kitchenware list gives for the first of them; a kitchenware not
     * declared yet has no appliance id there, so the user's selected appliance of its group gives it.
     */
    public static void goToKitchenwareDeclarationActivity(@NonNull Activity activity, @NonNull List<KitchenwareAdapterItem> items) {
        Uri.Builder builder = Uri.parse(DECLARATION_URI).buildUpon();
        Kitchenware first = null;
        for (KitchenwareAdapterItem item : items) {
            if (!item.isSelected()) {
                // The name repeats once per missing key, for example keys a and b give
                // EXTRA_KITCHENWARE_KEYS=a&EXTRA_KITCHENWARE_KEYS=b.
                builder.appendQueryParameter("EXTRA_KITCHENWARE_KEYS", item.getKey());
                if (first == null) {
                    // A missing key absent from the user list leaves first null, so the next
                    // missing key is tried.
                    first = findUserKitchenware(item.getKey());
                }
            }
        }
        if (first != null) {
            String applianceId = first.getApplianceId();
            for (Appliance appliance : RecipesApi.getInstance().getSelectedAppliances()) {
                // The null test keeps the first matching appliance of the group; later matches
                // cannot overwrite it.
                if (applianceId == null && appliance.getGroupId().equals(first.getApplianceGroup())) {
                    applianceId = appliance.getId();
                }
            }
            if (applianceId != null) {
                builder.appendQueryParameter("EXTRA_APPLIANCE_ID", applianceId);
            }
            if (first.getApplianceGroup() != null) {
                builder.appendQueryParameter("EXTRA_APPLIANCE_GROUP", first.getApplianceGroup());
            }
        }
        Intent intent = new Intent(activity, KitchenwareDeclarationActivity.class);
        intent.setData(builder.build());
        activity.startActivity(intent);
    }

    private static Kitchenware findUserKitchenware(String key) {
        for (Kitchenware kitchenware : RecipesApi.getInstance().getKitchenware()) {
            if (kitchenware.getKey() != null && kitchenware.getKey().equals(key)) {
                return kitchenware;
            }
        }
        return null;
    }
}
