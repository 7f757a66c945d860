/*
 * Gives AbsTextBlock the recipe title as the heading and the summary as the content.
 */
package com.zensavo.modrecipes.recipe.detail.block.title;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock;

/**
 * The recipe's title with its summary under it.
 */
public class TitleBlock extends AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.TITLE;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        return recipe.getTitle();
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        // Without a summary, the title is used again as the content.
        return recipe.getSummary() != null ? recipe.getSummary() : recipe.getTitle();
    }
}
