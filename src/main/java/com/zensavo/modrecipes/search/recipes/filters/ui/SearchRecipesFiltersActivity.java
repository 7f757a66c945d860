/*
 * Opens the recipe filter screen for the search body type and text query carried in the intent's
 * data Uri. It applies the theme from the module configuration first, then reuses a restored
 * SearchRecipesFiltersFragment or adds a new one. It builds a new SearchRecipesFiltersPresenter on
 * every creation. The presenter is not kept here: its constructor registers it on the fragment,
 * which holds it from then on.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;

/**
 * The recipe filters of the search body named by EXTRA_SEARCH_BODY_TYPE (RECIPES when none), the
 * recipes counted with the text EXTRA_QUERY. Back returns to the list, which the changed body
 * reloads.
 */
public class SearchRecipesFiltersActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the layout inflates with it; 0 means no
        // theme is configured.
        if (RecipesApi.getInstance().getModuleConfiguration().getSearchRecipesFiltersTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getSearchRecipesFiltersTheme());
        }
        setContentView(R.layout.activity_search_recipes_filters);

        Uri data = getIntent().getData();
        // Without a data Uri both values are null; a null body type then falls back to RECIPES.
        String bodyType = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_SEARCH_BODY_TYPE", null) : null;
        String query = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_QUERY", null) : null;

        SearchRecipesFiltersFragment fragment = (SearchRecipesFiltersFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = SearchRecipesFiltersFragment.newInstance();
        }
        // valueOf needs the exact name of a SEARCH_BODY_TYPE constant and throws for any other
        // string.
        new SearchRecipesFiltersPresenter(fragment, RecipesSearchApi.getInstance(), RecipesApi.getInstance().getRecipesDataSource(),
                bodyType != null ? RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(bodyType) : RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES,
                query);
        if (isNew) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment, SearchRecipesFiltersFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, returning to the existing list rather than starting a new
        // one.
        onBackPressed();
        return true;
    }
}
