/*
 * Binds a fixed list of GenericItem to rows inflated from viewholder_debug_generic_item. Each bind
 * writes the item's title and value into the row's two TextViews and takes the row's click
 * listener from the item. The adapter keeps the list it was given, not a copy.
 */
package com.zensavo.cookeat.debug.page.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;

import java.util.List;

/**
 * Shows GenericItems as title/value tiles; a tile with a click listener reacts to taps.
 */
public class GenericAdapter extends RecyclerView.Adapter<GenericAdapter.GenericViewHolder> {

    private final List<GenericItem> mItems;

    public GenericAdapter(@NonNull List<GenericItem> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenericViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_debug_generic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GenericViewHolder holder, int position) {
        GenericItem item = mItems.get(position);
        holder.mTitle.setText(item.getTitle());
        holder.mValue.setText(item.getValue());
        // Both the listener and the clickable flag are set on every bind because rows are reused.
        // Setting a null listener does not reset clickability, so a row that showed a clickable
        // item must be made unclickable explicitly when it is bound to an item without a listener.
        holder.itemView.setOnClickListener(item.getOnClickListener());
        holder.itemView.setClickable(item.getOnClickListener() != null);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Finds its two TextViews once, when the row is created, so binding does no view lookups.
     */
    static class GenericViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mValue;

        GenericViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_debug_generic_title);
            mValue = itemView.findViewById(R.id.tv_debug_generic_value);
        }
    }
}
