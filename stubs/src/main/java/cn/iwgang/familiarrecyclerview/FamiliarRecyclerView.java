// Stand-in for FamiliarRecyclerView (cn.iwgang): a RecyclerView with header views and item click and long-click
// listeners, done by wrapping the adapter it is given.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps whatever adapter it is given in a WrapperAdapter that puts the header views first and the
 * adapter's items after them. Each header gets its own view type, counting up from
 * Integer.MIN_VALUE in the order headers are added. The adapter's change notifications, the
 * binding calls and the positions given to the click and long-click listeners are all shifted by
 * the header count; for example, with 2 headers a click on row 5 reports position 3. This stub
 * offers header views only, whereas the cn.iwgang library also has footer views and an empty view.
 */
public class FamiliarRecyclerView extends RecyclerView {

    /** Receives a click on an item; position counts the adapter's items only, headers excluded. */
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** Receives a long click on an item; returns whether it consumed the long click. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** Each header gets its own view type, below any type an adapter would use. */
    private static final int FIRST_HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderViewTypes = new ArrayList<>();
    private int mNextHeaderViewType = FIRST_HEADER_VIEW_TYPE;

    private WrapperAdapter mWrapperAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public FamiliarRecyclerView(Context context) {
        super(context);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the adapter's items below the header views. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
        }
        mWrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(mWrapperAdapter);
    }

    /** Adds a header below the existing ones; a view already shown as a header is left as it is. */
    public void addHeaderView(View headerView) {
        if (headerView == null || mHeaderViews.contains(headerView)) {
            return;
        }
        mHeaderViews.add(headerView);
        mHeaderViewTypes.add(mNextHeaderViewType++);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    /** Removes a header; a view that is not a header is ignored. */
    public void removeHeaderView(View headerView) {
        int index = mHeaderViews.indexOf(headerView);
        if (index < 0) {
            return;
        }
        mHeaderViews.remove(index);
        mHeaderViewTypes.remove(index);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemRemoved(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /** The position among the adapter's items of the holder's item, or NO_POSITION. */
    private int getItemPosition(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == NO_POSITION ? NO_POSITION : position - mHeaderViews.size();
    }

    private static class HeaderViewHolder extends ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the header views before the wrapped adapter's items and shifts its notifications by their count. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isHeader(int position) {
            return position < mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return mHeaderViewTypes.get(position);
            }
            return mAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position)) {
                return mHeaderViewTypes.get(position);
            }
            return mAdapter.getItemId(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int headerIndex = mHeaderViewTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                return createHeaderViewHolder(mHeaderViews.get(headerIndex));
            }
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int position = getItemPosition(holder);
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, position);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int position = getItemPosition(holder);
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(FamiliarRecyclerView.this, v, position);
            });
            return holder;
        }

        /** Wraps a header view, spanning every column of a staggered grid. */
        private ViewHolder createHeaderViewHolder(View headerView) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                headerView.setLayoutParams(params);
            } else if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(headerView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isHeader(position)) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position)) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof HeaderViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !(holder instanceof HeaderViewHolder) && mAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderViewHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof HeaderViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
