/*
 * Hosts a RecipesFragment and gives it a RecipesPresenter built from the intent Uri. The pack id
 * and query come from its query parameters, and its path picks the MY_FRIDGE or RECIPES body type.
 * Without a pack id, the user's selected appliances and unselected kitchenware keys go into that
 * body as filters. This happens once in onCreate and again on each appliances change. The
 * body-change listener is registered in onCreate and removed in onDestroy.
 */
package com.zensavo.modrecipes.recipes;

import android.arch.lifecycle.Lifecycle;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

/**
 * The recipes list. Opened with EXTRA_PACK_ID it lists the recipes of that pack, with a body of its
 * own and no filter entry; with EXTRA_QUERY it lists the recipes matching that text; opened on the
 * my fridge recipes path it searches with the MY_FRIDGE body. Other than a pack's, its body follows
 * the user's appliances and kitchenware. A recipe click opens its detail, the filter entry the
 * filters of its body; a change of that body shows the list anew.
 */
public class RecipesActivity extends AppCompatActivity {

    /* package */ static final String EXTRA_PACK_ID = "EXTRA_PACK_ID";
    /* package */ static final String EXTRA_QUERY = "EXTRA_QUERY";

    /**
     * After a recreation, the fragment is found again by container id and gets a fresh presenter
     * and listeners instead of a second instance.
     */
    protected RecipesFragment<RecipesContract.Presenter> mRecipesFragment;

    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    private final RecipesSearchApi.OnSearchBodyChangeListener mOnSearchBodyChangeListener = (type, body) -> {
        // Changes to the other body type are ignored, so a fridge list does not react to the
        // recipes body or the reverse.
        if (type != mSearchBodyType) {
            return;
        }
        // On screen the list loads again at once; below another screen, once back on top.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mRecipesFragment.loadRecipePage(RecipesFragment.FIRST_PAGE);
        } else {
            mRecipesFragment.resetState();
        }
    };
    /**
     * Held in a field so onDestroy removes the very instance that was added.
     */
    private final RecipesApi.OnRecipeAppliancesChangeListener mOnRecipeAppliancesChangeListener = this::applyUserSelection;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);

        Uri data = getIntent().getData();
        String packId = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, EXTRA_PACK_ID, null) : null;
        String query = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, EXTRA_QUERY, null) : null;
        // The fridge case compares only the Uri path with the path NavigationManager builds for
        // the fridge list tag; query parameters play no part.
        boolean isMyFridge = data != null && TextUtils.equals(data.getPath(), NavigationManager.getInstance()
                .buildUri(RecipeNavigationDictionary.MyFridgeRecipesListPath.TAG).getPath());
        mSearchBodyType = isMyFridge ? RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE : RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES;

        RecipesSearchApi recipesSearchApi = RecipesSearchApi.getInstance();

        mRecipesFragment = (RecipesFragment<RecipesContract.Presenter>) getSupportFragmentManager()
                .findFragmentById(R.id.fl_recipes_fragment_container);
        // When the fragment already exists, setup still runs, but the add transaction below is
        // skipped so it is not added twice.
        boolean isNew = mRecipesFragment == null;
        if (isNew) {
            mRecipesFragment = RecipesFragment.newInstance();
        }
        mRecipesFragment.setPresenter(new RecipesPresenter(mRecipesFragment, RecipesApi.getInstance(), recipesSearchApi,
                mSearchBodyType, query, TextUtils.isEmpty(packId) ? null : packId));
        mRecipesFragment.setOnRecipeClickListener(this::goToRecipeDetail);
        if (TextUtils.isEmpty(packId)) {
            // Filters are set at once here, then kept in step by the appliances listener.
            applyUserSelection();
            RecipesApi.getInstance().addRecipeAppliancesChangeListener(mOnRecipeAppliancesChangeListener);
            // The filters screen gets the body type by its enum name, together with the query, so
            // it edits the same body.
            mRecipesFragment.setOnFiltersClickListener(v -> NavigationManager.getInstance().goTo(this,
                    RecipeNavigationDictionary.RecipesFiltersPath.TAG,
                    new NavigationParameter("EXTRA_SEARCH_BODY_TYPE", mSearchBodyType.name()),
                    new NavigationParameter("EXTRA_QUERY", query)));
        }
        recipesSearchApi.register(mOnSearchBodyChangeListener);
        if (isNew) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_recipes_fragment_container, mRecipesFragment, RecipesFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        RecipesSearchApi.getInstance().unregister(mOnSearchBodyChangeListener);
        RecipesApi.getInstance().removeRecipeAppliancesChangeListener(mOnRecipeAppliancesChangeListener);
        super.onDestroy();
    }

    private void applyUserSelection() {
        RecipesApi recipesApi = RecipesApi.getInstance();
        // Both filters are set on this activity's body type only, for example on MY_FRIDGE when
        // opened on the fridge path.
        RecipesSearchApi.getInstance().setAppliancesGroupFilter(mSearchBodyType, recipesApi.getSelectedAppliances());
        RecipesSearchApi.getInstance().setKitchenwareKeysFilter(mSearchBodyType, KitchenwareUtils.getUnselectedKeys(recipesApi.getKitchenware()));
    }

    private void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        // The detail gets the grouping id as topRecipeId, the recipe's own fid as variantId, and
        // its domain key.
        NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter[]{
                        new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                        new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                        new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())});
    }
}
