/*
 * Shows a capped copy of a news list as grid cells, each inflated from item_news and filled with
 * the title, the picture from NewsUtils and a play icon for YouTube links. Under a
 * StaggeredGridLayoutManager the last cell of an odd count can span both columns. A tap is passed,
 * with the cell's current position, to the listener set at that moment.
 */
package com.zensavo.modnews.presenters.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modnews.NewsUtils;
import com.zensavo.modnews.R;
import com.zensavo.modnews.beans.NewsObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The news as a two-column grid, at most {@code maxNewsCount} of them. With an odd count the last
 * one can take both columns.
 */
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.NewsViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(NewsObjects news, int position);
    }

    private final List<NewsObjects> mNews = new ArrayList<>();
    private final int mMaxNewsCount;
    private final boolean mBiggerOddLast;
    private OnItemClickListener mListener;

    public NewsRecyclerViewAdapter(List<NewsObjects> news, int maxNewsCount, boolean biggerOddLast) {
        mMaxNewsCount = maxNewsCount;
        mBiggerOddLast = biggerOddLast;
        setNewsList(news);
    }

    public void setOnMenuItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only replaces the stored list; no change notification is sent from here.
     */
    public void setNewsList(List<NewsObjects> news) {
        mNews.clear();
        // The cap keeps the first items, e.g. 7 news with a maximum of 4 keeps news 0 to 3, and 2
        // news keeps both; addAll copies them, so later changes to the caller's list do not reach
        // the adapter.
        mNews.addAll(news.subList(0, Math.min(news.size(), mMaxNewsCount)));
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        NewsObjects news = mNews.get(position);
        holder.title.setText(news.getTitle());
        String imageUrl = NewsUtils.getImageUrlFromNewsObject(news);
        // No load is started when the news has no picture url.
        if (imageUrl != null) {
            GSImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), holder.image, imageUrl);
        }
        holder.playIcon.setVisibility(news.isYoutubeVideo() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The span is set to false as well as true because holders are recycled: with 5 news and
        // the flag on, only position 4 spans both columns, and a holder reused at position 1 must
        // lose that span.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(
                    mBiggerOddLast && mNews.size() % 2 == 1 && position == mNews.size() - 1);
        }
        // The listener is read at tap time, and getAdapterPosition gives the current position,
        // which can be RecyclerView.NO_POSITION if the item has been removed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(news, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNews.size();
    }

    /**
     * Looks up the three views once per inflated cell, so binding does not search the layout
     * again.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView playIcon;
        final TextView title;

        NewsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news_image);
            playIcon = itemView.findViewById(R.id.iv_news_play);
            title = itemView.findViewById(R.id.tv_news_title);
        }
    }
}
