/*
 * Pairs the splash screen view with its presenter. The View exposes dialogs, navigation to the
 * next screens, and language, theme and loading controls. The Presenter extends BasePresenter with
 * the two language-dialog choices and a pause hook.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;

/**
 * Splash screen contract
 */

public interface SplashScreenContract {

    interface View extends BaseView<Presenter> {

        void showMustUpgradeDialog();

        void showLocaleLanguageNotAvailableDialog(String language);

        void showCookiesValidationDialog();

        void displayApplianceSelection();

        void displayOnBoarding();

        void finish();

        void showError();

        void displayLanguageSelection();

        void displayBrandLogo(@DrawableRes int brandLogo);

        void goToNextActivity();

        void updateLanguage(String language, String country);

        void enableBatch();

        void setTheme(@StyleRes int theme);

        void dispatchPageLoadEvent();

        void toggleLoading(boolean displayLoading);
    }

    interface Presenter extends BasePresenter {

        void onDefaultLanguageSelected();

        void onChooseLanguageSelected();

        /**
         * The fragment forwards its own onPause here; the two methods above are driven by the
         * buttons of the unsupported-language dialog.
         */
        void onPause();
    }
}
