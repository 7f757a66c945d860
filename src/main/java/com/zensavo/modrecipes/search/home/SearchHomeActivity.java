/*
 * Shows the recipes search by hosting a SearchRecipesFragment in its container. When the activity
 * is recreated, the fragment manager has already restored the fragment, so it is looked up and
 * reused instead of being added again. A new SearchRecipesPresenter and a recipe click listener
 * are given to it on every creation, whether the fragment is new or restored. Clicking a recipe
 * navigates to the recipe detail path with its grouping id, variant id and domain key.
 */
package com.zensavo.modrecipes.search.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.search.recipes.SearchRecipesFragment;
import com.zensavo.modrecipes.search.recipes.SearchRecipesPresenter;

/**
 * The recipes search screen; a result opens the recipe detail.
 */
public class SearchHomeActivity extends AppCompatActivity {

    protected SearchRecipesFragment mSearchRecipesFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);

        // Returns the restored fragment after recreation, or null on a first start.
        mSearchRecipesFragment = (SearchRecipesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_search_fragment_container);
        boolean isNew = mSearchRecipesFragment == null;
        if (isNew) {
            mSearchRecipesFragment = SearchRecipesFragment.newInstance();
        }
        // The presenter is built from the singleton APIs, and its constructor takes the current
        // text query from RecipesSearchApi, so a restored screen keeps the shared query.
        mSearchRecipesFragment.setPresenter(new SearchRecipesPresenter(mSearchRecipesFragment, RecipesApi.getInstance(),
                RecipesSearchApi.getInstance(), SearchHistoryApi.getInstance()));
        // Rebound on each creation so the listener refers to this activity instance.
        mSearchRecipesFragment.setOnRecipeClickListener(this::goToRecipeDetail);
        // Only a new fragment is added; a restored one is already in the container.
        if (isNew) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_fragment_container, mSearchRecipesFragment, SearchRecipesFragment.TAG)
                    .commit();
        }
    }

    private void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        // Dereferences the grouping id, fid and domain directly, so each must be non-null on a
        // clicked recipe.
        NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter[]{
                        new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                        new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                        new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())});
    }
}
