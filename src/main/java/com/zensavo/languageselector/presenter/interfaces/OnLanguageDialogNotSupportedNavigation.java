package com.zensavo.languageselector.presenter.interfaces;

/**
 * Choices of the dialog telling that the device's language is not supported in its country.
 */
public interface OnLanguageDialogNotSupportedNavigation {

    /**
     * The user continues with the default language.
     */
    void onDialogNotSupportedNavigationDefaultChoiceClicked();

    /**
     * The user chooses a language and country.
     */
    void onDialogNotSupportedNavigationUserChoiceClicked();
}
