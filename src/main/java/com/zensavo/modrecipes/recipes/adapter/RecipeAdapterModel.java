package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * A recipe tile of a recipes list: title, rating, creator, a "new" label for a recent recipe and a
 * lock for a recipe the user cannot open yet.
 */
public class RecipeAdapterModel extends AbsAdapterModel {

    public static final String TYPE = "RECIPE";

    private final Context mContext;
    private final RecipesRecipe mRecipe;
    private final boolean mIsNew;
    private boolean mLocked;

    public RecipeAdapterModel(Context context, @LayoutRes int layoutId, OnAdapterItemClick clickListener, RecipesRecipe recipe, boolean isNew) {
        super(layoutId, clickListener);
        mType = TYPE;
        mContext = context;
        mRecipe = recipe;
        mIsNew = isNew;
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new RecipeViewHolder(view);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
        ((RecipeViewHolder) viewHolder).bind(mContext, mRecipe, mIsNew, mLocked);
    }
}
