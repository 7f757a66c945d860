/*
 * Screen and presenter of the region list, bound to each other through setPresenter; the presenter
 * pushes regions or failure dialogs to the screen.
 */
package com.zensavo.languageselector.presenter.selection;

import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.List;

/**
 * Contract between the region list screen and its presenter.
 */
public interface LanguageSelectionContract {

    interface View {

        void setPresenter(Presenter presenter);

        boolean isActive();

        void updateRegionsList(List<Region> regionList);

        void displayDialogFragmentNoConnectivity();

        /**
         * Receives the exception that caused the failure, unlike the no-connectivity dialog, which
         * takes none.
         */
        void displayDialogNoDataAvailable(Exception e);
    }

    interface Presenter {

        void start();

        void getRegionsList();

        /**
         * Takes the connectivity state as an argument instead of reading it itself.
         */
        void onRegionItemClick(Region regionSelected, boolean isConnected);
    }
}
