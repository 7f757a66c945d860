/*
 * Adapter model wrapping one recipe for a recipe block's list. The base AbsAdapterModel keeps the
 * layout and the click listener, while this class tags itself with the recipe model type. It
 * creates a RecipesBlockItemsViewHolder for a view and binds itself and the listener to that
 * holder.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.recipes.adapter.RecipeAdapterModel;

/**
 * A recipe tile of the home screen's recipe blocks.
 */
public class RecipesBlockItemsBean extends AbsAdapterModel {

    private final RecipesRecipe mRecipe;

    public RecipesBlockItemsBean(@LayoutRes int layoutId, @Nullable OnAdapterItemClick clickListener,
                                 @NonNull RecipesRecipe recipe) {
        super(layoutId, clickListener);
        // Assigned after super, so this value is the one kept for the model's type whatever the
        // base constructor sets.
        mType = RecipeAdapterModel.TYPE;
        mRecipe = recipe;
    }

    @NonNull
    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new RecipesBlockItemsViewHolder(view);
    }

    /**
     * The cast is unchecked, so the holder passed in must be one created by initViewHolder.
     */
    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
        ((RecipesBlockItemsViewHolder) viewHolder).bind(this, getClickListener());
    }
}
