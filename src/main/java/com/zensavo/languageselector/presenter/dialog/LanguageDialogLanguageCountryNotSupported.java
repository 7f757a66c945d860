/*
 * Non-cancelable alert telling the user that a given language is not supported, with a choice to
 * switch language or to continue. newInstance stores the language code in the fragment arguments,
 * and onCreateDialog turns it into a display name for the message. Button clicks are forwarded to
 * the callback given through setCallback, if one is set.
 */
package com.zensavo.languageselector.presenter.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.languageselector.R;
import com.zensavo.languageselector.presenter.interfaces.OnLanguageDialogNotSupportedNavigation;

import java.util.Locale;

/**
 * Dialog telling the user that the default country language is not supported, letting them
 * switch language or continue.
 */

public class LanguageDialogLanguageCountryNotSupported extends DialogFragment {
    public static final String TAG = "LanguageCountryNotSupportedDialog";
    public static final String EXTRA_DEFAULT_COUNTRY_LANGUE = "EXTRA_DEFAULT_COUNTRY_LANGUE";

    /**
     * Not stored in the arguments, so after the fragment is recreated it stays null until
     * setCallback is called again, and the buttons then only close the dialog.
     */
    private OnLanguageDialogNotSupportedNavigation mCallback;

    public static LanguageDialogLanguageCountryNotSupported newInstance(String defaultCountryLanguage) {
        LanguageDialogLanguageCountryNotSupported dialogFragment = new LanguageDialogLanguageCountryNotSupported();
        Bundle args = new Bundle();
        args.putString(EXTRA_DEFAULT_COUNTRY_LANGUE, defaultCountryLanguage);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // Expects newInstance to have set a language code; without arguments the code is null.
        String language = getArguments() != null ?
                getArguments().getString(EXTRA_DEFAULT_COUNTRY_LANGUE) : null;
        // Blocks back-press and outside-touch dismissal at fragment level, so the user has to pick
        // one of the two buttons.
        setCancelable(false);
        Locale availableLocale = new Locale(language);
        // Name of the language shown in the system locale rather than the app context's locale;
        // for example code "fr" on an English system gives "French".
        String countryLanguage = availableLocale.getDisplayLanguage(Resources.getSystem().getConfiguration().locale);
        // Lowercases the first letter so the name fits mid-sentence: "French" becomes "french".
        String countryLanguageCharCase = Character.toLowerCase(countryLanguage.charAt(0)) + countryLanguage.substring(1);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.languageselector_alert_language_not_supported_title)
                .setMessage(getString(R.string.languageselector_alert_language_not_supported_msg, countryLanguageCharCase))
                .setPositiveButton(R.string.languageselector_alert_language_not_supported_switch_language, (dialog, id) -> {
                    if(mCallback != null) {
                        mCallback.onDialogNotSupportedNavigationUserChoiceClicked();
                    }
                })
                .setNegativeButton(R.string.languageselector_alert_language_not_supported_continue, (dialog, id) -> {
                    if(mCallback != null) {
                        mCallback.onDialogNotSupportedNavigationDefaultChoiceClicked();
                    }
                })
                .setCancelable(false)
                .create();
    }

    public void setCallback(OnLanguageDialogNotSupportedNavigation callback) {
        mCallback = callback;
    }

}
