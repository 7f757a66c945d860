/*
 * Shows navigation paths in a RecyclerView, one row per path with its tag and URI. A tapped row's
 * path is forwarded to an optional ClickListener. The fragment supplies the list in the
 * constructor and registers the listener through setClickListener.
 */
package com.zensavo.cookeat.debug.page.navigation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.navigation.bean.ViewHolderNavigationPath;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

import java.util.List;

class DebugNavigationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NavigationPath> items;
    private ClickListener mClickListener;

    DebugNavigationRecyclerViewAdapter(List<NavigationPath> items) {
        this.items = items;
    }

    /**
     * All rows share one view type, so onCreateViewHolder always inflates
     * viewholder_debug_navigation.
     */
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_debug_navigation, parent, false);
        return new ViewHolderNavigationPath(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        configureViewHolder((ViewHolderNavigationPath) holder, position);
    }

    private void configureViewHolder(ViewHolderNavigationPath holder, int position) {
        NavigationPath item = this.items.get(position);

        // The position is read from the holder at click time, not captured at bind time, so a row
        // whose position has shifted reports its current item. Each rebind replaces the listener
        // left on the recycled view.
        holder.itemView.setOnClickListener(v -> {
            // The field is read at click time, so a listener set after binding still takes effect.
            // With no listener set, taps do nothing.
            if (mClickListener != null) {
                mClickListener.onItemClick(
                        items.get(holder.getAdapterPosition())
                );
            }
        });

        if (item != null) {
            holder.textViewNavigationPathTag.setText(item.getTag());
            holder.textViewNavigationPathUri.setText(item.getUri().toString());
        }
    }

    void setClickListener(ClickListener clickListener){
        mClickListener = clickListener;
    }

    /**
     * Receives the NavigationPath of the tapped row.
     */
    interface ClickListener{
        void onItemClick(NavigationPath navigationPath);
    }
}
