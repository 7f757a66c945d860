/*
 * Finds the tag and URI TextViews of a navigation path row once, when the row is created. It
 * exposes them as public final fields for the code that binds each path.
 */
package com.zensavo.cookeat.debug.page.navigation.bean;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;

/**
 * Row of the navigation debug page (viewholder_debug_navigation): a path's tag and URI.
 */
public class ViewHolderNavigationPath extends RecyclerView.ViewHolder {

    public final TextView textViewNavigationPathTag;
    public final TextView textViewNavigationPathUri;

    public ViewHolderNavigationPath(@NonNull View itemView) {
        super(itemView);
        textViewNavigationPathTag = itemView.findViewById(R.id.tv_debug_navigation_path_tag);
        textViewNavigationPathUri = itemView.findViewById(R.id.tv_debug_navigation_path_uri);
    }
}
