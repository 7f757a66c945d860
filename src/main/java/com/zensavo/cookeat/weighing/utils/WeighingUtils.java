package com.zensavo.cookeat.weighing.utils;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesStep;

/**
 * Which recipe ingredients the kitchen scale can weigh, and the weight a scale frame carries.
 */
public final class WeighingUtils {

    private WeighingUtils() {
    }

    /**
     * An ingredient is weighable when a quantity is asked in a unit the scale can show.
     */
    public static boolean isWeightible(@Nullable RecipesIngredient ingredient) {
        return ingredient != null && ingredient.getQuantity() > 0 && ingredient.getUnit() != null
                && ingredient.getUnit().getKey() != null
                && UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(new IngredientUnit(ingredient.getUnit().getKey())) != 0;
    }

    public static boolean isWeightible(WeighingIngredient ingredient) {
        return ingredient.getTargetQuantity() > 0 && ingredient.getUnit() != null
                && UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(ingredient.getUnit()) != 0;
    }

    public static boolean hasWeightibleIngredient(@Nullable RecipesStep step) {
        if (step == null || step.getIngredients() == null) {
            return false;
        }
        for (RecipesIngredient ingredient : step.getIngredients()) {
            if (isWeightible(ingredient)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The weight of a weighing frame: its integer part plus its decimal part in hundredths.
     */
    public static float getWeight(KitchenScale kitchenScale) {
        return kitchenScale.getWeightIntegerPart() + kitchenScale.getWeightDecimalPart() / 100f;
    }
}
