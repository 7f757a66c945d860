package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * Told by a filter pane when the user sets or lifts a value of its filter.
 */
public interface OnFilterChangedListener {

    void onFilterAdded(FilterType filterType, String value);

    /**
     * @param value the value lifted, or null for the whole filter
     */
    void onFilterRemoved(FilterType filterType, @Nullable String value);

    void onFilterOpeningRequested(FilterType filterType);
}
