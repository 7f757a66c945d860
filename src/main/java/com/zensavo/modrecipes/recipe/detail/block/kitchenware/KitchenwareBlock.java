/*
 * Builds a text block under a fixed string-resource heading, with the recipe's kitchenware names
 * as content.
 */
package com.zensavo.modrecipes.recipe.detail.block.kitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * The kitchenware the recipe needs, one per line.
 */
public class KitchenwareBlock extends AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.KITCHENWARE;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        return view.getResources().getString(R.string.recipes_detail_kitchenware_title);
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        List<String> names = new ArrayList<>();
        if (recipe.getKitchenwares() != null) {
            for (RecipesKitchenware kitchenware : recipe.getKitchenwares()) {
                // Falls back to the kitchenware key when the kitchenware has no name.
                names.add(kitchenware.getName() != null ? kitchenware.getName() : kitchenware.getKey());
            }
        }
        // Returns null, not empty text, when the recipe lists no kitchenware; for example, names
        // pan and whisk give "pan\nwhisk".
        return names.isEmpty() ? null : TextUtils.join("\n", names);
    }
}
