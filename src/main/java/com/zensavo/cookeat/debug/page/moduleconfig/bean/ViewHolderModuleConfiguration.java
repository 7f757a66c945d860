/*
 * Holds the five TextViews of a module configuration row. They are found once by id when the row
 * is created, so the code that binds a row writes the module name, base URL, language, market and
 * API key straight into them.
 */
package com.zensavo.cookeat.debug.page.moduleconfig.bean;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;

/**
 * Row of the module configuration debug page (viewholder_debug_module_config).
 */
public class ViewHolderModuleConfiguration extends RecyclerView.ViewHolder {

    /**
     * Public final fields that the binding code reads directly. An id missing from the layout
     * leaves its field null.
     */
    public final TextView tvModuleName;
    public final TextView tvModuleBaseUrl;
    public final TextView tvModuleLang;
    public final TextView tvModuleMarket;
    public final TextView tvModuleApiKey;

    public ViewHolderModuleConfiguration(@NonNull View itemView) {
        super(itemView);
        tvModuleName = itemView.findViewById(R.id.tv_debug_module_name);
        tvModuleBaseUrl = itemView.findViewById(R.id.tv_debug_module_base_url);
        tvModuleLang = itemView.findViewById(R.id.tv_debug_module_lang);
        tvModuleMarket = itemView.findViewById(R.id.tv_debug_module_market);
        tvModuleApiKey = itemView.findViewById(R.id.tv_debug_module_api_key);
    }
}
