package com.zensavo.modrecipes.healthy;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListItem;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface NutritionalInformationContract {

    /**
     * Presenter of the screen.
     */
    interface Presenter extends BasePresenter {

        /**
         * Load the content of the screen and display it.
         */
        void loadNutritionalInformation();
    }

    /**
     * Represents the screen that will display the nutritional information of a recipe depending on the status.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show the nutritional information of the recipe.
         * @param items Information items.
         */
        void showNutritionalInformation(List<NutritionalInformationListItem> items);

        /**
         * Display a loading error.
         */
        void showLoadingContentError();

        /**
         * Display a loading state.
         */
        void showLoadingContentInProgress();

        /**
         * Display a message when the content of the screen is unavailable.
         * @param illustrationResId Illustration resource identifier.
         * @param messageResId Message resource identifier.
         */
        void showUnavailableContent(@DrawableRes int illustrationResId, @StringRes int messageResId);

        /**
         * Show knowing more component.
         * @param contentType Type of the knowing more content.
         * @param contentId Id of the knowing more content.
         * @param title Title of the knowing more content.
         */
        void showKnowingMore(String contentType, String contentId, String title);

        /**
         * Get event collector from API
         * @return EventCollector
         */
        GSEventCollector getEventCollector();
    }
}
