/*
 * Pairs an image-list view with a presenter that the view asks to loadList; the view's three show
 * methods are the possible outcomes.
 */
package com.zensavo.modrecipes.foodcooking.list;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

/**
 * Contract between an image list and its presenter.
 */
public interface ImageCellListContract {

    interface View extends BaseView<Presenter> {

        void showResults(List<ImageCellItem> items);

        void showNoResult();

        void showResultError();
    }

    interface Presenter extends BasePresenter {

        void loadList();
    }
}
