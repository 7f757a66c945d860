package com.zensavo.cookeat.myuniverse;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages;
import com.zensavo.modrecipes.loading.LoadingWidget;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter of MyUniverse page.
 */
public interface MyUniverseContract {

    /**
     * Implemented by MyUniverseFragment. The presenter calls isActive before each update, so these
     * methods run only while the view is attached.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Displays the MyUniverse page for a connected user providing his nickname.
         *
         * @param nickName User nickname
         */
        void showMyUniverse(String nickName);

        /**
         * Displays the page for a user who is not signed in.
         */
        void showUserNotConnected();

        /**
         * Shows the loading state of the MyUniverse page.
         *
         * @param state The loading state
         */
        void showLoadingMyUniverseState(LoadingWidget.STATE state);
    }

    /**
     * The order of getPages sets the tab order. The view maps pager positions back to pages
     * through this same list.
     */
    interface Presenter extends BasePresenter {

        /**
         * Ask the presenter to check whether the user is authenticated and to load his profile.
         */
        void loadUserStatus();

        /**
         * Get the MyUniverse tabs.
         *
         * @return List<MyUniversePages>
         */
        @NonNull
        List<MyUniversePages> getPages();
    }

}
