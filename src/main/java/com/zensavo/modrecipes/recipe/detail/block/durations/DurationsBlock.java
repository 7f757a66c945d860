/*
 * Builds a multi-line text of the recipe's times for the shared text block. getContent passes each
 * of the three durations through append, which adds a labelled line only for a positive value, so
 * an empty result hides the block.
 */
package com.zensavo.modrecipes.recipe.detail.block.durations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesDuration;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.AbsTextBlock;

/**
 * The recipe's times in minutes: preparation, cooking and total (a time of 0 is left out).
 */
public class DurationsBlock extends AbsTextBlock {

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.DURATIONS;
    }

    @Nullable
    @Override
    protected CharSequence getHeading(@NonNull View view, @NonNull RecipesRecipe recipe) {
        return view.getResources().getString(R.string.recipes_detail_durations_title);
    }

    @Nullable
    @Override
    protected CharSequence getContent(@NonNull View view, @NonNull RecipesRecipe recipe) {
        RecipesDuration durations = recipe.getDurations();
        if (durations == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        append(view, text, R.string.recipes_detail_durations_preparation, durations.getPreparation());
        append(view, text, R.string.recipes_detail_durations_cooking, durations.getCooking());
        append(view, text, R.string.recipes_detail_durations_total, durations.getTotal());
        // The block is hidden when every time is zero or negative. For example, preparation 15,
        // cooking 0 and total 15 gives two lines: preparation, then total.
        return text.length() == 0 ? null : text;
    }

    /**
     * Each label resource is formatted with the minutes as its argument. Negative values are
     * skipped along with zero. The newline goes before every line except the first, so the text
     * has no leading or trailing break.
     */
    private static void append(View view, StringBuilder text, int labelRes, int minutes) {
        if (minutes > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(view.getResources().getString(labelRes, minutes));
        }
    }
}
