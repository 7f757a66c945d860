package com.zensavo.modrecipes.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.search.body.RecipesGroup;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.data.search.RecipesSearchDataSource;
import com.zensavo.modrecipes.data.search.RecipesSearchLocalDataSource;
import com.zensavo.modrecipes.data.search.RecipesSearchRepository;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

/**
 * Singleton that keeps one search body per SEARCH_BODY_TYPE and tells registered listeners
 * whenever one of them is replaced or changed through this class.
 */
public class RecipesSearchApi {

    public static class ApiConfig {

        private RecipesSearchSortType mDefaultSortType;
        private RecipesApi mRecipesApi;

        public ApiConfig(RecipesSearchSortType defaultSortType, RecipesApi recipesApi) {
            this.mDefaultSortType = defaultSortType;
            this.mRecipesApi = recipesApi;
        }

        public RecipesSearchSortType getDefaultSortType() {
            return mDefaultSortType;
        }

        public RecipesApi getRecipesApi() {
            return mRecipesApi;
        }
    }

    public enum SEARCH_BODY_TYPE {
        RECIPES,
        FAVORITES,
        MY_FRIDGE
    }

    @FunctionalInterface
    public interface OnSearchBodyChangeListener {
        void onSearchBodyChanged(SEARCH_BODY_TYPE type, RecipesSearchBody body);
    }

    private static RecipesSearchApi instance;
    private ApiConfig mApiConfig;
    private List<OnSearchBodyChangeListener> mSearchBodyChangeListeners;
    private EnumMap<SEARCH_BODY_TYPE, RecipesSearchBody> mSearchBodies;
    private SEARCH_BODY_TYPE mCurrentSearchBodyUsed = SEARCH_BODY_TYPE.RECIPES;
    private String mTextQuery;
    private RecipesSearchRepository mRecipesSearchRepository;

    /**
     * The listener list and the map must exist before the resets below, because each reset stores
     * a body and then notifies. No listener can be registered yet, so those notifications reach
     * nobody.
     */
    private RecipesSearchApi(ApiConfig apiConfig) {
        mApiConfig = apiConfig;
        mSearchBodyChangeListeners = new ArrayList<>();
        mSearchBodies = new EnumMap<>(SEARCH_BODY_TYPE.class);

        // Set the basic recipes search body
        resetSearchBody(SEARCH_BODY_TYPE.RECIPES);

        // Set the basic favorites search body
        resetSearchBody(SEARCH_BODY_TYPE.FAVORITES);

        // Set the basic my_fridge search body
        resetSearchBody(SEARCH_BODY_TYPE.MY_FRIDGE);
    }

    /**
     * Initialize the object, has to be called first!!
     *
     * @param apiConfig The api config configuration
     */
    public static synchronized void initialize(@NonNull ApiConfig apiConfig) {
        // Calling this again replaces the instance, so listeners registered on the previous
        // instance no longer receive notifications.
        instance = new RecipesSearchApi(apiConfig);
        instance.resetSearchBodies();
    }

    /**
     * Main method to use this class
     *
     * @return The only instance of the class
     */
    public static synchronized RecipesSearchApi getInstance() {
        if (instance == null) {
            // Thrown when initialize has not been called, even though no argument is involved.
            throw new IllegalArgumentException(
                    "Impossible to load the instance. This class must be initialized before");
        } else {
            return instance;
        }
    }

    private void resetSearchBodies() {
        // EnumMap iterates keys in enum declaration order: RECIPES, FAVORITES, MY_FRIDGE.
        for (SEARCH_BODY_TYPE searchType : mSearchBodies.keySet()) {
            resetSearchBody(searchType);
        }
    }

    public void register(@NonNull OnSearchBodyChangeListener listener) {
        // Duplicates are checked with equals, so a listener registered twice is still notified
        // only once per change.
        if (!mSearchBodyChangeListeners.contains(listener)) {
            mSearchBodyChangeListeners.add(listener);
        }
    }

    public void unregister(@NonNull OnSearchBodyChangeListener listener) {
        // Does nothing if the listener was never registered.
        mSearchBodyChangeListeners.remove(listener);
    }

    private RecipesSearchDataSource getRecipesSearchDataSource() {
        // Created lazily on first use. This is not synchronized, unlike initialize and
        // getInstance.
        if (mRecipesSearchRepository == null) {
            mRecipesSearchRepository =
                    new RecipesSearchRepository(new RecipesSearchLocalDataSource());
        }
        return mRecipesSearchRepository;
    }

    /**
     * Returns the stored body itself. Changes made directly on it do not notify listeners.
     */
    public RecipesSearchBody getSearchBody(SEARCH_BODY_TYPE type) {
        return mSearchBodies.get(type);
    }

    public RecipesSearchBody getCurrentSearchBodyUsed() {
        return mSearchBodies.get(mCurrentSearchBodyUsed);
    }

    /**
     * Only changes which body getCurrentSearchBodyUsed returns. Listeners are not notified.
     */
    public void setCurrentSearchBodyTypeUsed(SEARCH_BODY_TYPE searchBodyType) {
        mCurrentSearchBodyUsed = searchBodyType;
    }

    public void setAppliancesGroupFilter(SEARCH_BODY_TYPE type,
            Set<Appliance> appliancesGroupFilter) {
        mSearchBodies.get(type).setAppliancesGroupFilter(appliancesGroupFilter);
        notifyOnSearchChanged(type);
    }

    public void setKitchenwareKeysFilter(SEARCH_BODY_TYPE type, Set<String> kitchenwareKeysFilter) {
        mSearchBodies.get(type).setKitchenwareKeysFilter(kitchenwareKeysFilter);
        notifyOnSearchChanged(type);
    }

    @Nullable
    public RecipesWeighingIngredient getSelectedWeighingIngredient(String ingredientId,
            RecipesSearchBody searchBody) {
        // The first match wins, and ids are compared ignoring case. A null ingredientId throws
        // NullPointerException.
        for (RecipesWeighingIngredient weighingIngredient : searchBody.getIngredientsSelected()) {
            if (ingredientId.equalsIgnoreCase(weighingIngredient.getIngredientId())) {
                return weighingIngredient;
            }
        }

        return null;
    }

    public void setSearchBody(SEARCH_BODY_TYPE type, @NonNull RecipesSearchBody searchBody) {
        // Replaces the whole body. Listeners receive this same instance.
        mSearchBodies.put(type, searchBody);

        notifyOnSearchChanged(type);
    }

    public void resetSearchBody(SEARCH_BODY_TYPE searchBodyType) {
        setSearchBody(searchBodyType, mApiConfig.getDefaultSortType());
    }

    private void setSearchBody(SEARCH_BODY_TYPE type, RecipesSearchSortType sortType) {
        setSearchBody(type, getDefaultSearchBody(sortType));
    }

    public RecipesSearchBody getDefaultSearchBody() {
        return getDefaultSearchBody(mApiConfig.getDefaultSortType());
    }

    public RecipesSearchBody getDefaultSearchBody(RecipesSearchSortType sortType) {
        // The UGC flag is read from the module configuration on every call, so a later
        // configuration change affects new default bodies.
        return getDefaultSearchBody(sortType,
                mApiConfig.mRecipesApi.getModuleConfiguration().isUgcEnabled());
    }

    public RecipesSearchBody getDefaultSearchBody(RecipesSearchSortType sortType,
            boolean allowSearchOnUGC) {
        return createSearchBodyWithDefaultConfig(sortType, allowSearchOnUGC);
    }

    private RecipesSearchBody createSearchBodyWithDefaultConfig(RecipesSearchSortType sortType,
            boolean allowSearchOnUGC) {
        RecipesApi recipesApi = mApiConfig.mRecipesApi;

        // The filter holds the kitchenware keys that are not selected.
        Set<String> kitchenwareKeysFilter =
                KitchenwareUtils.getUnselectedKeys(recipesApi.getKitchenware());

        return RecipesSearchBodyHelper.getDefaultBody(
                recipesApi.getModuleConfiguration().getLang(),
                recipesApi.getModuleConfiguration().getMarket(), sortType, allowSearchOnUGC,
                recipesApi.getSelectedAppliances(), kitchenwareKeysFilter);
    }

    /**
     * Set a search body from a JSON String
     *
     * @param type The search body type
     * @param searchBodyJson The search body in JSON format
     */
    public void setSearchBodyFromJson(SEARCH_BODY_TYPE type, String searchBodyJson) {
        // Gson returns null for a null or empty string, and the default body is stored instead.
        // Malformed JSON throws JsonSyntaxException and leaves the previous body in place.
        RecipesSearchBody searchBody =
                new Gson().fromJson(searchBodyJson, RecipesSearchBody.class);
        if (searchBody == null) {
            searchBody = getDefaultSearchBody();
        }
        setSearchBody(type, searchBody);
    }

    /**
     * Reset text query and all filters and reset default search parameters
     */
    public void resetSearchQueryAndAllFilters(SEARCH_BODY_TYPE type) {
        // The query is set to an empty string rather than null. Neither this nor the stored-filter
        // reset notifies; only resetSearchBody does.
        setTextQuery("");
        resetExcludedFoodFilterStored();
        resetSearchBody(type);
    }

    /**
     * Reset search filters
     *
     * This methods reset filters in the existing search but not the search and linked ingredients
     */
    public void resetSearchBodyFilters(SEARCH_BODY_TYPE type) {
        RecipesSearchBody currentSearch = getSearchBody(type);

        // Keep the active sort and the selected ingredients filters
        RecipesSearchBody newSearch = getDefaultSearchBody(currentSearch.getActiveSort());
        newSearch.setIngredientsSelectedNestedFieldFiltersGroups(
                currentSearch.getIngredientsSelectedNestedFieldFiltersGroups());
        setSearchBody(type, newSearch);
    }

    /**
     * Add field filter (a single value field gets its value replaced)
     */
    public void addFilterField(SEARCH_BODY_TYPE type, @NonNull FilterType filterType,
            @NonNull String value) {
        // Multi-value filters append the value, while single-value filters replace the previous
        // one.
        if (filterType.isMultiValue()) {
            mSearchBodies.get(type).addFilterValue(filterType, value);
        } else {
            mSearchBodies.get(type).setFilterValue(filterType, value);
        }

        // The excluded food is persisted whichever body type was changed.
        if (filterType == FilterType.EXCLUDED_FOOD) {
            saveExcludedFoodFilter(value);
        }

        notifyOnSearchChanged(type);
    }

    /**
     * Set all recipe filters with Yield selected on all search body types
     */
    public void addFilterYield(float yieldQuantity) {
        // The value must be saved first, because addFilterYield(type) reads it back from the data
        // source. Reversing these steps would apply the previous value.
        getRecipesSearchDataSource().saveYieldValueSelected(yieldQuantity);
        // Each body type triggers its own notification, so listeners are called once per type.
        for (SEARCH_BODY_TYPE searchBodyType : mSearchBodies.keySet()) {
            addFilterYield(searchBodyType);
            notifyOnSearchChanged(searchBodyType);
        }
    }

    /**
     * Remove field filter
     */
    public void removeFilterField(@NonNull SEARCH_BODY_TYPE type,
            @NonNull FilterType filterType, @Nullable String value) {
        RecipesSearchBody recipesSearchBody = mSearchBodies.get(type);
        if (filterType.isMultiValue()) {
            recipesSearchBody.removeFilterValue(filterType, value);

        } else {
            // A single-value filter is removed entirely, and value is ignored here.
            recipesSearchBody.removeFilter(filterType);
        }

        if (filterType == FilterType.EXCLUDED_FOOD) {
            deleteExcludedFoodFilter(value);
        }

        notifyOnSearchChanged(type);
    }

    /**
     * Set field filter
     */
    public void setFilterField(SEARCH_BODY_TYPE type, @NonNull FilterType filterType,
            @NonNull String value) {
        // addFilterField already notifies, so one call here gives listeners two notifications.
        addFilterField(type, filterType, value);
        notifyOnSearchChanged(type);
    }

    /**
     * Set the yield group on the search body from the stored yield value
     */
    private void addFilterYield(SEARCH_BODY_TYPE type) {
        RecipesSearchBody recipesSearchBody = mSearchBodies.get(type);
        float yieldQuantity = getRecipesSearchDataSource().getYieldValueSelected();

        //-1 is when we want to reset the yield
        if (yieldQuantity != -1f) {
            RecipesGroup recipesGroup = new RecipesGroup();
            RecipesSort recipesSort = new RecipesSort();
            recipesSort.setName(RecipesSearchSortType.YIELD_QUANTITY.getKey());
            recipesSort.setDirection(RecipesSearchSortType.YIELD_QUANTITY.getSortDirection());
            recipesSort.setType(RecipesSearchSortType.YIELD_QUANTITY.getType());
            // String.valueOf gives the float form, for example 4f becomes "4.0".
            RecipesSortParams recipesSortParams =
                    new RecipesSortParams(String.valueOf(yieldQuantity));
            recipesSort.setParams(recipesSortParams);
            recipesGroup.setSort(recipesSort);

            // Replaces any group previously set on the body.
            recipesSearchBody.setGroup(recipesGroup);
        }
    }

    /**
     * Check if the filter field contains the value
     */
    public boolean containsFilterField(SEARCH_BODY_TYPE type, @NonNull FilterType filterType,
            @NonNull String value) {
        return mSearchBodies.get(type).containsFilterValue(filterType, value);
    }

    /**
     * Add a new filter value to the search body
     */
    public void addFilterValue(SEARCH_BODY_TYPE type, @NonNull FilterType filterType,
            @NonNull String value) {
        // Always appends, even for single-value filters, and never persists excluded foods, unlike
        // addFilterField.
        mSearchBodies.get(type).addFilterValue(filterType, value);
        notifyOnSearchChanged(type);
    }

    /**
     * Remove a filter field from the search body
     */
    public void removeFilter(SEARCH_BODY_TYPE type, @NonNull FilterType filterType) {
        mSearchBodies.get(type).removeFilter(filterType);
        notifyOnSearchChanged(type);
    }

    /**
     * Check if there is some active filters (by field)
     *
     * @param ignoreDefaultFilters
     *         Whether default filters are ignored
     */
    public boolean hasActiveFilters(SEARCH_BODY_TYPE type, boolean ignoreDefaultFilters) {
        return mSearchBodies.get(type).hasActiveFilters(ignoreDefaultFilters);
    }

    /**
     * Return the list of values that has been set for the field filterType
     */
    @Nullable
    public Set<String> getFilterValues(SEARCH_BODY_TYPE type, @NonNull FilterType filterType) {
        return mSearchBodies.get(type).getFilterValues(filterType);
    }

    /**
     * Check if there is a brand recipes filter on FilterType.RECIPE_TYPE field
     *
     * @return True if there is a recipe type brand filter false else
     */
    public boolean isBrandRecipeFilterSelected(SEARCH_BODY_TYPE type) {
        // Matches only the exact value "BRAND".
        return mSearchBodies.get(type)
                .containsFilterValue(FilterType.RECIPE_TYPE, "BRAND");
    }

    /**
     * Set the type of sort for the search
     *
     * @param sortType
     *         the type of sort
     */
    public void setSortType(SEARCH_BODY_TYPE type, @NonNull RecipesSearchSortType sortType) {
        mSearchBodies.get(type).setSortType(sortType);
        notifyOnSearchChanged(type);
    }

    /**
     * Save the sort of the search body
     */
    public void saveSort(SEARCH_BODY_TYPE type) {
        // Does not notify listeners.
        mSearchBodies.get(type).saveSort();
    }

    /**
     * Get the search text query
     */
    public String getTextQuery() {
        return mTextQuery;
    }

    /**
     * Set the text query
     */
    public void setTextQuery(String textQuery) {
        // Kept apart from the search bodies. Setting it does not notify listeners.
        mTextQuery = textQuery;
    }

    /**
     * Save an excluded food filter
     */
    private void saveExcludedFoodFilter(@NonNull String filterValue) {
        getRecipesSearchDataSource().saveExcludedFoodFilter(filterValue);
    }

    /**
     * Delete an excluded food filter from the saved list
     */
    private void deleteExcludedFoodFilter(@Nullable String filterValue) {
        getRecipesSearchDataSource().deleteExcludedFoodFilter(filterValue);
    }

    /**
     * Reset all saved filters excluded food
     */
    public void resetExcludedFoodFilterStored() {
        getRecipesSearchDataSource().resetExcludedFoodFilterStored();
    }

    /**
     * Add a stored excluded food filter to the recipes search body
     */
    public void retrieveStoredFilters(@NonNull FilterType filterType, @NonNull String filterValue) {
        // Applies only to EXCLUDED_FOOD values already in the store, and always to the RECIPES
        // body. Going through addFilterField saves the value again.
        if (filterType == FilterType.EXCLUDED_FOOD && getRecipesSearchDataSource()
                .isExcludedFoodFilterStoredContainValue(filterValue)) {
            addFilterField(SEARCH_BODY_TYPE.RECIPES, filterType, filterValue);
        }
    }

    /**
     * Notify that a filter has changed
     */
    private void notifyOnSearchChanged(SEARCH_BODY_TYPE type) {
        RecipesSearchBody recipesSearchBody = mSearchBodies.get(type);
        // Listeners must not register or unregister from inside the callback. Changing the
        // ArrayList while it is being iterated throws ConcurrentModificationException.
        for (OnSearchBodyChangeListener listener : mSearchBodyChangeListeners) {
            listener.onSearchBodyChanged(type, recipesSearchBody);
        }
    }
}
