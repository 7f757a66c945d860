/*
 * Fetches one suggested recipe from the remote recipe search and hands it to a callback. Each
 * getSuggestionRecipe call first builds a fresh search body with createSearchBody. That body is
 * sorted by rating and filtered on a rating facet, and it is limited to public recipes when no
 * user is signed in. The search asks for up to 100 recipes from page 0, and one of them is picked
 * at random. Only fetching works here: saving or deleting a stored suggestion throws.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.data;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.cookeat.inspiration.block.suggestion.utils.SuggestionRecipeMapper;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FilterUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SuggestionRemoteDataSource implements SuggestionDataSource {
    private RecipesDataSource mRecipesRepository;
    private GSUserManager mUserManager;
    private RecipesSearchApi mRecipesSearchApi;

    /**
     * The page number and page size bound the pool the random pick draws from, so it only ever
     * chooses among the first 100 results of the rating-sorted search.
     */
    private static final int SEARCH_RECIPE_PAGE_NUMBER = 0;
    private static final int SEARCH_RECIPE_PAGE_SIZE = 100;
    private static final String SEARCH_RECIPE_QUERY = "";
    private static final int SEARCH_RECIPE_RATE = 4;

    /**
     * Package-private constructor. Each dependency goes through Preconditions.checkNotNull with a
     * message naming it, so a missing collaborator is reported at construction rather than later,
     * on first use.
     */
    SuggestionRemoteDataSource(@NonNull RecipesDataSource recipesDataSource,
                               @NonNull GSUserManager userManager,
                               @NonNull RecipesSearchApi recipesSearchApi) {
        mRecipesRepository = Preconditions.checkNotNull(recipesDataSource, "RecipesDataSource cannot be null");
        mUserManager = Preconditions.checkNotNull(userManager, "GSUserManager cannot be null");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null");
    }

    @Override
    public void getSuggestionRecipe(@NonNull final SuggestionCallback suggestionCallback) {
        RecipesSearchBody searchBody = createSearchBody();

        // The search runs asynchronously. The anonymous callback turns its outcome into exactly
        // one of suggestionCallback.onSuccess or onFailure.
        mRecipesRepository.searchRecipes(SEARCH_RECIPE_PAGE_NUMBER, SEARCH_RECIPE_PAGE_SIZE, SEARCH_RECIPE_QUERY, false, searchBody, false,
                new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
                    @Override
                    public void onResponse(List<RecipesRecipe> recipesRecipes, RecipesPage recipesPage,
                                           boolean success, int code) {
                        SuggestionRecipe suggestionRecipe = null;
                        // A suggestion is built only from a successful, non-empty result. Otherwise
                        // onSuccess still fires, but with null, so callers must accept a null
                        // recipe.
                        if (success && recipesRecipes != null && !recipesRecipes.isEmpty()) {
                            Random rand = new Random();
                            // The non-empty check above guarantees size is at least 1, which
                            // nextInt requires. With 100 results the index falls in 0..99, and
                            // each recipe is equally likely.
                            int randomIndex = rand.nextInt(recipesRecipes.size());
                            suggestionRecipe = SuggestionRecipeMapper.transformRecipeRecipesIntoSuggestionRecipe(recipesRecipes.get(randomIndex));
                        }
                        suggestionCallback.onSuccess(suggestionRecipe);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport or request errors are passed through unchanged, unlike an
                        // unsuccessful or empty response, which arrives as a null success.
                        suggestionCallback.onFailure(throwable);
                    }
                });
    }

    /**
     * Saving and deleting are unsupported on this remote source, so a caller that reaches either
     * method here gets an UnsupportedOperationException.
     */
    @Override
    public void saveSuggestionRecipe(@NonNull SuggestionRecipe suggestedSuggestionRecipe) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteSavedSuggestionRecipe() {
        throw new UnsupportedOperationException();
    }

    private RecipesSearchBody createSearchBody() {
        // The default body comes from the search API already sorted by RATING. The rating filter
        // is then added on top of it.
        RecipesSearchBody searchBody = mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.RATING, false);
        searchBody.addFilterValue(FilterType.RATING, FilterUtils.getRatingFacetKey(SEARCH_RECIPE_RATE));

        // If user is not authenticated we should display only public recipes
        if (!mUserManager.isUserAuthenticated()) {
            // Any privacy filter the default body carries is removed first, so the PUBLIC field
            // filter added below is the only privacy constraint on the search.
            searchBody.removeFilter(FilterType.PRIVACY_LEVEL);
            RecipesFieldFilter fieldFilter = new RecipesFieldFilter();
            fieldFilter.setField("privacyLevel.key");
            Set<String> values = new HashSet<>();
            values.add("PUBLIC");
            fieldFilter.setValues(values);
            // This appends to the list the body returns, so it relies on getFieldFilters giving
            // back a list it can add to.
            searchBody.getFieldFilters().add(fieldFilter);
        }
        return searchBody;
    }
}
