/*
 * Shows DebugModuleConfiguration entries in a RecyclerView, one row per entry, with the module's
 * name, base URL, language, market and API key. The list is passed in once through the constructor
 * and the adapter only reads it.
 */
package com.zensavo.cookeat.debug.page.moduleconfig;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.DebugModuleConfiguration;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.ViewHolderModuleConfiguration;

import java.util.List;

class DebugModuleConfigurationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DebugModuleConfiguration> items;

    DebugModuleConfigurationRecyclerViewAdapter(List<DebugModuleConfiguration> items) {
        this.items = items;
    }

    /**
     * Every position reports the same view type, so onCreateViewHolder ignores viewType and one
     * layout serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return null != items ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_debug_module_config, parent, false);
        return new ViewHolderModuleConfiguration(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolderModuleConfiguration.
        configureViewHolder((ViewHolderModuleConfiguration) holder, position);
    }

    private void configureViewHolder(ViewHolderModuleConfiguration holder, int position) {
        DebugModuleConfiguration item = this.items.get(position);
        // A null entry leaves the row's text views unchanged, so a recycled holder keeps whatever
        // text it showed last.
        if (item != null) {
            holder.tvModuleName.setText(item.getModuleName());
            holder.tvModuleBaseUrl.setText(item.getBaseUrl());
            holder.tvModuleLang.setText(item.getLang());
            holder.tvModuleMarket.setText(item.getMarket());
            holder.tvModuleApiKey.setText(item.getApiKey());
        }
    }
}
