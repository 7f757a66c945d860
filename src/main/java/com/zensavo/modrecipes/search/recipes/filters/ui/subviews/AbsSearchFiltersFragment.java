package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.support.v4.app.Fragment;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * A pane of the recipe filter screen: it shows the current value of one filter of a search body
 * and tells its listener what the user sets.
 */
public abstract class AbsSearchFiltersFragment extends Fragment {

    protected FilterType mFilterType;
    protected String mTitle;
    protected RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    protected OnFilterChangedListener mOnFilterChangedListener;

    public void setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        mOnFilterChangedListener = onFilterChangedListener;
    }

    /**
     * Shows the pane without a value; the listener is not told.
     */
    public abstract void clear();
}
