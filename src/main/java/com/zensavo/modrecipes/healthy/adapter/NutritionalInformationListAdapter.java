/*
 * Supplies a RecyclerView with nutritional rows. setItems replaces the whole backing list and
 * refreshes every row. getItemViewType turns each item's TYPE into its ordinal, and
 * onCreateViewHolder maps that ordinal to one of two layouts and one of three view holder classes.
 * Binding and recycling are handed to the holder's bind and recycle. getItemSpan exposes each
 * TYPE's span value so a grid span lookup can size rows by position.
 */
package com.zensavo.modrecipes.healthy.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.healthy.adapter.viewholder.AbsNutritionalInformationListViewHolder;
import com.zensavo.modrecipes.healthy.adapter.viewholder.NutritionalInformationListMainFullViewHolder;
import com.zensavo.modrecipes.healthy.adapter.viewholder.NutritionalInformationListMainHalfViewHolder;
import com.zensavo.modrecipes.healthy.adapter.viewholder.NutritionalInformationListSubViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NutritionalInformationListAdapter extends RecyclerView.Adapter<AbsNutritionalInformationListViewHolder> {

    /**
     * The adapter's own list. setItems clears and refills it instead of keeping the caller's list,
     * so later changes to that list don't reach the adapter.
     */
    private List<NutritionalInformationListItem> mItems = new ArrayList<>();

    public NutritionalInformationListAdapter() {
    }

    /**
     * Row kinds and their span: MAIN_HALF takes 1, MAIN_FULL and both SUB kinds take 2, and
     * UNKNOWN 0. The view type is the ordinal, not the span, so SUB_MAIN (3) and SUB_SECONDARY (4)
     * stay distinct types while sharing a span. Reordering the constants renumbers the view types.
     */
    public enum TYPE {
        UNKNOWN(0),
        MAIN_HALF(1),
        MAIN_FULL(2),
        SUB_MAIN(2),
        SUB_SECONDARY(2);

        private int mSpanValue;

        TYPE(int spanValue) {
            mSpanValue = spanValue;
        }

        public int getSpanValue() {
            return mSpanValue;
        }
    }

    @NonNull
    @Override
    public AbsNutritionalInformationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        // Only the two MAIN ordinals get the main layout. Every other type, UNKNOWN included, gets
        // the sub layout and NutritionalInformationListSubViewHolder.
        if (viewType == TYPE.MAIN_FULL.ordinal() || viewType == TYPE.MAIN_HALF.ordinal()) {
            itemView = inflater.inflate(R.layout.item_list_nutritional_information, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_list_nutritional_information_vpo_sub, parent, false);
        }

        if (viewType == TYPE.MAIN_FULL.ordinal()) {
            return new NutritionalInformationListMainFullViewHolder(itemView);
        }

        if (viewType == TYPE.MAIN_HALF.ordinal()) {
            return new NutritionalInformationListMainHalfViewHolder(itemView);
        }

        return new NutritionalInformationListSubViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull AbsNutritionalInformationListViewHolder holder, int position) {
        NutritionalInformationListItem item = mItems.get(position);
        // A null entry is skipped, leaving the holder showing whatever it last bound.
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public void onViewRecycled(@NonNull AbsNutritionalInformationListViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<NutritionalInformationListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0..size-1 fall back to MAIN_HALF's span of 1. For example, with 3 items,
     * position 3 returns 1 while a MAIN_FULL item at position 0 returns 2.
     */
    public int getItemSpan(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position).getType().getSpanValue();
        } else {
            return TYPE.MAIN_HALF.getSpanValue();
        }
    }
}
