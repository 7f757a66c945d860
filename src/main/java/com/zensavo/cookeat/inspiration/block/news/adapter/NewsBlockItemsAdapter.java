/*
 * Keeps its own list of news items, which setItems replaces as a whole before a full refresh.
 * Binding and recycling of each row are handed to NewsBlockItemsViewHolder, which receives the
 * item together with the current click listener.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the news block; a tap goes to the click listener with the tapped item.
 */
public class NewsBlockItemsAdapter extends RecyclerView.Adapter<NewsBlockItemsViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(Context context, NewsBlockItemsBean item);
    }

    private final List<NewsBlockItemsBean> mItems = new ArrayList<>();
    /**
     * Read on each bind, so a listener set after rows are shown only reaches rows bound after
     * that.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the items; null shows none.
     */
    public void setItems(@Nullable List<NewsBlockItemsBean> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // only show after another setItems call.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsBlockItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsBlockItemsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_inspiration_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsBlockItemsViewHolder holder, int position) {
        holder.bind(mItems.get(position), mOnItemClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull NewsBlockItemsViewHolder holder) {
        // Hands each recycled row to the holder's recycle(), the counterpart of bind.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
