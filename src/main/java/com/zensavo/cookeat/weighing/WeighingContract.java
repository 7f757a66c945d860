package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;

/**
 * Weighing screen: the view shows one ingredient at a time and the scale's weight around its
 * target; the presenter follows the scale and keeps the weighed marks.
 */
public interface WeighingContract {

    interface View extends BaseView<Presenter> {

        void showLoadedIngredient(String ingredientLabel, String targetText);

        void showNavigationArrow(boolean hasPrevious, boolean hasNext);

        void showError();

        void showBleConnecting();

        void showBleDisconnected();

        void showWeightUpdate(float progressPercentage, String weightText);

        void showWeightInProgress();

        void showWeightValidate();

        void showAlreadyWeighed();

        void showTargetWeightReached(boolean reached);

        void finishDisplay();
    }

    interface Presenter extends BasePresenter {

        void stop();

        void turnOffAndDisconnect();

        void finishDisplay();

        void nextIngredient();

        void previousIngredient();

        void tare();

        void validateWeighing();

        void redoWeighing();

        void connect();
    }

    interface DataTracker {

        void sendMeasureValidation(float measure, float targetMeasure, String unit, String ingredientName,
                                   boolean weightProvidedByScale);

        void sendTare();
    }
}
