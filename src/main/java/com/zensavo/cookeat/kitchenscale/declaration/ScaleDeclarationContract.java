/*
 * View and presenter contract of the scale declaration screen. The presenter starts, handles the
 * discover and declare actions, and drives the view's buttons and screens through the View
 * methods.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

/**
 * The "I have a scale" screen.
 */
public interface ScaleDeclarationContract {

    interface View {
        /**
         * Takes visibility and enabled state separately, so the button can be shown but disabled.
         */
        void showDiscoverScaleButton(boolean visible, boolean enabled);

        void enableDeclareScaleButton(boolean enabled);

        void showDiscoverScaleScreen(String moreInfoUrl);

        void showDeclareScaleSuccess();

        void setPresenter(Presenter presenter);

        boolean isActive();
    }

    interface Presenter {
        void start();

        void discoverScale();

        void declareScale();
    }
}
