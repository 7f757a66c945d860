package com.zensavo.languageselector.api.interfaces;

/**
 * Listener told after each call to LanguageSelectorApi.setSelectedLanguage.
 */
public interface OnLanguageSelectionChanged {

    /**
     * @param hasChanged true when a new market and language were stored, false when the selection
     *                   stayed as it was.
     */
    void onLanguageSelectionChanged(boolean hasChanged);
}
