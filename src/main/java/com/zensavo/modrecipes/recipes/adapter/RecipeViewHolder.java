/*
 * Looks up the name, rating, creator, new and lock views once when the holder is made, and bind
 * fills whichever of them the inflated layout holds. The rating label comes from the community top
 * recipe and the creator text from its nickname. The new and lock views are only shown or hidden.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Fills a recipe tile (item_recipes or item_recipes_food_cooking); the views a layout lacks are
 * skipped.
 */
class RecipeViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final TextView mTvRating;
    private final TextView mTvCreator;
    private final View mTvNew;
    private final View mViewLock;

    RecipeViewHolder(@NonNull View itemView) {
        super(itemView);
        // The name view is used in bind without a null check, so every layout used with this
        // holder needs it.
        mTvName = itemView.findViewById(R.id.tv_item_recipes_recipe_name);
        mTvRating = itemView.findViewById(R.id.tv_item_home_recipe_rate);
        mTvCreator = itemView.findViewById(R.id.tv_item_recipes_creator);
        mTvNew = itemView.findViewById(R.id.tv_item_recipes_new);
        mViewLock = itemView.findViewById(R.id.iv_item_recipes_lock);
    }

    void bind(Context context, RecipesRecipe recipe, boolean isNew, boolean isLocked) {
        mTvName.setText(recipe.getTitle());
        if (mTvRating != null) {
            // A recipe with no community top recipe gets the rating label for 0.
            float rating = recipe.getCommunityTopRecipe() != null ? recipe.getCommunityTopRecipe().getRating() : 0f;
            mTvRating.setText(RecipesHelper.getRatingLabel(context, rating));
        }
        if (mTvCreator != null) {
            // With no creator the text is set to null, which empties a text left over from a
            // reused row.
            mTvCreator.setText(recipe.getCreator() != null ? recipe.getCreator().getNickname() : null);
        }
        if (mTvNew != null) {
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the tile.
            mTvNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
        if (mViewLock != null) {
            mViewLock.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        }
    }
}
