/*
 * A list item whose view holder is a ViewHolderCreateRecipe. Binding hands that holder this item
 * and its click listener.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The tile that invites the user to create a recipe.
 */
public class CreateRecipeAdapterModel extends AbsAdapterModel {

    /**
     * Set in the constructor and returned by getType.
     */
    public static final String TYPE = "CREATE_RECIPE";

    public CreateRecipeAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick clickListener) {
        super(layoutId, clickListener);
        mType = TYPE;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new ViewHolderCreateRecipe(view);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
        ((ViewHolderCreateRecipe) viewHolder).bind(this, getClickListener());
    }
}
