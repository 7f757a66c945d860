/*
 * Maps weighing ingredients to recipe detail ingredient lines. A weighable ingredient gets a
 * weight text, either the measured weight or the accepted window around its target, formatted in
 * the kitchen scale unit matching its unit. Other ingredients get a plain line without weight.
 */
package com.zensavo.cookeat.recipe.detail.block.ingredients.mapper;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.KitchenScaleWeightUtils;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredient lines of the recipe detail with their weighing state: a weighed ingredient shows the
 * weight measured, one still to weigh the window the range (in percent) allows around its target.
 */
public final class WeighingRecipeIngredientItemMapper {

    private WeighingRecipeIngredientItemMapper() {
    }

    @NonNull
    public static List<RecipeIngredientItem> from(@NonNull List<WeighingIngredient> ingredients, float range) {
        List<RecipeIngredientItem> items = new ArrayList<>();
        for (WeighingIngredient ingredient : ingredients) {
            items.add(from(ingredient, range));
        }
        return items;
    }

    @NonNull
    public static RecipeIngredientItem from(@NonNull WeighingIngredient ingredient, float range) {
        // Falls back to the name when there is no description, and to "" below when both are null.
        String description = ingredient.getDescription() != null ? ingredient.getDescription() : ingredient.getName();
        // Ingredients that cannot be weighed get the short constructor with no weight text.
        if (!WeighingUtils.isWeightible(ingredient)) {
            return new RecipeIngredientItem(ingredient.getId(), description == null ? "" : description, null);
        }
        // The ingredient unit goes through the scale's unit code, so the text is formatted like
        // the scale's own display.
        KitchenScale.KsActiveUnit unit = KitchenScale.KsActiveUnit.fromUnitCode(
                UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(ingredient.getUnit()));
        String weightText;
        if (ingredient.isAlreadyWeighed()) {
            weightText = KitchenScaleWeightUtils.formatWeightValue(ingredient.getWeighedQuantity(), unit);
        } else {
            float target = ingredient.getTargetQuantity();
            // Range is a percentage of the target: target 200 with range 5 gives margin 10, shown
            // as the formatted 190 and 210 joined by a dash.
            float margin = target * range / 100f;
            // A range of 0 or below, or a target of 0, gives no positive margin, so only the
            // target is shown.
            weightText = margin > 0
                    ? KitchenScaleWeightUtils.formatWeightValue(target - margin, unit) + " – "
                    + KitchenScaleWeightUtils.formatWeightValue(target + margin, unit)
                    : KitchenScaleWeightUtils.formatWeightValue(target, unit);
        }
        return new RecipeIngredientItem(ingredient.getId(), description == null ? "" : description, null,
                true, ingredient.isAlreadyWeighed(), weightText);
    }
}
