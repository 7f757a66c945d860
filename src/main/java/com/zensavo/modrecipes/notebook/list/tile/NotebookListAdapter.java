/*
 * Lays out notebook tiles and an add tile from one list of NotebookListItem, choosing each row's
 * layout from the ordinal of the item's type. setItems replaces the list wholesale. Every row, the
 * add tile included, forwards its clicks to the listener with its item. Notebook tiles also show a
 * title, a recipe count, an in-notebook mark and a cover image.
 */
package com.zensavo.modrecipes.notebook.list.tile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notebook tiles (first cover image, name, recipe count, a mark when the notebook holds the asked
 * recipe) and the "add a notebook" tile. A click on any tile goes to the listener.
 */
public class NotebookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnNotebookItemClickListener {
        void onItemClick(NotebookListItem item);
    }

    private final OnNotebookItemClickListener mListener;
    private final List<NotebookListItem> mItems = new ArrayList<>();

    public NotebookListAdapter(@NonNull OnNotebookItemClickListener listener) {
        mListener = listener;
    }

    public void setItems(@NonNull List<NotebookListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, so ADD gets its own layout and any other type gets a
        // notebook tile.
        return mItems.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NotebookListItem.TYPE.ADD.ordinal()) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_notebook_add_tile, parent, false)) {
            };
        }
        return new NotebookViewHolder(inflater.inflate(R.layout.item_notebook_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotebookListItem item = mItems.get(position);
        // The click listener is set on each bind so a recycled view reports the item now at its
        // position.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(item));
        if (holder instanceof NotebookViewHolder) {
            ((NotebookViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class NotebookViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTitle;
        private final TextView mCount;
        private final View mInNotebookMark;

        NotebookViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_notebook_tile_image);
            mTitle = itemView.findViewById(R.id.tv_notebook_tile_title);
            mCount = itemView.findViewById(R.id.tv_notebook_tile_count);
            mInNotebookMark = itemView.findViewById(R.id.iv_notebook_tile_in_notebook);
        }

        void bind(NotebookListItem item) {
            mTitle.setText(item.getTitle());
            mCount.setText(itemView.getResources().getQuantityString(R.plurals.recipes_header_x_recipes_count,
                    item.getRecipesCount(), item.getRecipesCount()));
            mInNotebookMark.setVisibility(item.isRecipeInNotebook() ? View.VISIBLE : View.GONE);
            // The placeholder is set first, so a recycled tile does not keep the previous
            // notebook's image while loading or when this notebook has no URL.
            mImage.setImageResource(R.drawable.notebook_tile_placeholder);
            if (!item.getImageUrls().isEmpty()) {
                // Only the first URL is loaded, at quarter resolution.
                GSImageLoaderManager.getInstance().loadImage(itemView.getContext(), mImage, item.getImageUrls().get(0),
                        Resolution.RESOLUTION_TYPE.QUARTER);
            }
        }
    }
}
