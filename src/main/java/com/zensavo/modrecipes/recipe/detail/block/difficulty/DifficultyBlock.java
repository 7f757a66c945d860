/*
 * Turns the recipe's difficulty key into display text for the shared text block. The base class
 * calls getContent after a recipe loads and shows the heading only when that content is non-empty.
 */
package com.zensavo.modrecipes.recipe.detail.block.difficulty;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock;

import java.util.Locale;

/**
 * How hard the recipe is: very easy, easy, medium or hard (another level shows as given).
 */
public class DifficultyBlock extends AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.DIFFICULTY;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        return view.getResources().getString(R.string.recipes_detail_difficulty_title);
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        // A missing difficulty or a missing key gives null, which keeps the block hidden.
        if (recipe.getDifficulty() == null || recipe.getDifficulty().getKey() == null) {
            return null;
        }
        String key = recipe.getDifficulty().getKey();
        // Keys match regardless of case, and the root locale keeps the upper-casing independent of
        // the device language. For example, "medium", "Medium" and "MEDIUM" all pick the medium
        // string.
        switch (key.toUpperCase(Locale.ROOT)) {
            case "VERY_EASY":
                return view.getResources().getString(R.string.recipes_detail_difficulty_very_easy);
            case "EASY":
                return view.getResources().getString(R.string.recipes_detail_difficulty_easy);
            case "MEDIUM":
                return view.getResources().getString(R.string.recipes_detail_difficulty_medium);
            case "HARD":
                return view.getResources().getString(R.string.recipes_detail_difficulty_hard);
            default:
                // An unrecognised key is shown exactly as received, in its original case, so a new
                // level still shows text instead of hiding the block.
                return key;
        }
    }
}
