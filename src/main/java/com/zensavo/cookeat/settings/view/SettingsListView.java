/*
 * Builds one settings group as a vertical layout: an inflated header text above a RecyclerView
 * whose rows come from a SettingsListViewAdapter made in the constructor and kept for the view's
 * life. Rows are added through addItem, and highlighting is passed straight to the adapter. A
 * screen holding several groups can call onSettingsItemClick on each with the tapped row's id, and
 * only the group that owns that id keeps a highlight.
 */
package com.zensavo.cookeat.settings.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;

import java.util.UUID;

/**
 * A group of the settings menu: an optional header above its rows.
 */
public class SettingsListView extends LinearLayout {

    private final SettingsListViewAdapter mAdapter;

    public SettingsListView(@NonNull Context context, @Nullable SettingsListViewAdapter.OnItemClick onItemClick) {
        // A null header leaves the header view hidden, as the second constructor shows.
        this(context, null, onItemClick);
    }

    public SettingsListView(@NonNull Context context, @Nullable String header,
                            @Nullable SettingsListViewAdapter.OnItemClick onItemClick) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children go inside this LinearLayout; that is why
        // the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.view_settings_list, this, true);

        TextView headerView = findViewById(R.id.tv_settings_list_header);
        headerView.setText(header);
        // A null or empty header is GONE, so it takes no space above the rows.
        headerView.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);

        mAdapter = new SettingsListViewAdapter(onItemClick);
        RecyclerView recyclerView = findViewById(R.id.rv_settings_list);
        // Nested scrolling is turned off, so scrolls on the rows are not dispatched as nested
        // scrolls to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    public void addItem(@NonNull String title, @NonNull View.OnClickListener listener) {
        mAdapter.addItem(title, listener);
    }

    public void highlightFirstElement() {
        mAdapter.highlightFirst();
    }

    /**
     * A row was tapped in one of the groups: this group highlights it if it is one of its own, and
     * clears its highlight otherwise.
     */
    public void onSettingsItemClick(@NonNull UUID id) {
        mAdapter.highlight(id);
    }
}
