/*
 * Built like the sign-in dialog: create stores the FragmentManager for show(). The click handler
 * trims the nickname and email, requires all three fields, disables the button and calls the DCP
 * API's signUp, whose callback is the same SignInCallback type that sign-in uses. Success
 * dismisses the dialog; an error re-enables the button and shows a message chosen from the error.
 * Callbacks do nothing once the fragment is no longer added.
 */
package com.zensavo.mod.user.ui.legacy.signup;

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
 * Legacy sign-up: nickname, email and password sent to the account back end, which creates the
 * account and signs the user in. It closes once signed in and shows why otherwise.
 */
public class SignUpDialogFragment extends DialogFragment {

    public static final String TAG = SignUpDialogFragment.class.getSimpleName();

    /**
     * Set only by create, so show() works only on an instance obtained from it.
     */
    private FragmentManager mFragmentManager;
    private TextView mTvError;
    private Button mBtSignUp;

    public static SignUpDialogFragment create(FragmentManager fragmentManager) {
        SignUpDialogFragment fragment = new SignUpDialogFragment();
        fragment.mFragmentManager = fragmentManager;
        return fragment;
    }

    public void show() {
        show(mFragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_up, container, false);
        EditText etNickname = view.findViewById(R.id.et_sign_up_nickname);
        EditText etEmail = view.findViewById(R.id.et_sign_up_email);
        EditText etPassword = view.findViewById(R.id.et_sign_up_password);
        mTvError = view.findViewById(R.id.tv_sign_up_error);
        mBtSignUp = view.findViewById(R.id.bt_sign_up);
        mBtSignUp.setOnClickListener(v -> {
            String nickname = etNickname.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            // The password is sent as typed, untrimmed, while the nickname and email are trimmed.
            String password = etPassword.getText().toString();
            // All three fields are required, and the missing-fields text is the one the sign-in
            // dialog uses. The check runs before any network call, so the button stays enabled on
            // this path.
            if (nickname.isEmpty() || email.isEmpty() || password.isEmpty()) {
                showError(getString(R.string.user_signin_missing_fields_error));
                return;
            }
            // Disabled while the sign-up is pending, so a second tap cannot send another request.
            mBtSignUp.setEnabled(false);
            // The arguments are in a different order from the form: email, password, then
            // nickname.
            GSUserManager.getInstance().getDcpApi().signUp(email, password, nickname, new UserDataSource.SignInCallback() {
                @Override
                public void onSignedIn(Profile profile) {
                    // Guards against the answer arriving after the dialog was closed or its host
                    // destroyed.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onSignInError(UserError e, int errorCode) {
                    if (isAdded()) {
                        mBtSignUp.setEnabled(true);
                        // BUSINESS_RULE_VIOLATION and NETWORK get dedicated messages. Any other
                        // error, including UNAUTHORIZED, gets the generic message with the code
                        // filled in.
                        showError(e == UserError.BUSINESS_RULE_VIOLATION ? getString(R.string.user_signup_business_rule_violation_error)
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
