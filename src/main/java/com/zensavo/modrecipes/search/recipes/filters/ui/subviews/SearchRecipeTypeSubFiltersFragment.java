/*
 * Shows one child filter pane for each supported filter type given at creation, and passes each
 * pane's changes on to its own listener. newInstance stores the filter types and the search body
 * type in the arguments as enum names, and onCreate turns them back into enums. onViewCreated
 * makes each type's container visible, reuses a pane the child fragment manager already holds
 * there or commits a new one, and sets this fragment as the pane's listener. clear is passed down
 * to each child pane that currently has a view.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters offered under a recipe type: a pane for each of its filter types (duration, rating),
 * whose changes go to this fragment's listener.
 */
public class SearchRecipeTypeSubFiltersFragment extends AbsSearchFiltersFragment implements OnFilterChangedListener {

    private static final String KEY_FILTER_TYPES = "KEY_FILTER_TYPES";
    private static final String KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY";

    private final List<FilterType> mFilterTypes = new ArrayList<>();

    /**
     * Enums go into the Bundle as their name() strings, so [DURATION, RATING] is stored as
     * ["DURATION", "RATING"]. onCreate reads them back with valueOf, so each stored name must
     * still match a constant.
     */
    public static SearchRecipeTypeSubFiltersFragment newInstance(List<FilterType> filterTypes,
                                                                 RecipesSearchApi.SEARCH_BODY_TYPE recipesSearchBodyType) {
        SearchRecipeTypeSubFiltersFragment fragment = new SearchRecipeTypeSubFiltersFragment();
        Bundle args = new Bundle();
        ArrayList<String> names = new ArrayList<>();
        for (FilterType filterType : filterTypes) {
            names.add(filterType.name());
        }
        args.putStringArrayList(KEY_FILTER_TYPES, names);
        args.putString(KEY_RECIPES_SEARCH_BODY, recipesSearchBodyType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The list keeps its order and any duplicates, so onViewCreated handles the types in
            // the order they were given.
            for (String name : args.getStringArrayList(KEY_FILTER_TYPES)) {
                mFilterTypes.add(FilterType.valueOf(name));
            }
            // Sets the inherited field that newPane later passes to every pane it creates, so it
            // must be set before the view is built.
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(args.getString(KEY_RECIPES_SEARCH_BODY));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recipe_type_sub_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (FilterType filterType : mFilterTypes) {
            int containerId = getContainerId(filterType);
            // Only DURATION and RATING have a container. Any other type is skipped and shows no
            // pane.
            if (containerId == View.NO_ID) {
                continue;
            }
            view.findViewById(containerId).setVisibility(View.VISIBLE);
            // After a configuration change, the child manager has already restored the pane in its
            // container. Reusing it avoids committing a second pane on top of it.
            AbsSearchFiltersFragment pane = (AbsSearchFiltersFragment) getChildFragmentManager().findFragmentById(containerId);
            if (pane == null) {
                pane = newPane(filterType);
                // The commit runs later, but the pane object exists now, so the listener can be
                // set on it straight away.
                getChildFragmentManager().beginTransaction().replace(containerId, pane).commit();
            }
            // A pane the framework restored is a new object without this listener, so the listener
            // is set on reused panes as well as new ones.
            pane.setOnFilterChangedListener(this);
        }
    }

    @Override
    public void clear() {
        // Children whose view is not created yet, or is already gone, are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AbsSearchFiltersFragment && fragment.getView() != null) {
                ((AbsSearchFiltersFragment) fragment).clear();
            }
        }
    }

    /**
     * The three callbacks pass each pane's event up unchanged, filter type included, so the parent
     * hears the pane directly.
     */
    @Override
    public void onFilterAdded(FilterType filterType, String value) {
        mOnFilterChangedListener.onFilterAdded(filterType, value);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String value) {
        mOnFilterChangedListener.onFilterRemoved(filterType, value);
    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {
        mOnFilterChangedListener.onFilterOpeningRequested(filterType);
    }

    /**
     * Maps a filter type to the layout container that holds its pane, or View.NO_ID when the
     * layout has no container for it.
     */
    @IdRes
    private static int getContainerId(FilterType filterType) {
        switch (filterType) {
            case DURATION:
                return R.id.fl_search_sub_filter_duration;
            case RATING:
                return R.id.fl_search_sub_filter_rating;
            default:
                return View.NO_ID;
        }
    }

    /**
     * DURATION gets the duration pane and every other type gets the rating pane. Only RATING
     * reaches that branch, because getContainerId filters out all other types.
     */
    private AbsSearchFiltersFragment newPane(FilterType filterType) {
        if (filterType == FilterType.DURATION) {
            return SearchDurationFiltersFragment.newInstance(filterType,
                    getString(R.string.recipes_filters_duration_title), mSearchBodyType);
        }
        return SearchRateFiltersFragment.newInstance(filterType, getString(R.string.recipes_filters_rate_title), mSearchBodyType);
    }
}
