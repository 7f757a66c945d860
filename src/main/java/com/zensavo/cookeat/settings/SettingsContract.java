/*
 * Defines the settings screen contract. The Presenter receives resume and pause calls and user
 * actions, and the View exposes display methods, mostly one show method for each open action.
 */
package com.zensavo.cookeat.settings;

import com.zensavo.cookeat.base.BaseView;

public interface SettingsContract {

    /**
     * resume and pause follow the host lifecycle. Each open method pairs with a show method on the
     * View.
     */
    interface Presenter {

        void resume();

        void pause();

        void loadDefaultContent();

        void openMyAccount();

        void openMyProduct();

        void openAfterSales();

        void openLanguageSelection();

        void onLanguageChanged();

        void openDebug();

        void openFAQ();

        void openPersonalData();

        void openLegalMentions();

        void openModerationCharter();

        void openTermsAndConditions();

        void openAppFeedback();

        void openAuthorizations();

        void logOut();
    }

    /**
     * BaseView is parameterized with this contract's Presenter.
     */
    interface View extends BaseView<SettingsContract.Presenter> {

        void showDefaultContent();

        /**
         * isConnected selects which account menu variant is displayed.
         */
        void showAccountMenu(boolean isConnected);

        void showSignInSignUp();

        void showMyAccount();

        void showMyProduct();

        void showAfterSales();

        void showDebug();

        void showLanguageSelection();

        void showFAQ();

        void showPersonalData();

        void showLegalMentions();

        void showModerationCharter();

        void showTermsAndConditions();

        void showAppFeedback();

        void showAuthorizations();

        /**
         * Displayed while a logout is running.
         */
        void showLogOutInProgress();
    }
}
