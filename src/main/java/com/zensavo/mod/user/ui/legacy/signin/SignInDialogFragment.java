/*
 * create stores the FragmentManager so show() needs no arguments. On click the handler trims the
 * email, requires both fields, disables the button and calls the DCP API's signIn. The callback
 * dismisses the dialog on success, or re-enables the button and shows a message chosen from the
 * error. Callbacks do nothing once the fragment is no longer added.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

/**
 * Legacy sign-in: email and password checked by the account back end. It closes once signed in
 * (the user manager's listeners hear of it) and shows why otherwise.
 */
public class SignInDialogFragment extends DialogFragment {

    public static final String TAG = SignInDialogFragment.class.getSimpleName();

    /**
     * Set only by create, so show() works only on an instance obtained from it.
     */
    private FragmentManager mFragmentManager;
    private TextView mTvError;
    private Button mBtSignIn;

    public static SignInDialogFragment create(FragmentManager fragmentManager) {
        SignInDialogFragment fragment = new SignInDialogFragment();
        fragment.mFragmentManager = fragmentManager;
        return fragment;
    }

    public void show() {
        show(mFragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_in, container, false);
        EditText etEmail = view.findViewById(R.id.et_sign_in_email);
        EditText etPassword = view.findViewById(R.id.et_sign_in_password);
        mTvError = view.findViewById(R.id.tv_sign_in_error);
        mBtSignIn = view.findViewById(R.id.bt_sign_in);
        mBtSignIn.setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            // Unlike the email, the password is not trimmed, so its spaces are sent as typed.
            String password = etPassword.getText().toString();
            // Checked locally before any network call; an email of only spaces trims to empty and
            // shows the missing-fields message.
            if (email.isEmpty() || password.isEmpty()) {
                showError(getString(R.string.user_signin_missing_fields_error));
                return;
            }
            // Disabled so a second sign-in cannot start while the first is pending. It is
            // re-enabled only on error, since success closes the dialog.
            mBtSignIn.setEnabled(false);
            GSUserManager.getInstance().getDcpApi().signIn(email, password, new UserDataSource.SignInCallback() {
                @Override
                public void onSignedIn(Profile profile) {
                    // The answer can arrive after the dialog was closed or its activity destroyed;
                    // isAdded keeps the callback from touching a detached fragment.
                    if (isAdded()) {
                        // The state-loss variant allows dismissing after the host has saved its
                        // state, where a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onSignInError(UserError e, int errorCode) {
                    if (isAdded()) {
                        mBtSignIn.setEnabled(true);
                        // UNAUTHORIZED means wrong credentials and NETWORK means no connection.
                        // Any other error shows the generic message with the code filled in, so a
                        // code of 500 appears in the text as 500.
                        showError(e == UserError.UNAUTHORIZED ? getString(R.string.user_signin_wrong_credentials_error)
                                : e == UserError.NETWORK ? getString(R.string.user_network_no_connection_alert_message)
                                : getString(R.string.user_error_generic, errorCode));
                    }
                }
            });
        });
        return view;
    }

    private void showError(String message) {
        mTvError.setText(message);
        mTvError.setVisibility(View.VISIBLE);
    }
}
