/*
 * Shows a titled grid of image cells whose content comes from a presenter supplied through
 * setPresenter. The title arrives in the fragment arguments set by newInstance. Each onResume
 * calls the presenter's start, and the presenter reports back through showResults, showNoResult or
 * showResultError, which switch the LoadingWidget, the no-result text and the adapter list. Retry
 * in the error state puts the widget back into loading and calls loadList. A cell click reaches
 * the host activity only if that activity implements OnGoToDetailActivity.
 */
package com.zensavo.modrecipes.foodcooking.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.loading.LoadingWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled grid of image cells; a click on a cell asks the host activity to open its detail.
 */
public class ImageCellListFragment extends Fragment implements ImageCellListContract.View {

    public static final String TAG = "ImageCellListFragment";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Implemented by the host activity: opens the detail of a cell.
     */
    public interface OnGoToDetailActivity {
        void goToDetailActivity(ImageCellItem item);
    }

    private ImageCellListContract.Presenter mPresenter;
    /**
     * Created with the fragment rather than with its view, so the adapter and its items outlive a
     * re-created view.
     */
    private final CellAdapter mAdapter = new CellAdapter();
    private LoadingWidget mLoadingWidget;
    private TextView mTvNoResult;

    public static ImageCellListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        ImageCellListFragment fragment = new ImageCellListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_cell_list, container, false);
        TextView title = view.findViewById(R.id.tv_image_cell_list_title);
        // Arguments are null when the fragment was not built through newInstance; the title is
        // then left empty instead of crashing.
        title.setText(getArguments() != null ? getArguments().getString(KEY_TITLE) : null);
        mTvNoResult = view.findViewById(R.id.tv_image_cell_list_no_result);
        RecyclerView recyclerView = view.findViewById(R.id.rv_image_cell_list);
        // The column count is a resource integer, so it can change with the screen configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recipes_numColumnsReyclerView)));
        recyclerView.setAdapter(mAdapter);
        mLoadingWidget = view.findViewById(R.id.lw_image_cell_list);
        mLoadingWidget.setOnRetryClickListener(v -> {
            mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
            mPresenter.loadList();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first, so the presenter is asked again each
        // time the fragment returns. setPresenter must be called before this, or mPresenter is
        // null here.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ImageCellListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showResults(List<ImageCellItem> items) {
        // VALID hides the whole loading widget, so the grid can be seen.
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mTvNoResult.setVisibility(View.GONE);
        mAdapter.setItems(items);
    }

    @Override
    public void showNoResult() {
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mTvNoResult.setVisibility(View.VISIBLE);
        // The grid is emptied so that cells from an earlier result do not remain alongside the
        // no-result text.
        mAdapter.setItems(new ArrayList<>());
    }

    @Override
    public void showResultError() {
        // Only the widget changes; the adapter keeps its previous items.
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    private void onCellClicked(ImageCellItem item) {
        Context context = getActivity();
        // If the activity does not implement the interface, or the fragment is detached and the
        // activity is null, the click does nothing.
        if (context instanceof OnGoToDetailActivity) {
            ((OnGoToDetailActivity) context).goToDetailActivity(item);
        }
    }

    private class CellAdapter extends RecyclerView.Adapter<CellViewHolder> {

        private final List<ImageCellItem> mItems = new ArrayList<>();

        void setItems(List<ImageCellItem> items) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
            ImageCellItem item = mItems.get(position);
            holder.mTvTitle.setText(item.getTitle());
            // The placeholder is set on every bind because holders are recycled; without it, a
            // reused cell would show the previous item's image while loading, or keep it when the
            // URL is null.
            holder.mIvImage.setImageResource(R.drawable.recipes_image_cell_placeholder);
            if (item.getImageUrl() != null) {
                GSImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), holder.mIvImage, item.getImageUrl(),
                        Resolution.RESOLUTION_TYPE.QUARTER);
            }
            // The listener is replaced on each bind, so a recycled holder opens the item it now
            // shows.
            holder.itemView.setOnClickListener(v -> onCellClicked(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class CellViewHolder extends RecyclerView.ViewHolder {

        final ImageView mIvImage;
        final TextView mTvTitle;

        CellViewHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_image_cell);
            mTvTitle = itemView.findViewById(R.id.tv_image_cell_title);
        }
    }
}
