package com.zensavo.modrecipes.recipes.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import timber.log.Timber;

/**
 * Staggered grid that survives the inconsistency RecyclerView reports when items change while a
 * layout pass runs (the list is laid out again on the next pass).
 */
public class StaggeredGridLayoutManagerWrapper extends StaggeredGridLayoutManager {

    public StaggeredGridLayoutManagerWrapper(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "onLayoutChildren(): inconsistency detected");
        }
    }
}
