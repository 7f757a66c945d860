package com.zensavo.modrecipes.uiblock.block;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;

/**
 * getType decides uniqueness in the adapter. getPrimitiveType is the RecyclerView view type.
 */
public interface UIBlock<T, D, VH extends UIBlockViewHolder<D>> {
    @NonNull
    T getType();

    /**
     * Must not equal the adapter's reserved values 196, 653 or 597.
     */
    int getPrimitiveType();

    D getData();

    void load(LoadBlockCallback callback, boolean force);

    /**
     * Called only on the first held block whose primitive type matches the row.
     */
    @NonNull
    VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * The callback to notify about data loading result
     */
    interface LoadBlockCallback {

        /**
         * Called when load is successful
         *
         * @param display true when the block has something to show
         */
        void onSuccess(boolean display);

        /**
         * Called whenever load has failed
         */
        void onFailure();
    }
}
