/*
 * Simple alert telling the user that there is no network, with a single OK button that dismisses
 * it through the fragment.
 */
package com.zensavo.languageselector.presenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.languageselector.R;

/**
 * Represents the no connectivity dialog.
 */

public class LanguageDialogNoConnectivity extends DialogFragment {

    /**
     * Tag used when adding this dialog in a fragment transaction.
     */
    public static final String TRANSACTION_TAG = "LANGUAGE_DIALOG_NO_CONNECTIVITY";

    public static LanguageDialogNoConnectivity newInstance() {
        LanguageDialogNoConnectivity dialogFragment = new LanguageDialogNoConnectivity();
        // Empty arguments bundle; the dialog takes no parameters.
        Bundle args = new Bundle();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.languageselector_alert_no_network_title)
                .setMessage(R.string.languageselector_alert_no_network_text)
                .setPositiveButton(R.string.languageselector_alert_no_network_ok, (dialog, id) -> {
                    // Dismissing through the fragment also removes it from its fragment manager,
                    // not only the window.
                    dismiss();
                })
                .create();
    }
}
