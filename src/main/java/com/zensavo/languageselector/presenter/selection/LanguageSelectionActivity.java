/*
 * Activity that hosts the language selection fragment. It applies the module's theme, the
 * language-adjusted base context and an orientation based on device type, then attaches a new
 * presenter to the fragment. While resumed it listens for language-selection changes; on a change
 * it returns RESULT_OK with EXTRA_IS_LANGUAGE_CHANGED and finishes.
 */
package com.zensavo.languageselector.presenter.selection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewStub;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.modcore.component.CompatibilityUtil;

/**
 * Activity hosting the only {@link LanguageSelectionFragment} in this module. Handle application
 * locale and display language selector locale.
 */
public class LanguageSelectionActivity extends AppCompatActivity
        implements OnLanguageSelectionChanged {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 means none is configured. The theme is applied before setContentView so the
        // inflated layout uses it.
        if (LanguageSelectorApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(LanguageSelectorApi.getInstance().getModuleConfiguration().getTheme());
        }

        // tablets are locked to landscape, phones to portrait (both following the sensor)
        if (CompatibilityUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_language_selection);
        boolean isFirstSelection = false;

        // The first-selection flag comes from a query parameter of the launch data URI and
        // defaults to false when there is no URI or no parameter.
        if (getIntent().getData() != null) {
            Uri uriOnBoarding = getIntent().getData();
            isFirstSelection = UriQueryParameterHelper.getBoolQueryParameter(
                    uriOnBoarding, "EXTRA_IS_FIRST_SELECTION", false);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.tb_language_selection));

        // Outside first selection the toolbar shows up navigation and the bottom subview is
        // inflated; during first selection both are left out.
        if (!isFirstSelection) {
            // The action bar is non-null here because the toolbar was set as the support action
            // bar just above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            ViewStub subviewHolder = (ViewStub) findViewById(R.id.subview_bottom);
            subviewHolder.setLayoutResource(R.layout.subview_bottom);
            subviewHolder.inflate();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Setup language selection fragment
        LanguageSelectionFragment languageSelectionFragment = (LanguageSelectionFragment) fragmentManager
                .findFragmentById(R.id.fl_language_selection);
        // After recreation the fragment manager restores the fragment, so it is only added when
        // absent, to avoid a duplicate.
        if (languageSelectionFragment == null) {
            languageSelectionFragment = LanguageSelectionFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fl_language_selection, languageSelectionFragment)
                    .commit();
        }
        // Create the presenter
        languageSelectionFragment.setPresenter(
                new LanguageSelectionPresenter(languageSelectionFragment, LanguageSelectorApi.getInstance()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters in onPause to pair with the onResume registration, so changes are handled
        // only while the activity is in front.
        LanguageSelectorApi.getInstance().removeOnLanguageChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageSelectorApi.getInstance().addOnLanguageChangedListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the selected language; if the helper returns null, the
        // unmodified context is used.
        Context context = LanguageSelectorApiUtils.updateContextWithLanguage(newBase);
        if (context != null) {
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onLanguageSelectionChanged(boolean hasChanged) {
        // Returns whether the language actually changed, then closes the activity.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_IS_LANGUAGE_CHANGED", hasChanged);
        setResult(RESULT_OK, intent);
        finish();
    }
}
