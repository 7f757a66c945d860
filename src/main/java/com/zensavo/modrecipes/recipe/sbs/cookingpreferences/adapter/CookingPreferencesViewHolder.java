/*
 * Holds the title, icon and cross button of one preference row. bind fills them from an item and
 * wires the cross to the given callback.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

public class CookingPreferencesViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final ImageView mIcon;
    private final ImageButton mCross;

    CookingPreferencesViewHolder(final View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.tv_cooking_preferences);
        mIcon = itemView.findViewById(R.id.iv_cooking_preferences);
        mCross = itemView.findViewById(R.id.ib_cooking_cross);
    }

    /**
     * Each bind installs a fresh click listener on the cross, replacing the one from the previous
     * item, so a reused row never fires an earlier item's callback.
     */
    void bind(@NonNull final CookingPreferencesListItem item, @NonNull final CookingPreferencesListAdapter.OnItemClickListener listener) {
        setTitle(item);
        setIcon(item);
        setClickListener(listener);
    }

    /**
     * Called from the adapter's onViewRecycled; it has no work to do because bind overwrites every
     * view it touches.
     */
    void recycle() {
    }

    private void setClickListener(@NonNull CookingPreferencesListAdapter.OnItemClickListener listener) {
        mCross.setOnClickListener(v ->
                listener.onItemClickListener()
        );
    }

    /**
     * The colour filter tints the icon with the item's colour; the first call for an item may
     * compute that colour and cache it.
     */
    private void setIcon(@NonNull final CookingPreferencesListItem item) {
        mIcon.setColorFilter(
                item.getIconColor(itemView.getContext()));
    }

    private void setTitle(@NonNull final CookingPreferencesListItem item) {
        mTitle.setText(item.getTitle());
    }
}
