/*
 * Non-cancelable logout confirmation dialog. Both the logout and cancel buttons forward the click
 * to an optional listener and then dismiss the dialog.
 */
package com.zensavo.cookeat.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zensavo.cookeat.R;

public class LogoutAlertDialogFragment extends DialogFragment {

    /**
     * The simple class name serves as the fragment tag.
     */
    public final static String TAG = LogoutAlertDialogFragment.class.getSimpleName();

    /**
     * Held only in this field, not in the arguments Bundle. A fragment rebuilt through the
     * no-argument constructor has it null, and its buttons then only dismiss.
     */
    private DialogInterface.OnClickListener mOnDialogButtonClickListener;

    /**
     * A null listener is accepted. The dialog then just closes on either button.
     */
    public static LogoutAlertDialogFragment create(@Nullable final DialogInterface.OnClickListener onDialogButtonClickListener) {
        return new LogoutAlertDialogFragment(onDialogButtonClickListener);
    }

    /**
     * The framework recreates fragments through this constructor, which leaves the listener null.
     */
    public LogoutAlertDialogFragment() {
    }

    public LogoutAlertDialogFragment(@Nullable final DialogInterface.OnClickListener onDialogButtonClickListener) {
        mOnDialogButtonClickListener = onDialogButtonClickListener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the two buttons.
        setCancelable(false);

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.common_settings_logout_warning_title)
                .setMessage(R.string.common_settings_logout_warning_message)
                .setPositiveButton(R.string.common_settings_logout_warning_logout, (final DialogInterface dialogInterface, final int i) -> {
                    // The int is DialogInterface.BUTTON_POSITIVE here and BUTTON_NEGATIVE in the
                    // cancel handler, which lets a single listener tell the choices apart.
                    if (mOnDialogButtonClickListener != null) {
                        mOnDialogButtonClickListener.onClick(dialogInterface, i);
                    }
                    // Runs after the listener, so the listener sees the dialog still open.
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.common_settings_logout_warning_cancel, (final DialogInterface dialogInterface, final int i) -> {
                    if (mOnDialogButtonClickListener != null) {
                        mOnDialogButtonClickListener.onClick(dialogInterface, i);
                    }
                    dialogInterface.dismiss();
                })
                .create();
    }
}
