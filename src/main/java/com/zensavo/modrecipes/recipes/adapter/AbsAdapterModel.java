package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An item of a recipes list: its layout, its type name, the listener its click goes to, and how
 * it makes and fills its view holder.
 */
public abstract class AbsAdapterModel {

    protected String mType;
    @LayoutRes
    private final int mLayoutId;
    private OnAdapterItemClick mClickListener;

    public AbsAdapterModel(@LayoutRes int layoutId, OnAdapterItemClick clickListener) {
        mLayoutId = layoutId;
        mClickListener = clickListener;
    }

    public String getType() {
        return mType;
    }

    @LayoutRes
    public int getLayoutId() {
        return mLayoutId;
    }

    public OnAdapterItemClick getClickListener() {
        return mClickListener;
    }

    public void setClickListener(OnAdapterItemClick clickListener) {
        mClickListener = clickListener;
    }

    public abstract RecyclerView.ViewHolder initViewHolder(View view);

    public abstract void configureViewHolder(RecyclerView.ViewHolder viewHolder);

    /**
     * Called when the item's view holder is recycled; nothing to release by default.
     */
    public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder) {
    }
}
