/*
 * Hosts the nutritional information screen: onCreate applies the configured theme, reads the
 * recipe variant and appliance group ids from the launching intent's data URI, reuses or creates
 * the fragment, binds a new presenter to it and installs the fragment. The presenter is built
 * before the fragment transaction runs, so the fragment already holds it when onViewCreated calls
 * start.
 */
package com.zensavo.modrecipes.healthy;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;

/**
 * Create nutritional information screen
 */
public class NutritionalInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecipesApi recipesApi = RecipesApi.getInstance();

        int nutritionalInformationTheme = recipesApi.getModuleConfiguration().getNutritionalInformationTheme();
        // 0 means no specific theme is configured
        if (nutritionalInformationTheme != 0) {
            // setTheme comes before setContentView so the layout is inflated with this theme.
            setTheme(nutritionalInformationTheme);
        }

        setContentView(R.layout.activity_nutritional_information);

        Uri intentData = getIntent().getData();

        String variantId = null;
        String applianceGroupId = null;
        if (intentData != null) {
            // A missing parameter stays null, which the presenter accepts for both ids.
            variantId = UriQueryParameterHelper.getStringQueryParameter(intentData, "EXTRA_VARIANT_RECIPE_ID", null);
            applianceGroupId = UriQueryParameterHelper.getStringQueryParameter(intentData, "EXTRA_APPLIANCE_GROUP_ID", null);
        }

        // After recreation the fragment manager restores the fragment under this tag, so it is
        // reused and only a fresh presenter is bound to it.
        NutritionalInformationFragment fragment = (NutritionalInformationFragment)
                getSupportFragmentManager().findFragmentByTag(NutritionalInformationFragment.TAG);

        if (fragment == null) {
            fragment = NutritionalInformationFragment.newInstance();
        }

        new NutritionalInformationPresenter(fragment, recipesApi.getRecipesDataSource(),
                recipesApi.getRecipeContentRouter(), variantId, applianceGroupId);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment, NutritionalInformationFragment.TAG)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar close icon behaves exactly like back.
        onBackPressed();
        return true;
    }
}
