package com.zensavo.cookeat.onboarding;

import android.support.annotation.DrawableRes;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;

/**
 * Model-view-presenter contract for the onboarding screen.
 */
public interface OnBoardingContract {

    /**
     * Implemented by the fragment. The presenter checks isActive before driving it.
     */
    interface View extends BaseView<Presenter> {

        /**
         * This method is called to finish the activity.
         */
        void finish();

        /**
         * This method is called to display text for the onboarding page.
         *
         * @param domainKey The key of the domain.
         */
        void displayContent(String domainKey);

        /**
         * This method is called to show the logo for the onboarding page.
         *
         * @param logo the resource of the logo to display.
         */
        void displayBrandLogo(@DrawableRes int logo);
    }

    /**
     * start() fills the view and records that onboarding was shown.
     */
    interface Presenter extends BasePresenter {

        /**
         * This method allows the user to stop the onboarding screen.
         */
        void finish();
    }
}
