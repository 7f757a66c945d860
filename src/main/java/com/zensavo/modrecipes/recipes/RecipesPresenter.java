/*
 * Holds either a pack body of its own or reads the shared body of its type from RecipesSearchApi
 * each time. Every sort, filter-count and search call goes through getSearchBody, which picks
 * between the two. loadRecipes records the last page asked for, so reloadRecipesLastPage can
 * repeat it. Every callback checks that the view is still active before touching it.
 */
package com.zensavo.modrecipes.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoCompleteItem;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads a recipes list page by page (50 recipes a page) with the search body of its type (a pack's
 * list with a body of its own) and the text query, and keeps the sort of that body. The My fridge
 * list starts with its food cooking recipe. Recipes of the community are locked while the user is
 * not signed in.
 */
public class RecipesPresenter implements RecipesContract.Presenter {

    /* package */ static final int PAGE_SIZE = 50;

    protected final RecipesContract.View<?> mView;
    protected final RecipesApi mRecipesApi;
    protected final RecipesSearchApi mRecipesSearchApi;
    protected final RecipesDataSource mRecipesDataSource;
    private final RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    @Nullable
    protected String mQuery;
    @Nullable
    private final RecipesSearchBody mPackSearchBody;
    /**
     * The page most recently requested, whether or not it arrived.
     */
    private int mLastPage = 0;

    public RecipesPresenter(@NonNull RecipesContract.View<?> view, @NonNull RecipesApi recipesApi,
            @NonNull RecipesSearchApi recipesSearchApi, @NonNull RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType,
            @Nullable String query, @Nullable String packId) {
        mView = view;
        mRecipesApi = recipesApi;
        mRecipesSearchApi = recipesSearchApi;
        mRecipesDataSource = recipesApi.getRecipesDataSource();
        mSearchBodyType = searchBodyType;
        mQuery = query;
        // A non-null pack id gives a body here, even an empty one; RecipesActivity passes empty
        // ids as null.
        mPackSearchBody = packId != null ? recipesSearchApi.getDefaultSearchBody() : null;
        if (mPackSearchBody != null) {
            mPackSearchBody.addFilterValue(FilterType.PACK_FILTER, packId);
        }
    }

    /**
     * The first display loads the first page; later ones only refresh the locks, since the user
     * may have signed in meanwhile.
     */
    @Override
    public void start() {
        if (!mView.hasContent()) {
            loadRecipes(0);
        } else {
            mView.updateRecipesLocking(isLockingEnabled());
        }
    }

    @Override
    public void loadRecipes(final int page) {
        mLastPage = page;
        // Only the first page shows the full loading state; later pages load under the list
        // already shown.
        if (page == 0) {
            mView.showLoadingRecipesState(LoadingWidget.STATE.LOADING);
        }
        // The food cooking search is asked for only on page 0 of the fridge list, so the extra
        // recipe comes once.
        final boolean isFoodCooking = page == 0 && mSearchBodyType == RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE;
        mRecipesDataSource.searchRecipes(page, PAGE_SIZE, mQuery, false, getSearchBody(),
                isFoodCooking, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
                    @Override
                    public void onResponse(List<RecipesRecipe> recipes, RecipesPage pageInformation, boolean success, int code) {
                        // A view that went away while the request ran is left untouched.
                        if (!mView.isActive()) {
                            return;
                        }
                        if (!success) {
                            mView.showLoadingRecipesState(LoadingWidget.STATE.ERROR);
                        } else if (!recipes.isEmpty()) {
                            // Without page information, the count falls back to this page's size.
                            // For example, 120 total elements with a food cooking first recipe
                            // yield 121.
                            int totalCount = pageInformation != null ? pageInformation.getTotalElements() : recipes.size();
                            // The main search leaves food cooking out: a first one is the extra hit.
                            if (isFoodCooking && ClassificationsHelper.isFoodCookingRecipe(recipes.get(0))) {
                                totalCount++;
                            }
                            mView.showRecipes(recipes, totalCount, page, isLockingEnabled());
                        } else if (page == 0) {
                            mView.showNoRecipes(true);
                        } else {
                            mView.showLoadingRecipesState(LoadingWidget.STATE.VALID);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mView.isActive()) {
                            mView.showLoadingRecipesState(LoadingWidget.STATE.ERROR);
                        }
                    }
                });
    }

    @Override
    public void reloadRecipesLastPage() {
        // Repeats the page of the last request, for example page 3 after a failed scroll load; the
        // loading state shows again only for page 0.
        loadRecipes(mLastPage);
    }

    /**
     * Ingredients whose name starts like the text query, leaving out those already chosen.
     */
    @Override
    public void loadIngredientAutoComplete() {
        // A null or empty query sends no request.
        if (TextUtils.isEmpty(mQuery)) {
            return;
        }
        Set<String> selected = new HashSet<>();
        // The chosen names come from the body getSearchBody returns, so a pack list uses its pack
        // body.
        for (RecipesWeighingIngredient ingredient : getSearchBody().getIngredientsSelected()) {
            selected.add(ingredient.getName());
        }
        mRecipesDataSource.searchIngredientAutoComplete(mQuery, selected, new RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete>() {
            @Override
            public void onResponse(IngredientAutoComplete ingredientsList, boolean success, int code) {
                // A failed or null response shows nothing, so earlier suggestions stay as they
                // were.
                if (mView.isActive() && success && ingredientsList != null) {
                    List<String> names = new ArrayList<>();
                    for (IngredientAutoCompleteItem ingredient : ingredientsList.getIngredients()) {
                        names.add(ingredient.getName());
                    }
                    mView.showIngredientAutoComplete(names);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // No suggestion is shown.
            }
        });
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        return mSearchBodyType;
    }

    @Override
    public boolean isUgcEnabled() {
        return mRecipesApi.getModuleConfiguration().isUgcEnabled();
    }

    @Nullable
    @Override
    public String getCreateRecipeUrl() {
        RecipesApi.OnUserInformationListener userInformation = mRecipesApi.getOnUserInformationListener();
        // With no listener or no token, an empty token goes into the create-recipe URL along with
        // the selected appliances.
        String token = userInformation != null && userInformation.getUserToken() != null ? userInformation.getUserToken() : "";
        return mRecipesApi.getModuleConfiguration().getUgcCreateRecipeUrl(mRecipesApi.getSelectedAppliances(), token);
    }

    @Override
    public RecipesSearchSortType getActiveSort() {
        return getSearchBody().getActiveSort();
    }

    @Override
    public void setSortType(RecipesSearchSortType sortType) {
        // On a pack list, the sort changes only its own body; otherwise it goes through
        // RecipesSearchApi for this type.
        if (mPackSearchBody != null) {
            mPackSearchBody.setSortType(sortType);
        } else {
            mRecipesSearchApi.setSortType(mSearchBodyType, sortType);
        }
    }

    @Override
    public void saveSelectedSort() {
        getSearchBody().saveSort();
    }

    @Nullable
    @Override
    public RecipesSearchSortType getSavedSelectedSort() {
        return getSearchBody().getSavedSort();
    }

    @Override
    public int getActiveFiltersCount() {
        return getSearchBody().getActiveFiltersCount();
    }

    private RecipesSearchBody getSearchBody() {
        // The shared body is looked up on each call rather than held in a field.
        return mPackSearchBody != null ? mPackSearchBody : mRecipesSearchApi.getSearchBody(mSearchBodyType);
    }

    /* package */ boolean isLockingEnabled() {
        RecipesApi.OnUserInformationListener userInformation = mRecipesApi.getOnUserInformationListener();
        // Locking is on only when a user listener exists and reports the user as not signed in;
        // with no listener, nothing is locked.
        return userInformation != null && !userInformation.isUserAuthenticated();
    }
}
