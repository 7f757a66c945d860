/*
 * Turns settings menu actions into view calls and picks between two account flows by the
 * rcuEnabled flag given at construction. Every view call goes through a private helper that first
 * checks mView.isActive(), so nothing reaches a view that is not attached. In RCU mode it listens
 * for user status changes between resume and pause, and rebuilds the account menu from
 * GSUserManager.isUserAuthenticated() on resume and on each connect or disconnect. A language
 * change refreshes the modules' configuration and reports the new language and market code for
 * tracking.
 */
package com.zensavo.cookeat.settings;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.cookeat.utils.module.InitHelper;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.moddatatracking.DataTrackingApi;

/**
 * Presenter in MVP architecture, in charge of the UI logic of {@link SettingsFragment}.
 */
public class SettingsPresenter implements SettingsContract.Presenter, GSUserManager.UserStatusChangedListener {

    private SettingsContract.View mView;
    private ConfigurationService mConfigurationService;
    private InitHelper mInitHelper;
    private GSUserManager mUserManager;

    private boolean mRcuEnabled = false;

    /**
     * Constructor with parameter in charge of the injection
     *
     * @param settingsView        default view contract
     * @param configurationService configuration service
     */
    public SettingsPresenter(@NonNull SettingsContract.View settingsView, @NonNull ConfigurationService configurationService,
                      @NonNull InitHelper initHelper, @NonNull GSUserManager userManager, boolean rcuEnabled) {
        // Each dependency passes through Preconditions.checkNotNull before it is stored.
        mView = Preconditions.checkNotNull(settingsView);
        mConfigurationService = Preconditions.checkNotNull(configurationService);
        mInitHelper = Preconditions.checkNotNull(initHelper);
        mUserManager = Preconditions.checkNotNull(userManager);
        // Fixed here for normal use; enableRcu is exposed to tests so they can switch between the
        // two flows.
        enableRcu(rcuEnabled);
    }

    @VisibleForTesting
    void enableRcu(boolean enable) {
        mRcuEnabled = enable;
    }

    @VisibleForTesting
    void updateAccountMenuEntries() {
        // Reads the current authentication state on every call rather than keeping a copy.
        showAccountMenu(mUserManager.isUserAuthenticated());
    }

    @Override
    public void loadDefaultContent() {
        // RCU mode shows the neutral default content; otherwise the detail panel opens on My
        // account, matching the row the fragment highlights on tablets.
        if (mRcuEnabled) {
            showDefaultContent();
        } else {
            showMyAccount();
        }
    }

    @Override
    public void openMyAccount() {
        // For example, with rcuEnabled=true a tap on the account entry starts sign in or sign up,
        // and with false it opens the account screen.
        if (mRcuEnabled) {
            showSignInSignUp();
        } else {
            showMyAccount();
        }
    }

    @Override
    public void openMyProduct() {
        showMyProduct();
    }

    @Override
    public void openLanguageSelection() {
        showLanguageSelection();
    }

    @Override
    public void openAuthorizations() {
        showAuthorizations();
    }

    @Override
    public void openAppFeedback() {
        showAppFeedback();
    }

    @Override
    public void openFAQ() {
        showFAQ();
    }

    @Override
    public void openAfterSales() {
        showAfterSales();
    }

    @Override
    public void openModerationCharter() {
        showModerationCharter();
    }

    @Override
    public void openPersonalData() {
        showPersonalData();
    }

    @Override
    public void openLegalMentions() {
        showLegalMentions();
    }

    @Override
    public void openTermsAndConditions() {
        showTermsAndConditions();
    }

    @Override
    public void openDebug() {
        showDebug();
    }

    @Override
    public void logOut() {
        // The view switches to the progress bar before the logout request; in RCU mode the menu is
        // restored through onUserDisconnected while the listener is registered.
        showLogOutInProgress();
        mUserManager.logout();
    }

    @Override
    public void resume() {
        if (mRcuEnabled) {
            // The listener is registered before the state is read, so a status change after this
            // point still reaches onUserConnected or onUserDisconnected. A loaded profile triggers
            // loadDefaultContent, and the menu is also refreshed at once from the current state.
            mUserManager.addUserStatusChangedListener(this);
            mUserManager.getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    loadDefaultContent();
                }

                @Override
                public void onProfileLoadedError(UserError error, int errorCode) {

                }
            });
            updateAccountMenuEntries();
        }
    }

    @Override
    public void pause() {
        if (mRcuEnabled) {
            // Mirrors resume; outside RCU mode no listener was added, so nothing is removed.
            mUserManager.removeUserStatusChangedListener(this);
        }
    }

    @Override
    public void onLanguageChanged() {
        // The module configuration is refreshed first, then the tracking event reads the current
        // market and language.
        mInitHelper.refreshModsConfig();
        analyticEventForLanguageChange();
    }

    @Override
    public void onUserConnected() {
        updateAccountMenuEntries();
    }

    @Override
    public void onUserDisconnected() {
        updateAccountMenuEntries();
    }

    /**
     * The flag carries the user's authentication state from updateAccountMenuEntries.
     */
    private void showAccountMenu(boolean sent) {
        if (mView.isActive()) {
            mView.showAccountMenu(sent);
        }
    }

    private void showDefaultContent() {
        if (mView.isActive()) {
            mView.showDefaultContent();
        }
    }

    private void showMyAccount() {
        if (mView.isActive()) {
            mView.showMyAccount();
        }
    }

    private void showSignInSignUp() {
        if (mView.isActive()) {
            mView.showSignInSignUp();
        }
    }

    private void showMyProduct() {
        if (mView.isActive()) {
            mView.showMyProduct();
        }
    }

    private void showLanguageSelection() {
        if (mView.isActive()) {
            mView.showLanguageSelection();
        }
    }

    private void showAuthorizations() {
        if (mView.isActive()) {
            mView.showAuthorizations();
        }
    }

    private void showAppFeedback() {
        if (mView.isActive()) {
            mView.showAppFeedback();
        }
    }

    private void showFAQ() {
        if (mView.isActive()) {
            mView.showFAQ();
        }
    }

    private void showAfterSales() {
        if (mView.isActive()) {
            mView.showAfterSales();
        }
    }

    private void showModerationCharter() {
        if (mView.isActive()) {
            mView.showModerationCharter();
        }
    }

    private void showPersonalData() {
        if (mView.isActive()) {
            mView.showPersonalData();
        }
    }

    private void showLegalMentions() {
        if (mView.isActive()) {
            mView.showLegalMentions();
        }
    }

    private void showTermsAndConditions() {
        if (mView.isActive()) {
            mView.showTermsAndConditions();
        }
    }

    private void showDebug() {
        if (mView.isActive()) {
            mView.showDebug();
        }
    }

    private void showLogOutInProgress() {
        if (mView.isActive()) {
            mView.showLogOutInProgress();
        }
    }

    private void analyticEventForLanguageChange() {
        // The market code is derived from the current market's name, and both codes go to the
        // tracking API in the order language, then market.
        String marketCode = LanguageSelectorApiUtils.getCountryCodeFromMarketName(mConfigurationService.getCurrentMarket().getName());
        String languageCode = mConfigurationService.getCurrentLang();
        DataTrackingApi.getInstance().onLangAndMarketChanged(languageCode, marketCode);
    }
}
