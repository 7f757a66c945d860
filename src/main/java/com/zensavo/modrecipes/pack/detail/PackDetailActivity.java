/*
 * Reads the pack's name, image, id and domain from the launch URI, puts a PackDetailFragment in
 * the container and builds a PackDetailPresenter with the recipes, search and addon singletons.
 * The name and image go to the fragment to be shown at once; the presenter gets the domain, name
 * and id to load the rest.
 */
package com.zensavo.modrecipes.pack.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

/**
 * A pack's detail, opened with the query parameters "name", "imageUrl", "id" and "domain". When
 * the pack's binary is sent to the appliance it finishes with BINARY_TRANSFER_IN_PROGRESS.
 */
public class PackDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pack theme is optional (0 means none) and must be set before setContentView so the
        // inflated layout uses it.
        if (RecipesApi.getInstance().getModuleConfiguration().getPackTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getPackTheme());
        }
        setContentView(R.layout.activity_pack_detail);

        Uri data = getIntent().getData();
        // Without a URI, or when a parameter is missing, each value is null.
        String name = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "name", null) : null;
        String imageUrl = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "imageUrl", null) : null;
        String id = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "id", null) : null;
        String domain = data != null ? UriQueryParameterHelper.getStringQueryParameter(data, "domain", null) : null;

        PackDetailFragment fragment = (PackDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // After a re-creation the fragment manager already holds the fragment, so it is reused
        // rather than added twice; the presenter is built anew each time.
        if (fragment == null) {
            fragment = PackDetailFragment.newInstance(name, imageUrl);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment, PackDetailFragment.TAG)
                    .commit();
        }
        new PackDetailPresenter(fragment, RecipesApi.getInstance(), RecipesApi.getInstance().getRecipesDataSource(),
                RecipesSearchApi.getInstance(), AddonManager.getInstance(), domain, name, id);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back key; returning true marks it handled.
        onBackPressed();
        return true;
    }
}
