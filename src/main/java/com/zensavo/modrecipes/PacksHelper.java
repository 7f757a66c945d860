package com.zensavo.modrecipes;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;

import java.util.List;

/**
 * Pack binaries: which one an appliance group downloads, and the recipe binary an appliance
 * receives from a downloaded pack binary.
 */
public final class PacksHelper {

    private PacksHelper() {
    }

    /**
     * @return the link of the first binary for this appliance group, or null when there is none
     */
    @Nullable
    public static String getBinaryUrl(@Nullable List<RecipesPackBinary> binaries, @Nullable String applianceGroup) {
        if (binaries == null || applianceGroup == null) {
            return null;
        }
        for (RecipesPackBinary binary : binaries) {
            if (binary != null && applianceGroup.equalsIgnoreCase(binary.getApplianceGroup())) {
                return binary.getLink();
            }
        }
        return null;
    }

    public static RecipesBinary getRecipesBinaryFromRecipesPackBinaries(RecipesPackBinary packBinary) {
        RecipesApplianceGroup applianceGroup = new RecipesApplianceGroup();
        applianceGroup.setKey(packBinary.getApplianceGroup());

        RecipesBinary binary = new RecipesBinary();
        binary.setApplianceGroup(applianceGroup);
        binary.setLink(packBinary.getLink());
        binary.setData(packBinary.getData());
        return binary;
    }
}
