/*
 * Shows recipe results in a staggered grid and acts as the view side of RecipesContract. The
 * presenter pushes data in through showRecipes, showNoRecipes and showLoadingRecipesState. The
 * fragment asks the presenter for pages when the list is scrolled, when retry is pressed or when
 * the sort changes. The grid adapter and the endless scroll listener are shared state, and a
 * first-page load resets both. setPresenter must run before onCreateView and onResume, because
 * both read mPresenter. An optional header shows the sort, filter and count controls, and a tile
 * for creating a recipe can be inserted into the grid.
 */
package com.zensavo.modrecipes.recipes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.analytics.TileUgcRecipeButtonEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeDisplayEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.EndlessRecyclerViewScrollListener;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.recipes.adapter.RecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeFoodCookingAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.RecipeSearchGridRecyclerViewAdapter;
import com.zensavo.modrecipes.recipes.adapter.StaggeredGridLayoutManagerWrapper;
import com.zensavo.modrecipes.recipes.header.RecipesFilterHeaderHolder;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of recipes.
 */
public class RecipesFragment<T extends RecipesContract.Presenter> extends Fragment
        implements RecipesContract.View<T>, OnAdapterItemClick {

    public static final String TAG = "RecipesFragment";

    /**
     * Page numbers start here, so a request for this page clears the list instead of appending to
     * it.
     */
    protected static final int FIRST_PAGE = 0;

    /**
     * Listener to notify when a recipe is clicked.
     */
    public interface OnRecipeClickListener {
        void onRecipeClicked(RecipesRecipe recipe);
    }

    public interface OnRecipesShownListener {
        void onRecipesShown();
    }

    public interface OnQueryTextChangedListener {
        void onQueryTextChanged(String newQuery);
    }

    /**
     * Set only through setPresenter, which rejects null; every view callback and lifecycle method
     * below dereferences it.
     */
    protected T mPresenter;

    protected FamiliarRecyclerView mRvRecipes;

    protected RecipeSearchGridRecyclerViewAdapter mRecipesAdapter;

    /**
     * Inflated without a parent and kept detached; showNoRecipes attaches it as a list header, and
     * showRecipes removes it.
     */
    private View mNoRecipesHeaderView;
    /**
     * Stays null when the layout from getLayoutId has no rl_recipes_header, so every use below
     * checks it first.
     */
    private RecipesFilterHeaderHolder mRecipesHeaderLayout;

    private LoadingWidget mLoadingView;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private OnRecipeClickListener mOnRecipeClickListener;
    private OnRecipesShownListener mOnRecipesShownListener;
    private View.OnClickListener mOnFiltersClickListener;

    public static RecipesFragment newInstance() {
        return new RecipesFragment<>();
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // The null root gives a view with no parent, which lets it be added to and removed from
        // the list as a header later.
        mNoRecipesHeaderView = inflater.inflate(getNoRecipeLayoutId(), null, false);

        // recipe header
        if (view.findViewById(R.id.rl_recipes_header) != null) {
            mRecipesHeaderLayout = (RecipesFilterHeaderHolder) view.findViewById(R.id.rl_recipes_header);
            // A filter listener set through setOnFiltersClickListener before the view existed is
            // attached here.
            setRecipesHeaderLayoutFilterClickListener();
        }

        mRvRecipes = (FamiliarRecyclerView) view.findViewById(R.id.frv_home);
        mRvRecipes.setLayoutManager(new StaggeredGridLayoutManagerWrapper(
                getActivity().getResources().getInteger(R.integer.recipes_numColumnsReyclerView),
                StaggeredGridLayoutManager.VERTICAL));



        mLoadingView = (LoadingWidget) view.findViewById(R.id.lw_recipes);
        // A subclass can take over retry by returning true from onRetryButtonClicked; otherwise
        // the widget shows loading and the presenter reloads its last page.
        mLoadingView.setOnRetryClickListener(v -> {
            if (!onRetryButtonClicked()) {
                mLoadingView.setState(LoadingWidget.STATE.LOADING);
                mPresenter.reloadRecipesLastPage();
            }
        });

        mScrollListener = new EndlessRecyclerViewScrollListener(
                (StaggeredGridLayoutManager)mRvRecipes.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                if (page * 50 <= totalItemsCount) {
                    loadRecipePage(page);
                }
            }
        };
        mRvRecipes.addOnScrollListener(mScrollListener);
        mRvRecipes.setOnItemClickListener(getOnItemClickListener());
        mRecipesAdapter = new RecipeSearchGridRecyclerViewAdapter();
        mRvRecipes.setAdapter(mRecipesAdapter);
        mRvRecipes.setHasFixedSize(true);

        if (mRecipesHeaderLayout != null) {
            mRecipesHeaderLayout.setSortClickListener(v -> onShowSortDialogClicked());
            // The presenter must already be set here, because its search body picks the sort label.
            mRecipesHeaderLayout.setSortText(getString(mPresenter.getActiveSort().getTitleStringResValue()));
        }

        return view;
    }

    @NonNull
    protected FamiliarRecyclerView.OnItemClickListener getOnItemClickListener() {
        // The item is looked up by adapter position, and its own click listener handles the click.
        // For recipe models that listener is this fragment, and for the creation tile it is the
        // anonymous listener built in showRecipes.
        return (parent, view, position) -> {
            AbsAdapterModel item = mRecipesAdapter.getItems().get(position);
            item.getClickListener().onItemClick(getContext(), item);
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter is started again each time the fragment returns
        // to the foreground.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener built in onCreateView; a new one is created with the next view.
        mRvRecipes.removeOnScrollListener(mScrollListener);
        super.onDestroyView();
    }

    /**
     * Allows subclasses to fully override layout id.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_recipes;
    }

    /**
     * Allows subclasses to fully override "no recipe" header layout id.
     */
    @LayoutRes
    protected int getNoRecipeLayoutId() {
        return R.layout.view_recipes_no_recipes_grid_header;
    }

    protected void onShowSortDialogClicked() {
        // Passing false hides the first sort type from the dialog.
        showSortDialog(false);
    }

    public void setOnRecipeClickListener(OnRecipeClickListener listener) {
        mOnRecipeClickListener = listener;
    }

    private void notifyOnRecipeClicked(RecipesRecipe recipe) {
        if (mOnRecipeClickListener != null) {
            mOnRecipeClickListener.onRecipeClicked(recipe);
        }
    }

    public void setOnRecipesShownListener(OnRecipesShownListener listener) {
        mOnRecipesShownListener = listener;
    }

    private void notifyOnRecipesShown() {
        if (mOnRecipesShownListener != null) {
            mOnRecipesShownListener.onRecipesShown();
        }
    }

    /**
     * A first-page request resets the endless scroll counters and empties the grid before the
     * presenter loads. Without this, new results would be appended after the old ones.
     */
    protected void loadRecipePage(int page) {
        if (page == FIRST_PAGE) {
            mScrollListener.resetState();
            mRecipesAdapter.removeAllItems();
        }

        mPresenter.loadRecipes(page);
    }

    protected void loadIngredientAutoComplete() {
        mPresenter.loadIngredientAutoComplete();
    }

    //region Contract methods
    @Override
    public void setPresenter(T presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The fragment counts as active while it is attached to its activity, so the presenter can
        // skip view updates once it is detached.
        return isAdded();
    }

    @Override
    public void showRecipes(List<RecipesRecipe> recipesRecipes, int totalCount, int currentPage, boolean isLockingEnabled) {
        // Any "no recipes" header from an earlier empty result is dropped as soon as real results
        // arrive.
        mRvRecipes.removeHeaderView(mNoRecipesHeaderView);
        mLoadingView.setState(LoadingWidget.STATE.VALID);

        // A page at or below the first one replaces the current items; later pages are appended.
        if (currentPage <= FIRST_PAGE) {
            mRecipesAdapter.getItems().clear();
        }

        final List<AbsAdapterModel> adapterModels = new ArrayList<>();
        for (RecipesRecipe recipe : recipesRecipes) {
            // Food-cooking recipes get their own model, which is never locked; only other recipes
            // are checked for newness and locking.
            if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                adapterModels.add(new RecipeFoodCookingAdapterModel(R.layout.item_recipes_food_cooking, this, recipe));
            } else {
                boolean isNewRecipe = RecipesHelper.isNewRecipe(getContext(), recipe);
                RecipeAdapterModel model = new RecipeAdapterModel(getActivity(), R.layout.item_recipes, this, recipe, isNewRecipe);
                // A recipe is locked only when locking is on for this batch and RecipesHelper
                // marks the recipe as lockable.
                model.setLocked(isLockingEnabled && RecipesHelper.isLockableRecipe(recipe));
                adapterModels.add(model);
            }
        }

        mRecipesAdapter.addItems(adapterModels);

        // The creation tile is added only on the first page, when the subclass allows it, UGC is
        // on, a creation URL exists, no brand filter is selected and at least four items are
        // present. The four-item minimum keeps insertion index 4 within the list; with 10 results,
        // the tile becomes the fifth cell.
        if (canShowUgcCreationIncitement() && mPresenter.isUgcEnabled() && mPresenter.getCreateRecipeUrl() != null && currentPage == FIRST_PAGE
                && !RecipesSearchApi.getInstance().isBrandRecipeFilterSelected(mPresenter.getSearchBodyType())
                && mRecipesAdapter.getItemCount() >= 4) {


            sendDisplayTileEventToEventCollector();
            addItemToRecyclerView(new CreateRecipeAdapterModel(R.layout.item_recipes_create_ugc_recipe,
                    new OnAdapterItemClick() {

                        @Override
                        public void onItemClick(Context context, AbsAdapterModel item) {
                            sendClickOnTileEventToEventCollector();
                            // The URL is read again at click time, so the current presenter value
                            // is used rather than the one checked when the tile was added.
                            String createRecipeUrl = mPresenter.getCreateRecipeUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(createRecipeUrl));
                            startActivity(intent);
                        }
                    }), 4);
        }

        notifyOnRecipesShown();
        // The header's recipe count shows the total reported by the presenter, not the number of
        // items loaded so far.
        setHeaderFiltersCount(totalCount);
    }

    /**
     * Enables or disables recipe locking.
     */
    @Override
    public void updateRecipesLocking(boolean enableLocking) {
        mRecipesAdapter.setLockingEnabled(enableLocking);
    }

    @Override
    public void showIngredientAutoComplete(List<String> autoCompleteResult) {

    }

    @Override
    public void showLoadingRecipesState(LoadingWidget.STATE state) {
        mLoadingView.setState(state);
    }

    @Override
    public void showNoRecipes(boolean isFromUserAction) {

        // Only a user-triggered empty result shows the "no recipes" header, and the loading widget
        // is set to valid so the header is visible. Otherwise any existing header is removed.
        if (isFromUserAction) {
            mLoadingView.setState(LoadingWidget.STATE.VALID);
            // The header change is posted, so it runs on a later pass of this thread's message
            // loop, after removeAllItems below has emptied the adapter.
            new Handler().post(() -> mRvRecipes.addHeaderView(mNoRecipesHeaderView));
        } else {
            new Handler().post(() -> mRvRecipes.removeHeaderView(mNoRecipesHeaderView));
        }

        setHeaderFiltersCount(0);
        mRecipesAdapter.removeAllItems();

    }

    @Override
    public boolean hasContent() {
        // Counts every adapter item, including a creation tile, not only recipes.
        return mRecipesAdapter.getItemCount() > 0;
    }

    @Override
    public void resetState() {
        // Both checks matter because this can be called before onCreateView has created the
        // listener and the adapter.
        if (mScrollListener != null) {
            mScrollListener.resetState();
        }
        if (mRecipesAdapter != null) {
            mRecipesAdapter.removeAllItems();
        }
    }

     public int getItemsCount() {
        return mRecipesAdapter.getItemCount();
    }

    public void addItemToRecyclerView(AbsAdapterModel item, int position) {
        mRecipesAdapter.addItem(item, position);
    }

    public boolean hasAtLeastOneInstanceOfItemType(String itemType) {
        for(AbsAdapterModel item : mRecipesAdapter.getItems()) {
            // TextUtils.equals treats two null types as equal, so a null itemType matches items
            // with no type.
            if (TextUtils.equals(item.getType(), itemType)) {
                return true;
            }
        }
        return false;
    }

    public void removeItemToRecyclerView(int position) {
        mRecipesAdapter.removeItem(position);
    }
    //endregion

    //region Sort methods

    /**
     * Displays a dialog to edit recipes sort.
     * The first {@link RecipesSearchSortType} is skipped unless "all" is included.
     */
    protected void showSortDialog(boolean includeAll) {

        // With includeAll false, the first enum value is left out of the dialog, and every dialog
        // index is one less than the enum ordinal.
        final int offset = includeAll ? 0 : 1;
        // With an active sort of ordinal 2 and offset 1, the dialog preselects row 1.
        final int selectedIndex = mPresenter.getActiveSort().ordinal() - offset;
        final List<String> items = new ArrayList<>();
        for (int i = offset; i < RecipesSearchSortType.values().length; i++) {
            // Sort types whose title resource is -1 or lower get no row.
            if (RecipesSearchSortType.values()[i].getTitleStringResValue() > -1) {
                items.add(getString(RecipesSearchSortType.values()[i].getTitleStringResValue()));
            }
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.recipes_menu_search_sort_android))
                .setSingleChoiceItems(items.toArray(new String[items.size()]), selectedIndex, (dialog, which) -> {
                    // Choosing the row that is already selected only closes the dialog. Any other
                    // row is mapped back to an enum value by adding the offset, and the list is
                    // reloaded from page 0. For example, row 0 with offset 1 selects values()[1].
                    if (which != selectedIndex) {
                        // The persist flag is true, so a sort picked in the dialog is saved
                        // through the presenter.
                        editSort(RecipesSearchSortType.values()[which + offset], true);
                        mRecipesAdapter.removeAllItems();
                        mPresenter.loadRecipes(0);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    protected void editSort(RecipesSearchSortType sort) {
        editSort(sort, false);
    }

    protected void editSort(RecipesSearchSortType sort, boolean persist) {
        // Does nothing when the sort is unchanged, so the header text, presenter state and saved
        // sort are left alone.
        if (mPresenter.getActiveSort() != sort) {
            if (mRecipesHeaderLayout != null) {
                mRecipesHeaderLayout.setSortText(getString(sort.getTitleStringResValue()));
            }
            mPresenter.setSortType(sort);
            if (persist) {
                // Only the two-argument call with persist true saves the sort; the one-argument
                // overload changes it for the current session only.
                mPresenter.saveSelectedSort();
            }
        }
    }

    //endregion

    //region Filter methods

    private void setHeaderFiltersCount(int totalCount) {
        if (mRecipesHeaderLayout != null) {
            mRecipesHeaderLayout.setRecipeCount(totalCount);

            // The active filter count is shown only when the header has a filter control; the
            // recipe count is always updated.
            if (mRecipesHeaderLayout.hasFilter()) {
                mRecipesHeaderLayout.setFilterCount(mPresenter.getActiveFiltersCount());
            }
        }
    }


    /**
     * =================================================
     * ANALYTICS
     * =================================================
     */

    private void sendClickOnTileEventToEventCollector() {
        // The event collector comes from the module configuration and may be null, in which case
        // no click event is recorded.
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null) {
            TileUgcRecipeButtonEvent event = new TileUgcRecipeButtonEvent();
            event.setTileUgcAction("UGC_redirection");
            gsEventCollector.collectEvent(event);
        }
    }

    private void sendDisplayTileEventToEventCollector() {
        // Fires when the creation tile is added in showRecipes, so a display event is sent each
        // time a first page qualifies for the tile.
        GSEventCollector gsEventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (gsEventCollector != null) {
            TileUgcRecipeDisplayEvent event = new TileUgcRecipeDisplayEvent();
            gsEventCollector.collectEvent(event);
        }
    }

    /**
     * Return true from an override to handle retry without the default reload.
     */
    protected boolean onRetryButtonClicked() {
        return false;
    }

    /**
     * Override and return false to keep the creation tile out of the grid.
     */
    protected boolean canShowUgcCreationIncitement() {
        return true;
    }

    public void setOnFiltersClickListener(View.OnClickListener onFiltersClickListener) {
        // May be called before or after onCreateView; both paths call
        // setRecipesHeaderLayoutFilterClickListener, so the listener is attached once both the
        // header and the listener exist.
        mOnFiltersClickListener = onFiltersClickListener;
        setRecipesHeaderLayoutFilterClickListener();
    }

    private void setRecipesHeaderLayoutFilterClickListener() {
        if (mRecipesHeaderLayout != null && mOnFiltersClickListener != null) {
            mRecipesHeaderLayout.setFilterClickListener(mOnFiltersClickListener);
        }
    }

    //endregion

    @Override
    public void onItemClick(Context context, AbsAdapterModel item) {
        // Only the two recipe model types carry a recipe; clicks on any other model, or on a model
        // without a recipe, reach no listener.
        RecipesRecipe recipe = null;
        if (item instanceof RecipeAdapterModel) {
            recipe = ((RecipeAdapterModel) item).getRecipe();
        } else if (item instanceof RecipeFoodCookingAdapterModel) {
            recipe = ((RecipeFoodCookingAdapterModel) item).getRecipe();
        }
        if (recipe != null) {
            notifyOnRecipeClicked(recipe);
        }
    }
}
