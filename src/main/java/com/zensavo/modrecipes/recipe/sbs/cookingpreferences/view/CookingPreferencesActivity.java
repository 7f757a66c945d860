/*
 * Hosts the cooking preferences screen. It reads the step id and preference names from the query
 * of the launching intent's data URI, reuses the fragment found by tag or creates a new one,
 * builds a presenter for it with the shared manager, and places the fragment in the container. The
 * toolbar's up action is handled as a back press.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class CookingPreferencesActivity extends BaseActivity {

    public static final int REQUEST_COOKING_PREFERENCES_OK = 100;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_preferences);

        // The defaults stand when the intent has no data URI: an empty name list and a null step
        // id.
        List<String> cookingPreferenceNames = new ArrayList<>();
        Uri uriCookingPreference;
        String stepId = null;

        // ModNavigation integration
        Intent intent = getIntent();
        uriCookingPreference = intent.getData();
        if (uriCookingPreference != null) {
            stepId = UriQueryParameterHelper.getStringQueryParameter(uriCookingPreference, "EXTRA_STEP_ID", null);
            cookingPreferenceNames = UriQueryParameterHelper.getStringQueryParameters(uriCookingPreference, "EXTRA_COOKING_PREFERENCE_NAMES");
        }

        // Put data
        CookingPreferencesFragment fragment =
                (CookingPreferencesFragment) getSupportFragmentManager().findFragmentByTag(CookingPreferencesFragment.TAG);
        // After recreation the fragment manager may already hold the fragment under its tag, so it
        // is reused; a new presenter is still built on every onCreate.
        if (fragment == null) {
            fragment = CookingPreferencesFragment.newInstance();
        }
        // The activity keeps no reference to the presenter; the fragment relies on receiving one
        // through setPresenter before its onResume calls start.
        new CookingPreferencesPresenter(fragment, CookingPreferencesManager.getInstance(), cookingPreferenceNames, stepId);

        // Set the content fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, CookingPreferencesFragment.TAG).commit();
    }

    /**
     * The toolbar's close/up icon ends the screen the same way the back button does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
