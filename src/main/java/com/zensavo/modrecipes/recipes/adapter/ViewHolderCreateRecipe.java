package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the "create a recipe" tile; a click goes to the given listener.
 */
public class ViewHolderCreateRecipe extends RecyclerView.ViewHolder {

    public ViewHolderCreateRecipe(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(final CreateRecipeAdapterModel model, @Nullable final OnAdapterItemClick listener) {
        itemView.setOnClickListener(listener == null ? null
                : v -> listener.onItemClick(v.getContext(), model));
    }
}
