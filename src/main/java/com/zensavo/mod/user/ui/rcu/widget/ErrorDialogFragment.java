/*
 * newInstance stores the three texts in the arguments bundle, and onCreateDialog builds an
 * AlertDialog from them. Because the texts live in the arguments, they are still there when the
 * system recreates the fragment.
 */
package com.zensavo.mod.user.ui.rcu.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * An error alert with a title, a message and one button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_BUTTON = "ARG_BUTTON";

    /**
     * Use this factory rather than the constructor, since onCreateDialog reads all three texts
     * from the arguments it sets.
     */
    public static ErrorDialogFragment newInstance(String title, String message, String button) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, button);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The only button dismisses the dialog; nothing else is reported back to the caller.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_BUTTON), (dialog, which) -> dismiss())
                .create();
    }
}
