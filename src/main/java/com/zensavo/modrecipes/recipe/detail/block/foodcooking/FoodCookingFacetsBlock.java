/*
 * Shows yield quantities for food-cooking recipes through the shared text block. describe turns a
 * yield into "quantity unit" text. That text fills both the heading, which embeds the recipe's own
 * yield, and the content, which lists the distinct variant yields. Recipes the classification
 * helper does not mark as food cooking get null content, so the block stays hidden.
 */
package com.zensavo.modrecipes.recipe.detail.block.foodcooking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;

import java.util.ArrayList;
import java.util.List;

/**
 * For a food-cooking recipe (a food cooked by a programme), the quantity it is made for and the
 * other quantities it exists in; other recipes show their yield in the pack and yield block.
 */
public class FoodCookingFacetsBlock extends com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.FOOD_COOKING_FACETS;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        // The base class calls this only after getContent has returned text. A missing yield puts
        // an empty string into the heading format.
        return view.getResources().getString(R.string.recipes_detail_food_cooking_facets_title,
                describe(recipe.getYield()));
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        if (!ClassificationsHelper.isFoodCookingRecipe(recipe)) {
            return null;
        }
        List<String> others = new ArrayList<>();
        // Empty descriptions and repeats are dropped, and first-seen order is kept. For example,
        // two variants both described as "4 portions" add a single entry.
        if (recipe.getVariants() != null) {
            for (RecipesVariant variant : recipe.getVariants()) {
                String quantity = describe(variant.getYield());
                if (!quantity.isEmpty() && !others.contains(quantity)) {
                    others.add(quantity);
                }
            }
        }
        // With no usable variant yields, the content falls back to the recipe's own yield,
        // repeating the heading's quantity. If that is empty too, the block hides.
        return others.isEmpty() ? describe(recipe.getYield())
                : view.getResources().getString(R.string.recipes_detail_food_cooking_facets_others, TextUtils.join(", ", others));
    }

    private static String describe(@Nullable RecipesYield yield) {
        if (yield == null) {
            return "";
        }
        // The display string wins when present. Otherwise the numeric quantity is rounded, so 2.5
        // becomes 3 and 0.4 becomes 0.
        String quantity = yield.getQuantityDisplay() != null ? yield.getQuantityDisplay() : String.valueOf(Math.round(yield.getQuantity()));
        if (yield.getUnit() == null) {
            return quantity;
        }
        // The plural name is chosen from the raw quantity, not the displayed one, and only when a
        // plural exists. So 1 uses the singular and 3 the plural. A null singular name leaves just
        // the number.
        String unit = yield.getQuantity() > 1 && yield.getUnit().getPluralName() != null ? yield.getUnit().getPluralName() : yield.getUnit().getName();
        return unit == null ? quantity : quantity + " " + unit;
    }
}
