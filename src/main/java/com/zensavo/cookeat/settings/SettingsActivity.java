/*
 * Hosts the settings screen. It creates a SettingsController from Koin-provided services, the user
 * manager and the language selector API. The controller is resumed and paused with the activity,
 * alongside the language-change listener registration. A language change reported either through
 * request code 7000 or the listener notifies the controller and restarts the app at the splash
 * screen in a fresh task. Sign-in and sign-up callbacks open the matching dialogs, and back
 * presses go first to an ApplianceMainFragment when one is attached.
 */
package com.zensavo.cookeat.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.module.InitHelper;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

import org.koin.java.standalone.KoinJavaComponent;

public class SettingsActivity extends CookeatThemeActivity
        implements LogIncitementFragment.OnLogIncitementClickedListener, OnLanguageSelectionChanged {
    /**
     * Used as the tag when showing the no-connection error dialog.
     */
    public final static String TAG = SettingsActivity.class.getSimpleName();

    private SettingsController mSettingsController;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The toolbar comes from the layout, so this must follow setContentView.
        setupToolbar(findViewById(R.id.tb_settings));

        // resume() and pause() below require this controller, which is created here before the
        // first onResume.
        mSettingsController = SettingsController.createSettingsView(this,
                KoinJavaComponent.get(ConfigurationService.class), KoinJavaComponent.get(InitHelper.class),
                GSUserManager.getInstance(), KoinJavaComponent.get(LanguageSelectorApi.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSettingsController.resume();
        // Registered in onResume and removed in onPause, so the listener is active only while the
        // screen is in the foreground.
        LanguageSelectorApi.getInstance().addOnLanguageChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSettingsController.pause();
        LanguageSelectorApi.getInstance().removeOnLanguageChangedListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        Context newContextWithLanguage = LanguageSelectorApiUtils.updateContextWithLanguage(newBase);

        if (newContextWithLanguage != null) {
            super.attachBaseContext(newContextWithLanguage);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 7000: language selection request
        if (requestCode == 7000) {
            // A null result Intent is ignored.
            if(data != null) {
                Bundle bundle = data.getExtras();

                // getBoolean returns false when the extra is absent, so both RESULT_OK and an
                // explicit true are needed.
                if(resultCode == RESULT_OK && bundle.getBoolean("EXTRA_IS_LANGUAGE_CHANGED")) {
                    processLanguageChange();
                }
            }
        }
    }

    private void setupToolbar(final Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow added here is routed to onBackPressed in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void processLanguageChange() {

        // The controller is told first. NEW_TASK together with CLEAR_TASK then removes the current
        // task, so every screen is rebuilt from the splash screen with the new language.
        mSettingsController.onLanguageChanged();

        NavigationManager.getInstance().goTo(
                this,
                CookeatNavigationDictionary.SplashScreenPath.TAG,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
    }

    @Override
    public void onSignInClicked() {
        SignInDialogFragment.create(getSupportFragmentManager()).show();
    }

    @Override
    public void onSignUpClicked() {
        SignUpDialogFragment.create(getSupportFragmentManager()).show();
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        // The lambda shows a no-connection error dialog built from string resources when the
        // navigator invokes it.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(this, true,
                () -> ErrorDialogFragment.newInstance(
                        getString(R.string.user_network_no_connection_alert_title),
                        getString(R.string.user_network_no_connection_alert_message),
                        getString(R.string.user_network_no_connection_alert_button)
                ).show(getSupportFragmentManager(), TAG));
    }

    @Override
    public void onLanguageSelectionChanged(final boolean isChanged) {
        // Logged under LanguageSelectionActivity's simple name. Only a true value triggers the
        // restart.
        Log.d(LanguageSelectionActivity.class.getSimpleName(), "onLanguageSelectionChanged " + isChanged);
        if(isChanged) {
            processLanguageChange();
        }
    }

    @Override
    public void onBackPressed() {
        boolean backPressHandled = false;

        // Only the first ApplianceMainFragment found is asked, because of the break. Its return
        // value decides whether the default back handling runs. With no such fragment, back
        // behaves normally.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplianceMainFragment) {
                backPressHandled = ((ApplianceMainFragment) fragment).onBackPressed();
                break;
            }
        }

        if (!backPressHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow follows the same fragment-first back handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
