/*
 * Holds the whole news row: a horizontal RecyclerView whose adapter is created once with the
 * holder and refilled on each bind. Each bind installs a fresh click listener from NewsBlock
 * before passing the item list to that same adapter.
 */
package com.zensavo.cookeat.inspiration.block.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;

import java.util.List;

class NewsBlockViewHolder extends UIBlockViewHolder<List<NewsBlockItemsBean>> {

    private NewsBlockItemsAdapter mAdapter;

    NewsBlockViewHolder(View itemView) {
        super(itemView);

        // The row scrolls sideways, left to right, through a horizontal, non-reversed linear
        // layout.
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_block_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new NewsBlockItemsAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bind(List<NewsBlockItemsBean> type, @NonNull OnGoToActivityListener
            onGoToActivityListener) {
        // A new listener wrapping the current navigation listener is built on every bind.
        mAdapter.setOnItemClickListener(NewsBlock.getOnItemClickListener(onGoToActivityListener));
        mAdapter.setItems(type);
    }

    @Override
    public void recycle() {
        // Nothing to recycle.
    }
}
