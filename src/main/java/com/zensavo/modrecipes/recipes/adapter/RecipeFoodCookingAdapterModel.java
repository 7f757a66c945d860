/*
 * Wraps one recipe as a grid item. The adapter inflates the layout id given to the constructor,
 * asks this model for a RecipeViewHolder, and has it bind the recipe with the new badge and lock
 * icon turned off.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * The tile of a food-cooking recipe (a food cooked with its programme): its title only, never
 * locked nor labelled new.
 */
public class RecipeFoodCookingAdapterModel extends AbsAdapterModel {

    public static final String TYPE = "FOOD_COOKING";

    private final RecipesRecipe mRecipe;

    public RecipeFoodCookingAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick clickListener, RecipesRecipe recipe) {
        super(layoutId, clickListener);
        // Tags the model through the inherited type field with FOOD_COOKING.
        mType = TYPE;
        mRecipe = recipe;
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new RecipeViewHolder(view);
    }

    /**
     * Passes false for both isNew and isLocked, so a layout's new badge and lock icon are hidden
     * for this tile.
     */
    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
        ((RecipeViewHolder) viewHolder).bind(viewHolder.itemView.getContext(), mRecipe, false, false);
    }
}
