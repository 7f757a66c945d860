/*
 * Base holder for every row of UIBlockAdapter. The adapter calls bind with a block's data and
 * recycle when the row is recycled.
 */
package com.zensavo.modrecipes.uiblock.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class UIBlockViewHolder<T> extends RecyclerView.ViewHolder {
    public UIBlockViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * No-op default. Block holders override it to fill their views and may use the listener to
     * request navigation.
     */
    public void bind(T data, @NonNull OnGoToActivityListener onGoToActivityListener) {

    }

    /**
     * No-op default, called from UIBlockAdapter.onViewRecycled.
     */
    public void recycle() {

    }
}
