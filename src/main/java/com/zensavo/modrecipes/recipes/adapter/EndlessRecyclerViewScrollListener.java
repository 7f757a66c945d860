package com.zensavo.modrecipes.recipes.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled near its end. Pages are numbered from 0: the
 * first page is the one already shown, so the first call asks for page 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items may remain below the last visible one before the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final StaggeredGridLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = getLastVisibleItem(mLayoutManager.findLastVisibleItemPositions(null));

        // The list was emptied: start again from the first page.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = 0;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }
        // The page asked for has arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }
        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            mCurrentPage++;
            onLoadMore(mCurrentPage, totalItemCount, view);
            mLoading = true;
        }
    }

    private static int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int max = 0;
        for (int position : lastVisibleItemPositions) {
            max = Math.max(max, position);
        }
        return max;
    }

    /**
     * Forgets the pages seen, for a list that is loaded again from its first page.
     */
    public void resetState() {
        mCurrentPage = 0;
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
