/*
 * Acts as the view of SearchRecipesFiltersPresenter and as the listener of its one pane, a recipe
 * type pane held as a child fragment. The presenter has to be set before the view is created,
 * because onViewCreated reads its search body type. A value the pane reports goes to the
 * presenter, which updates the shared search body and recounts. The count then comes back through
 * showRecipesCount into the show button's label. The clear button makes the presenter reset the
 * body and then call clearFilters here, which empties the pane. onResume starts the presenter, so
 * the count is reloaded whenever the screen comes to the front.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.AbsSearchFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.OnFilterChangedListener;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchPresenterView;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchRecipeTypeFiltersFragment;

/**
 * The recipe filter screen: the recipe type pane (with the filters of the chosen type), a button
 * that clears them and one that goes back to the recipes, giving how many are left.
 */
public class SearchRecipesFiltersFragment extends Fragment implements SearchRecipesFiltersContract.View,
        OnFilterChangedListener, SearchPresenterView {

    public static final String TAG = "SearchRecipesFiltersFragment";

    private SearchRecipesFiltersContract.Presenter mPresenter;
    private AbsSearchFiltersFragment mRecipeTypePane;
    private Button mBtShowRecipes;

    public static SearchRecipesFiltersFragment newInstance() {
        return new SearchRecipesFiltersFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recipes_filters, container, false);
        // Click handlers read mPresenter when clicked, not when created.
        view.findViewById(R.id.bt_search_filters_clear).setOnClickListener(v -> mPresenter.clearFilters());
        mBtShowRecipes = view.findViewById(R.id.bt_search_filters_show_recipes);
        // Finishing simply returns to the list; the chosen filters are already stored in the
        // shared search body.
        mBtShowRecipes.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager has restored the pane, so it is looked up
        // instead of being added twice.
        mRecipeTypePane = (AbsSearchFiltersFragment) getChildFragmentManager().findFragmentById(R.id.fl_search_filters_recipe_type);
        if (mRecipeTypePane == null) {
            // Uses mPresenter here, so setPresenter must have run before the view is created.
            mRecipeTypePane = SearchRecipeTypeFiltersFragment.newInstance(FilterType.RECIPE_TYPE,
                    getString(R.string.recipes_filters_recipe_type_title), mPresenter.getSearchBodyType());
            getChildFragmentManager().beginTransaction().add(R.id.fl_search_filters_recipe_type, mRecipeTypePane).commit();
        }
        // Set on both new and restored panes, since the listener is a plain field and does not
        // survive recreation.
        mRecipeTypePane.setOnFilterChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the count again each time the screen resumes.
        mPresenter.start();
    }

    @Override
    public void setPresenter(SearchRecipesFiltersContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before showing a count that arrives after the fragment was
        // removed.
        return isAdded();
    }

    @Override
    public void showRecipesCount(int count) {
        // The count picks the plural form and is also the format argument.
        mBtShowRecipes.setText(getResources().getQuantityString(R.plurals.recipes_filters_show_recipes, count, count));
    }

    @Override
    public void clearFilters() {
        // The pane's clear does not notify its listener, so clearing does not send removeFilter
        // calls back to the presenter.
        mRecipeTypePane.clear();
    }

    @Override
    public void onFilterAdded(FilterType filterType, String value) {
        mPresenter.addFilter(filterType, value);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, @Nullable String value) {
        mPresenter.removeFilter(filterType, value);
    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {
        // Every pane is open on this screen.
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        // Gives panes access to the presenter, for example to read the search body type.
        return mPresenter;
    }
}
