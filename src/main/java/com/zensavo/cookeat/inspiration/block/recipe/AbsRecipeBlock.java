/*
 * Builds a horizontal block of recipe tiles for the inspiration screen. load creates a search
 * bounded by modification date and minimum rating and sends it through the recipes data source. On
 * success it turns up to mSearchNeededElement results into tile models held in mItems, which
 * getData returns. The view holder inflates the layout and sets the title; bind stores the
 * navigation listener and routes adapter clicks back to this block. A recipe tile click opens the
 * recipe detail screen and reports the tile's 1-based position, so bind must run before any click.
 */
package com.zensavo.cookeat.inspiration.block.recipe;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemAdapter;
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemsBean;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class AbsRecipeBlock
        implements UIBlock<InspirationUIBlockFactory.TYPE, List<AbsAdapterModel>, UIBlockViewHolder<List<AbsAdapterModel>>>,
        OnAdapterItemClick {

    /**
     * Page index passed to the search; nothing here assigns it, so it stays 0 unless a subclass
     * sets it.
     */
    protected int mSearchPageNumber;
    /**
     * Up to 50 results are requested, but only mSearchNeededElement of them become tiles.
     */
    protected int mSearchPageSize = 50;
    /**
     * Minimum rating handed to the search helper; left at 0 unless a subclass raises it, as
     * RecipeBrandBlock does with 3.
     */
    protected int mSearchMinRatingFilter;
    /**
     * Cap on tiles kept from one response: 50 results with this at 10 give 10 tiles.
     */
    protected int mSearchNeededElement = 10;
    /**
     * A response shorter than this is reported as success with nothing to display: 3 results
     * against the default 4 hide the block.
     */
    protected int mSearchMinDisplayedElement = 4;
    /**
     * Number of months subtracted from the current time to get the oldest modification date
     * searched.
     */
    protected int mSearchMaxMonthFilter = 1;
    protected RecipesApi mRecipesApi;
    private RecipesDataSource mRecipesDataSource;
    private TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE mTileRecipeButtonEventAction;
    /**
     * Assigned only in bind, so recipe clicks rely on a view holder having been bound.
     */
    private OnGoToActivityListener mOnGoToActivityListener;
    /**
     * Single list shared with callers: load replaces its contents, getData returns this same
     * instance, and subclasses may append to it.
     */
    protected List<AbsAdapterModel> mItems = new ArrayList<>();
    /**
     * String resource that the view holder resolves into the block title.
     */
    @StringRes
    private int mBlockTitle;

    /**
     * Constructor for this class.
     * It retrieves every Recipe Module API Object or Interface it needs to process requests from
     * it.
     * @param recipesApi The API of the Recipe Module.
     * @param recipesDataSource
     * @param tileRecipeButtonEventAction
     * @param blockTitle
     */
    AbsRecipeBlock(@NonNull RecipesApi recipesApi, @NonNull RecipesDataSource recipesDataSource,
                   @NonNull TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE tileRecipeButtonEventAction,
                   @StringRes int blockTitle) {
        mRecipesApi = recipesApi;
        mRecipesDataSource = recipesDataSource;
        mTileRecipeButtonEventAction = tileRecipeButtonEventAction;
        mBlockTitle = blockTitle;
    }

    /**
     * Transforms a list of RecipesRecipe objects to a list of
     * {@link AbsAdapterModel} objects and then return it, keeping at most
     * {@link #mSearchNeededElement} items.
     * Each item is created by
     * another method called {@link #getRecipesModeFromRecipesRecipes(RecipesRecipe)}.
     *  @param recipesRecipes
     */
    private List<AbsAdapterModel> getRecipesModelListFromRecipesRecipesList(List<RecipesRecipe> recipesRecipes) {
        List<AbsAdapterModel> items = new ArrayList<>();
        // Both bounds are checked, so 6 results with a cap of 10 give 6 tiles, and 50 results give
        // 10.
        for (int i = 0; i < mSearchNeededElement && i < recipesRecipes.size(); i++) {
            items.add(getRecipesModeFromRecipesRecipes(recipesRecipes.get(i)));
        }

        return items;
    }

    /**
     * Creates a recipes search body from modification date and minimum rating.
     * Only public recipes are searched when the user is not authenticated.
     * @return the recipes search body
     */
    private RecipesSearchBody createSearchBody() {
        // The cutoff is taken from the current time on each call, so every load searches a window
        // ending now; Calendar.add also adjusts the year when going back past January.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -mSearchMaxMonthFilter);
        Date date = calendar.getTime();
        // getType is supplied by the subclass, so the last argument is true only for the
        // user-generated recipe block.
        RecipesSearchBody search = RecipesSearchBodyHelper.getSearchBodyFromModificationDateAndRating(
                mRecipesApi.getModuleConfiguration().getLang(),
                mRecipesApi.getModuleConfiguration().getMarket(),
                RecipesSearchSortType.DATE,
                mRecipesApi.getSelectedAppliances(),
                KitchenwareUtils.getUnselectedKeys(mRecipesApi.getKitchenware()),
                date,
                mSearchMinRatingFilter,
                getType() == InspirationUIBlockFactory.TYPE.RECIPE_UGC);
        // For anonymous users any existing privacy-level filter is dropped first, so the added
        // field filter on privacyLevel.key is the only privacy constraint.
        if (!mRecipesApi.getOnUserInformationListener().isUserAuthenticated()) {
            search.removeFilter(FilterType.PRIVACY_LEVEL);
            RecipesFieldFilter fieldFilter = new RecipesFieldFilter();
            fieldFilter.setField("privacyLevel.key");
            Set<String> privacyLevels = new HashSet<>();
            privacyLevels.add("PUBLIC");
            fieldFilter.setValues(privacyLevels);
            search.getFieldFilters().add(fieldFilter);
        }
        return search;
    }

    @Override
    public void load(final LoadBlockCallback callback, boolean reload) {
        // A fresh search body is built on every call; the reload flag is not forwarded to the data
        // source.
        mRecipesDataSource.searchRecipes(mSearchPageNumber, mSearchPageSize, null, false, createSearchBody(), false, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> response, RecipesPage recipesPage, boolean isSuccess, int code) {
                // An unsuccessful response is reported like a thrown error, through onFailure,
                // leaving mItems untouched.
                if (!isSuccess) {
                    callback.onFailure();
                    return;
                }
                // Too few results count as success with nothing to display, not as a failure.
                // Matching items replace whatever mItems already holds.
                if (response != null && !response.isEmpty() && response.size() >= mSearchMinDisplayedElement) {
                    mItems.clear();
                    mItems.addAll(getRecipesModelListFromRecipesRecipesList(response));
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Create a {@link AbsAdapterModel} from a {@link RecipesRecipe} object.
     *
     * @param recipesRecipe The object from who to create the {@link AbsAdapterModel}
     * @return newly created {@link AbsAdapterModel}
     */
    private static AbsAdapterModel getRecipesModeFromRecipesRecipes(RecipesRecipe recipesRecipe) {
        // Every tile built here uses the recipe tile layout and wraps the recipe, which
        // processTypeRecipe later casts back out.
        return new RecipesBlockItemsBean(R.layout.view_recipe_tile, null, recipesRecipe);
    }

    @Override
    public List<AbsAdapterModel> getData() {
        // Returns the live list rather than a copy, so later loads change what callers hold.
        return mItems;
    }

    @Override
    @NonNull
    public RecipeBlockViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated without attaching it to parent, leaving attachment to the
        // RecyclerView.
        View v = inflater.inflate(R.layout.view_inspiration_recipe, parent, false);
        return new RecipeBlockViewHolder(v);
    }

    @CallSuper
    @Override
    public void onItemClick(Context context, AbsAdapterModel item) {
        // Only items typed RECIPE are handled here; other types are ignored unless a subclass
        // handles them.
        if ("RECIPE".equals(item.getType())) {
            processTypeRecipe(item);
            // indexOf relies on equals; an item not in mItems gives -1, which is reported as
            // position 0.
            int position = mItems.indexOf(item);
            sendClickOnTileRecipeEventToEventCollector(position);
        }
    }

    private void processTypeRecipe(AbsAdapterModel item) {
        // The cast holds for RECIPE items built by getRecipesModeFromRecipesRecipes.
        RecipesRecipe recipe = ((RecipesBlockItemsBean) item).getRecipe();
        // The detail screen receives the recipe's grouping id, its own id as the variant and its
        // domain key.
        mOnGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey()));
    }

    private void sendClickOnTileRecipeEventToEventCollector(int position) {
        GSEventCollector eventCollector = CookeatEventCollector.getInstance();
        // With no collector instance, the click still navigates but no event is sent.
        if (eventCollector != null) {
            // Position is shifted to 1-based, so the first tile is reported as 1.
            eventCollector.collectEvent(new TileRecipeHomeButtonEvent(mTileRecipeButtonEventAction, (position + 1)));
        }
    }

    class RecipeBlockViewHolder extends UIBlockViewHolder<List<AbsAdapterModel>> {

        private final RecipesBlockItemAdapter mRecipeAdapter;

        RecipeBlockViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_recipe_items);
            Context context = itemView.getContext();
            // Tiles scroll horizontally, in normal order.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            TextView tv_inspiration_recipe_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_inspiration_recipe_title.setText(context.getString(mBlockTitle));
            mRecipeAdapter = new RecipesBlockItemAdapter();
            recyclerView.setAdapter(mRecipeAdapter);
        }

        @Override
        public void bind(List<AbsAdapterModel> data, @NonNull OnGoToActivityListener onGoToActivityListener) {
            // The listener is stored on the outer block, so all holders of one block share it and
            // the last bind wins.
            mOnGoToActivityListener = onGoToActivityListener;
            // Adapter clicks go back to this block's onItemClick, which subclasses may override.
            mRecipeAdapter.setOnItemClickListener(AbsRecipeBlock.this);
            mRecipeAdapter.setItems(data);
        }
    }
}
