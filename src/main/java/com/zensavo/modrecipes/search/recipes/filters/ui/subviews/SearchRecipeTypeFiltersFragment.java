/*
 * Shows a recipe-type filter as an All / Brand / UGC segmented choice, with a child fragment below
 * it listing the sub-filters for the chosen segment. The current choice is read from and written
 * to the RecipesSearchApi singleton for the fragment's search body type and filter type. When the
 * segment changes, the old choice is read first, then sub-filters that the new segment does not
 * offer are removed. Next the new choice is reported to mOnFilterChangedListener and the child
 * fragment is replaced. Events from the child are relayed upward through the same listener.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersContract;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * SearchRecipeTypeFiltersFragment filter list of filterTypes
 */

public class SearchRecipeTypeFiltersFragment extends AbsSearchFiltersFragment implements OnFilterChangedListener,
        SearchPresenterView {

    /**
     * Container whose id is where the child sub-filters fragment is placed and later looked up
     * with findFragmentById.
     */
    FrameLayout mFlContainer;

    protected SegmentedGroup mSegmentedGroup;
    protected RadioButton mRbAll;
    protected RadioButton mRbBrand;
    protected RadioButton mRbUGC;

    /**
     * Sub-filter lists per segment, filled once in onCreate from string-array resources and handed
     * to each new child fragment.
     */
    final List<FilterType> mFilterTypesAll = new ArrayList<>();
    final List<FilterType> mFilterTypesBrand = new ArrayList<>();
    final List<FilterType> mFilterTypesUGC = new ArrayList<>();

    private static final String KEY_FILTER_TYPE = "KEY_FILTER_TYPE";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY";

    // set while clear() is resetting the selection to ALL
    private boolean mIsClearing = false;

    /**
     * Goes true after the first checked-change callback following a state restore, which is
     * swallowed so the restored selection does not re-add a filter or replace the restored child.
     */
    private boolean mIsRestoringState = false;

    /**
     * Method that create a SearchRecipeTypeFiltersFragment
     *
     * @param filterType     FilterType, the current filter type associated
     * @param title          Title of the Filter category
     * @param recipesSearchBodyType RecipesSearchBody that is using this type of Selector
     * @return SearchRecipeTypeFiltersFragment
     */
    public static SearchRecipeTypeFiltersFragment newInstance(FilterType filterType, String title, RecipesSearchApi.SEARCH_BODY_TYPE recipesSearchBodyType) {
        // FilterType travels as a Serializable and the body type as its enum name, which onCreate
        // turns back into the constant with valueOf.
        SearchRecipeTypeFiltersFragment searchRecipeTypeSubFiltersFragment = new SearchRecipeTypeFiltersFragment();

        // create bundle and set args
        final Bundle args = new Bundle();
        args.putSerializable(KEY_FILTER_TYPE, filterType);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_RECIPES_SEARCH_BODY, recipesSearchBodyType.name());
        searchRecipeTypeSubFiltersFragment.setArguments(args);
        return searchRecipeTypeSubFiltersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mFilterType = (FilterType) args.getSerializable(KEY_FILTER_TYPE);
            mTitle = args.getString(KEY_TITLE);
            // valueOf throws if the argument is missing or not a constant name, so this fragment
            // should be built through newInstance.
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(args.getString(KEY_RECIPES_SEARCH_BODY));
        }
        // Each entry must be the exact name of a FilterType constant, because valueOf below throws
        // IllegalArgumentException on anything else.
        final String[] filtersAll = getResources().getStringArray(R.array.recipe_type_all_subfilters);
        final String[] filtersBrand = getResources().getStringArray(R.array.recipe_type_brand_subfilters);
        final String[] filtersUGC = getResources().getStringArray(R.array.recipe_type_ugc_subfilters);

        if (filtersAll != null) {
            for (String filter : filtersAll) {
                mFilterTypesAll.add(FilterType.valueOf(filter));
            }
        }

        if (filtersBrand != null) {
            for (String filter : filtersBrand) {
                mFilterTypesBrand.add(FilterType.valueOf(filter));
            }
        }

        if (filtersUGC != null) {
            for (String filter : filtersUGC) {
                mFilterTypesUGC.add(FilterType.valueOf(filter));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_recipe_type_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textViewTitle = (TextView) view.findViewById(R.id.tv_recipe_type_filter_title);
        // mTitle comes from the arguments, so a fragment created without a title would fail here.
        textViewTitle.setText(mTitle.toUpperCase());

        mSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.sg_recipe_type_filter);

        mFlContainer = (FrameLayout) view.findViewById(R.id.fl_recipe_type_filters_container);
        mRbAll = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_all);
        mRbBrand = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_brand);
        mRbUGC = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_ugc);

        // On a fresh start the child is created here. After a restore the child fragment manager
        // has already recreated the child, and only the listener, which is not saved, has to be
        // attached again.
        if (savedInstanceState == null) {
            addSubFiltersFragment();
        } else {
            SearchRecipeTypeSubFiltersFragment searchRecipeTypeSubFiltersFragment = (SearchRecipeTypeSubFiltersFragment) getChildFragmentManager().findFragmentById(mFlContainer.getId());
            searchRecipeTypeSubFiltersFragment.setOnFilterChangedListener(this);
        }

        // The Brand segment's label comes from the module configuration and not from the layout.
        mRbBrand.setText(RecipesApi.getInstance().getModuleConfiguration().getBrandLabel());

        // Registered after addSubFiltersFragment has checked the initial segment, so that first
        // check runs no callback.
        mSegmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (savedInstanceState != null && !mIsRestoringState) {

                mIsRestoringState = true;
                return;
            }

            SearchRecipeTypeSubFiltersFragment searchRecipeTypeSubFiltersFragment = null;

            // Read before onFilterAdded below changes the stored value, so this still holds the
            // previous type, or null when All was selected.
            String oldRecipeType = getSelectedRecipeType();

            // Stays null for All, which getSubFiltersForRecipeType maps to the All list.
            String newRecipeType = null;

            if (mRbBrand.getId() == checkedId) {

                newRecipeType = "BRAND";

            } else if (mRbUGC.getId() == checkedId) {

                newRecipeType = "UGC";

            }

            // Example: going from BRAND to UGC removes from the search body each Brand sub-filter
            // whose key is absent from the UGC list.
            resetSubFilters(oldRecipeType, newRecipeType);

            if (mRbAll.getId() == checkedId) {

                // clear() sets mIsClearing, so a reset to All does not report a removal of its own
                // while the rest of the filters are being cleared.
                if (!mIsClearing) {

                    // A null value drops the recipe-type filter as a whole instead of one value.
                    mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
                }

                searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment
                        .newInstance(mFilterTypesAll, mSearchBodyType);

            } else if (mRbBrand.getId() == checkedId) {

                mOnFilterChangedListener.onFilterAdded(mFilterType, "BRAND");

                searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment
                        .newInstance(mFilterTypesBrand, mSearchBodyType);

            } else if (mRbUGC.getId() == checkedId) {

                mOnFilterChangedListener.onFilterAdded(mFilterType, "UGC");

                searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment
                        .newInstance(mFilterTypesUGC, mSearchBodyType);

            }

            if (searchRecipeTypeSubFiltersFragment != null) {

                // Each new child needs this fragment as its listener so that its sub-filter events
                // are relayed upward.
                searchRecipeTypeSubFiltersFragment.setOnFilterChangedListener(this);

                getChildFragmentManager().beginTransaction().replace(mFlContainer.getId(), searchRecipeTypeSubFiltersFragment).commit();
            }
        });
    }

    /**
     * Clear all the values, repopulate list
     */
    @Override
    public void clear() {

        // The flag is needed only while setChecked can fire the segment listener, and it is reset
        // at the end.
        mIsClearing = true;

        mRbAll.setChecked(true);

        SearchRecipeTypeSubFiltersFragment searchRecipeTypeSubFiltersFragment = (SearchRecipeTypeSubFiltersFragment) getChildFragmentManager().findFragmentById(mFlContainer.getId());
        // Clears whichever child fragment the container currently holds. There must be one, or
        // this call fails.
        searchRecipeTypeSubFiltersFragment.clear();

        mIsClearing = false;
    }

    @Override
    public void onFilterAdded(FilterType filterType, String value) {

        // Relays a child sub-filter event unchanged to this fragment's own listener.
        mOnFilterChangedListener.onFilterAdded(filterType, value);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String value) {

        mOnFilterChangedListener.onFilterRemoved(filterType, value);
    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {

        // Do nothing
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {

        // The parent fragment must implement SearchPresenterView, or this cast throws.
        return ((SearchPresenterView) getParentFragment()).getSearchPresenter();
    }

    /**
     * Picks the segment and child list from the stored recipe type. An unknown or absent value
     * falls back to All.
     */
    private void addSubFiltersFragment() {

        String selectedRecipeType = getSelectedRecipeType();

        SearchRecipeTypeSubFiltersFragment searchRecipeTypeSubFiltersFragment;

        // Matching ignores case, so a stored "brand" also selects the Brand segment.
        if ("BRAND".equalsIgnoreCase(selectedRecipeType)) {

            mSegmentedGroup.check(R.id.rb_recipe_type_filter_brand);
            searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesBrand, mSearchBodyType);

        } else if ("UGC".equalsIgnoreCase(selectedRecipeType)) {

            mSegmentedGroup.check(R.id.rb_recipe_type_filter_ugc);
            searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesUGC, mSearchBodyType);

        } else {

            mSegmentedGroup.check(R.id.rb_recipe_type_filter_all);
            searchRecipeTypeSubFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesAll, mSearchBodyType);

        }

        searchRecipeTypeSubFiltersFragment.setOnFilterChangedListener(this);

        getChildFragmentManager().beginTransaction().replace(mFlContainer.getId(), searchRecipeTypeSubFiltersFragment).commit();
    }

    /**
     * Method to get the current recipe type filter selected.
     * @return A recipe type filter value (BRAND or UGC) or null if none
     */
    @Nullable
    private String getSelectedRecipeType() {
        Set<String> currentValues = RecipesSearchApi.getInstance().
                getFilterValues(mSearchBodyType, mFilterType);
        // Only the first value of the set is used. An empty or null set means no type is chosen,
        // which is treated as All.
        return currentValues != null && !currentValues.isEmpty() ? currentValues.iterator().next() : null;
    }

    /**
     * Compare the old RecipeType Sub Filters with the new coming values and remove the unused ones
     * if any needed.
     *
     * @param oldRecipeType The old recipe type filter
     * @param newRecipeType The new recipe type filter
     */
    private void resetSubFilters(@Nullable String oldRecipeType, @Nullable String newRecipeType) {
        List<FilterType> oldSubFilters = getSubFiltersForRecipeType(oldRecipeType);
        List<FilterType> newSubFilters = getSubFiltersForRecipeType(newRecipeType);

        // Remove old sub filters if needed
        for (FilterType oldSubFilter : oldSubFilters) {
            boolean mustRemove = true;

            // If the old sub filter v.s. the new ones
            for (FilterType newSubFilter : newSubFilters) {
                // Keys are compared ignoring case, and a match anywhere in the new list keeps the
                // old sub-filter.
                if (newSubFilter.getKey().equalsIgnoreCase(oldSubFilter.getKey())) {
                    // The new sub filters has the old one, nothing to do
                    mustRemove = false;
                }
            }

            // The old sub filter is not available in new ones, remove it
            if (mustRemove) {
                RecipesSearchApi.getInstance().removeFilter(mSearchBodyType, oldSubFilter);
            }
        }
    }

    /**
     * Retrieve the correct sub filters associated to the recipe type
     * @param recipeType The selected recipe type
     * @return The correct sub filters liste
     */
    private List<FilterType> getSubFiltersForRecipeType(@Nullable String recipeType) {
        // The casts hold because all three fields are created as ArrayList. Null or any unmatched
        // type yields the All list.
        ArrayList<FilterType> subFilters;
        if ("BRAND".equalsIgnoreCase(recipeType)) {
            subFilters = (ArrayList<FilterType>)mFilterTypesBrand;
        } else if ("UGC".equalsIgnoreCase(recipeType)) {
            subFilters = (ArrayList<FilterType>)mFilterTypesUGC;
        } else {
            subFilters = (ArrayList<FilterType>)mFilterTypesAll;
        }
        return subFilters;
    }
}
