/*
 * Builds its three text views in code and lays them out in one horizontal row. The count takes the
 * remaining width, and the sort and filter views sit at the end. The filter view stays hidden
 * until a non-null filter listener is set, and hasFilter reads back that visibility. Setting the
 * count text shows nothing by itself, and the count may be set before or after the listener.
 */
package com.zensavo.modrecipes.recipes.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Header of a recipes list: how many recipes were found, the active sort (a click opens the sort
 * choice) and, once a filter listener is set, the number of active filters (a click opens the
 * filters).
 */
public class RecipesFilterHeaderHolder extends LinearLayout {

    private final TextView mTvRecipeCount;
    private final TextView mTvSort;
    private final TextView mTvFilter;

    public RecipesFilterHeaderHolder(Context context) {
        this(context, null);
    }

    public RecipesFilterHeaderHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mTvRecipeCount = new TextView(context);
        mTvSort = new TextView(context);
        mTvFilter = new TextView(context);
        // Hidden from the start; only setFilterClickListener shows it.
        mTvFilter.setVisibility(GONE);

        // Width 0 with weight 1 lets the count fill the space left over, pushing sort and filter
        // to the end of the row.
        addView(mTvRecipeCount, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mTvSort, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTvFilter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRecipeCount(int count) {
        // The count is passed twice: once to pick the plural form, once as the format argument.
        mTvRecipeCount.setText(getResources().getQuantityString(R.plurals.recipes_list_count, count, count));
    }

    public void setSortText(String sort) {
        mTvSort.setText(sort);
    }

    public void setSortClickListener(View.OnClickListener listener) {
        mTvSort.setOnClickListener(listener);
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        mTvFilter.setOnClickListener(listener);
        // Passing null clears the listener and hides the filter view again.
        mTvFilter.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public boolean hasFilter() {
        // True exactly when a non-null filter listener was last set, since only that method and
        // the constructor change this visibility.
        return mTvFilter.getVisibility() == VISIBLE;
    }

    public void setFilterCount(int count) {
        // Updates only the text; visibility is still governed by the listener.
        mTvFilter.setText(getResources().getString(R.string.recipes_list_filter_count, count));
    }
}
