package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;

/**
 * Told when an item of a recipes list is clicked.
 */
public interface OnAdapterItemClick {
    void onItemClick(Context context, AbsAdapterModel item);
}
