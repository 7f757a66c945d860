/*
 * Shows cooking preference items in a RecyclerView, one row each with a title, a tinted icon and a
 * cross button. setItems replaces the adapter's own list and redraws it. Pressing a row's cross
 * passes that row's position and wheel percent to the registered listener, then redraws every row.
 * The listener is called without a null check, so setListener has to run before any cross can be
 * pressed.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class CookingPreferencesListAdapter extends RecyclerView.Adapter<CookingPreferencesViewHolder> {

    /**
     * Filled only by setItems, which copies the given entries in, so later changes to the caller's
     * list don't reach the rows.
     */
    private final List<CookingPreferencesListItem> mItems = new ArrayList<>();
    private CookingPreferencesListAdapterListener mListener;

    /**
     * Callback the view holder fires when the cross is pressed; onBindViewHolder supplies a new
     * one on each bind.
     */
    @FunctionalInterface
    interface OnItemClickListener {
        void onItemClickListener();
    }

    @FunctionalInterface
    public interface CookingPreferencesListAdapterListener {
        void removeAnchor(int position, float percentInPreferencesWheel);
    }

    public void setListener(CookingPreferencesListAdapterListener listener) {
        mListener = listener;
    }

    @Override
    @NonNull
    public CookingPreferencesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_list_cooking_preferences, parent, false);
        return new CookingPreferencesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CookingPreferencesViewHolder holder, final int position) {
        final CookingPreferencesListItem item = mItems.get(position);
        if (item != null) {
            // The position is the one given at bind time; the full refresh after removeAnchor
            // rebinds every row, so each row's callback picks up its current position again.
            holder.bind(item, () -> {
                float percentInPreferencesWheel = item.getCookingPreference().getPercentInPreferencesWheel();
                mListener.removeAnchor(position, percentInPreferencesWheel);
                CookingPreferencesListAdapter.this.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull final CookingPreferencesViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<CookingPreferencesListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }
}
