/*
 * Keeps the rows of one settings group as a list of Item, each tagged with a random UUID at
 * creation, and binds each to the item_settings_list layout. A tap first runs the row's own
 * listener, then reports the row's id through OnItemClick. highlight stores at most one selected
 * id, and onBindViewHolder compares each row's id with it to set the row's selected state. An id
 * that belongs to another group's adapter clears this group's highlight.
 */
package com.zensavo.cookeat.settings.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Rows of a settings group. A tap runs the row's own action, then tells the OnItemClick the id of
 * the row, so the screen can highlight it in every group.
 */
public class SettingsListViewAdapter extends RecyclerView.Adapter<SettingsListViewAdapter.ItemViewHolder> {

    public interface OnItemClick {
        void onItemClick(UUID id);
    }

    static class Item {
        /**
         * Made with the item, so two rows with the same title still get different ids.
         */
        final UUID mId = UUID.randomUUID();
        final String mTitle;
        final View.OnClickListener mListener;

        Item(String title, View.OnClickListener listener) {
            mTitle = title;
            mListener = listener;
        }
    }

    private final List<Item> mItems = new ArrayList<>();
    private final OnItemClick mOnItemClick;
    /**
     * Null while no row of this group is highlighted; a bind compares with equals, so null selects
     * no row.
     */
    private UUID mHighlightedId;

    SettingsListViewAdapter(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    void addItem(String title, View.OnClickListener listener) {
        mItems.add(new Item(title, listener));
        // Only the new last position is announced, since addItem always appends.
        notifyItemInserted(mItems.size() - 1);
    }

    /**
     * Highlights the row with this id, or none if it is not one of this group's rows.
     */
    void highlight(UUID id) {
        UUID highlighted = null;
        // Every item is checked. Example: with rows A and B here, highlight(C) leaves highlighted
        // null, so no row of this group stays selected.
        for (Item item : mItems) {
            if (item.mId.equals(id)) {
                highlighted = id;
            }
        }
        mHighlightedId = highlighted;
        // The whole list is rebound because both the old and the new highlighted rows can change,
        // and their positions are not kept.
        notifyDataSetChanged();
    }

    void highlightFirst() {
        // An empty group has nothing to highlight and keeps its current highlight.
        if (!mItems.isEmpty()) {
            highlight(mItems.get(0).mId);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = mItems.get(position);
        holder.mTitle.setText(item.mTitle);
        holder.itemView.setSelected(item.mId.equals(mHighlightedId));
        // The listener is set again at every bind, because a recycled holder may have shown
        // another item; the row's action runs before the id is reported.
        holder.itemView.setOnClickListener(v -> {
            item.mListener.onClick(v);
            // The constructor accepts a null OnItemClick; then only the row's own action runs.
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(item.mId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_settings_item_title);
        }
    }
}
