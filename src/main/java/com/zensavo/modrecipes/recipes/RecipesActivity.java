package com.zensavo.modrecipes.recipes;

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
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * The recipes list. Opened with EXTRA_PACK_ID it lists the recipes of that pack; with EXTRA_QUERY
 * it lists the recipes matching that text; opened on the my fridge recipes path it searches with
 * the MY_FRIDGE body. A recipe click opens its detail, the filter entry the filters of its body;
 * a change of that body shows the list anew.
 */
public class RecipesActivity extends AppCompatActivity {

    /* package */ static final String EXTRA_PACK_ID = "EXTRA_PACK_ID";
    /* package */ static final String EXTRA_QUERY = "EXTRA_QUERY";

    protected RecipesFragment<RecipesContract.Presenter> mRecipesFragment;

    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    private final RecipesSearchApi.OnSearchBodyChangeListener mOnSearchBodyChangeListener = (type, body) -> {
        if (type == mSearchBodyType) {
            mRecipesFragment.resetState();
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);

        Uri data = getIntent().getData();
        String packId = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, EXTRA_PACK_ID, null) : null;
        String query = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, EXTRA_QUERY, null) : null;
        boolean isMyFridge = data != null && TextUtils.equals(data.getPath(), NavigationManager.getInstance()
                .buildUri(RecipeNavigationDictionary.MyFridgeRecipesListPath.TAG).getPath());
        mSearchBodyType = isMyFridge ? RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE : RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES;

        RecipesSearchApi recipesSearchApi = RecipesSearchApi.getInstance();
        if (savedInstanceState == null && !TextUtils.isEmpty(packId)) {
            recipesSearchApi.resetSearchBody(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
            recipesSearchApi.addFilterField(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES, FilterType.PACK_FILTER, packId);
        }

        mRecipesFragment = (RecipesFragment<RecipesContract.Presenter>) getSupportFragmentManager()
                .findFragmentById(R.id.fl_recipes_fragment_container);
        boolean isNew = mRecipesFragment == null;
        if (isNew) {
            mRecipesFragment = RecipesFragment.newInstance();
        }
        mRecipesFragment.setPresenter(new RecipesPresenter(mRecipesFragment, RecipesApi.getInstance(), recipesSearchApi,
                mSearchBodyType, query));
        mRecipesFragment.setOnRecipeClickListener(this::goToRecipeDetail);
        mRecipesFragment.setOnFiltersClickListener(v -> NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.RecipesFiltersPath.TAG,
                new NavigationParameter("EXTRA_SEARCH_BODY_TYPE", mSearchBodyType.name()),
                new NavigationParameter("EXTRA_QUERY", query)));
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
        super.onDestroy();
    }

    private void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter[]{
                        new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                        new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                        new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())});
    }
}
