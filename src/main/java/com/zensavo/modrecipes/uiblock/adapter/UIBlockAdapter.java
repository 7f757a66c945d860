/*
 * Feeds a RecyclerView from a list of UIBlock objects, plus one optional footer row at the end.
 * The footer shows an error view, a loader or a bottom view, depending on two flags.
 * getItemViewType reports each block's primitive type. onCreateViewHolder maps that type back to
 * the first block that has it and lets the block inflate its own holder. startLoading and
 * stopLoading change the flags and refresh only the footer row. The retry and navigation listeners
 * given to the constructor are passed down when holders are bound.
 */
package com.zensavo.modrecipes.uiblock.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.uiblock.block.UIBlock;
import com.zensavo.modrecipes.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class UIBlockAdapter extends RecyclerView.Adapter<UIBlockViewHolder> {
    /**
     * These footer view types are checked before block types in onCreateViewHolder, so a block
     * whose primitive type equals one of them would get a footer holder instead of its own.
     */
    private static final int VIEW_TYPE_ERROR = 196;
    private static final int VIEW_TYPE_LOADER = 653;
    private static final int VIEW_TYPE_COOKING_FRAME = 597;

    /**
     * Holds block references copied from setItems or appended by addItem. Adapter positions 0 to
     * size-1 index into it, and position size is the footer.
     */
    private final List<UIBlock> mItems = new ArrayList<>();

    private OnRetryClickListener mOnRetryClickListener;
    private OnGoToActivityListener mOnGoToActivityListener;
    private boolean mLoadingIndicatorEnabled;
    private boolean mErrorEnabled;
    private boolean mIsFooterViewEnabled = true;

    public UIBlockAdapter(OnRetryClickListener onRetryClickListener, OnGoToActivityListener onGoToActivityListener) {
        mOnRetryClickListener = onRetryClickListener;
        mOnGoToActivityListener = onGoToActivityListener;
    }

    @Override
    @NonNull
    public UIBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_LOADER:
                return new BasicUIBlockViewHolder(inflater.inflate(R.layout.view_ui_block_loader, parent, false));
            case VIEW_TYPE_ERROR:
                return new ErrorUIBlockViewHolder(inflater.inflate(R.layout.view_ui_block_error, parent, false));
            case VIEW_TYPE_COOKING_FRAME:
                return new BasicUIBlockViewHolder(inflater.inflate(R.layout.view_ui_block_bottom, parent, false));
            default:
                // The holder is built by the first block in the list with this primitive type, so
                // blocks that share a primitive type also share the holder built by whichever
                // comes first.
                UIBlock uiBlock = CollectionUtil.find(mItems, input -> viewType == input.getPrimitiveType());
                Preconditions.checkNotNull(uiBlock);
                return uiBlock.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UIBlockViewHolder holder, int position) {
        // Footer holders never read mItems. Only block holders index the list, and their positions
        // are always below mItems.size().
        if (holder instanceof ErrorUIBlockViewHolder) {
            ((ErrorUIBlockViewHolder) holder).bind(() -> {
                // The adapter listener is read at click time, so it may be null without breaking
                // the button.
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onRetryClick();
                }
            });
        } else if (holder instanceof BasicUIBlockViewHolder) {
            // Nothing to bind here
            return;
        } else {
            holder.bind(mItems.get(position).getData(), mOnGoToActivityListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 blocks and the footer enabled, the item count is 4 and position 3 lands here. The
        // error view wins over the loader, and the loader wins over the bottom view.
        if (position == mItems.size()) {
            if (mErrorEnabled) {
                return VIEW_TYPE_ERROR;
            } else if (mLoadingIndicatorEnabled) {
                return VIEW_TYPE_LOADER;
            } else {
                return VIEW_TYPE_COOKING_FRAME;
            }
        }
        return mItems.get(position).getPrimitiveType();
    }

    @Override
    public int getItemCount() {
        // Adds exactly one row for the footer when it is enabled.
        return mIsFooterViewEnabled ? mItems.size() + 1 : mItems.size();
    }

    @Override
    public void onViewRecycled(@NonNull UIBlockViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets block holders release whatever they set up in bind; the base recycle does nothing.
        holder.recycle();
    }

    public void setItems(List<UIBlock> items) {
        mItems.clear();
        // The argument's elements are copied, so later changes to the caller's list do not reach
        // the adapter until setItems is called again.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(UIBlock item) {
        // Duplicates are judged by getType() compared with ==, which is reference identity for
        // objects. A block whose type object is already present is silently dropped.
        if (!isUniqueItem(item)) {
            return;
        }

        mItems.add(item);
        // The new block goes just before the footer, which moves down one position.
        notifyItemInserted(mItems.size() - 1);
    }

    public void startLoading() {
        // Calling it again while already loading sends no refresh. Starting a load clears any
        // error shown in the footer.
        if (mLoadingIndicatorEnabled) {
            return;
        }

        mLoadingIndicatorEnabled = true;
        mErrorEnabled = false;

        // The footer row exists only while it is enabled, and is then changed in place.
        if (mIsFooterViewEnabled) {
            notifyItemChanged(mItems.size());
        }
    }

    public void stopLoading(boolean error) {
        // Returns early only when nothing would change. For example, stopLoading(false) while idle
        // with no error does nothing, but stopLoading(true) in that state switches the footer to
        // the error view.
        if (!mLoadingIndicatorEnabled && mErrorEnabled == error) {
            return;
        }

        mLoadingIndicatorEnabled = false;
        mErrorEnabled = error;
        if (mIsFooterViewEnabled) {
            notifyItemChanged(mItems.size());
        }
    }

    public void setFooterViewEnabled(boolean enabled) {
        // Only stores the flag. getItemCount and the footer refreshes in startLoading and
        // stopLoading read it.
        mIsFooterViewEnabled = enabled;
    }

    private boolean isUniqueItem(UIBlock item) {
        return CollectionUtil.find(mItems, input -> input.getType() == item.getType()) == null;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
