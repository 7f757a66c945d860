/*
 * Supplies the creator text to the shared text block. The base class inflates the view, then calls
 * these hooks after a recipe loads, and hides the block when getContent returns null or empty
 * text.
 */
package com.zensavo.modrecipes.recipe.detail.block.creator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock;

/**
 * Who made the recipe: the member's nickname for a community recipe, else the brand.
 */
public class CreatorBlock extends AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.CREATOR;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        return view.getResources().getString(R.string.recipes_detail_creator_title);
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        // A creator without a nickname falls through to the brand. An empty nickname is still
        // returned, and the base class hides the block on empty text rather than trying the brand.
        // With neither a nickname nor a brand, null hides the block.
        if (recipe.getCreator() != null && recipe.getCreator().getNickname() != null) {
            return recipe.getCreator().getNickname();
        }
        return recipe.getBrand() != null ? recipe.getBrand().getName() : null;
    }
}
