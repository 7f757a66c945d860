/*
 * Runs the account screen, where the user edits their profile, changes their password and logs
 * out. One UserUpdateRequest is the shared state: the text watchers, the gender radio group and
 * the opt-in switch write into it, and the save button sends it to the presenter. The presenter
 * loads data in onResume and passes back a new request through showUserInfo, which swaps the field
 * and pushes its values into the widgets. Password changes and logout skip the request and go
 * straight to the presenter, and a finished logout is reported to the callback found in onAttach.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.UserConstants;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.helpers.FormUtils;
import com.zensavo.mod.user.helpers.InputMethodUtils;
import com.zensavo.mod.user.helpers.WidgetUtils;

/**
 * Acts as the view of the user-info contract. Every user action is sent to mPresenter, and the
 * presenter calls back through the show* methods.
 */
public class UserInfoFragment extends GSTrackablePageLoadFragment implements UserInfoContract.View {

    public static final String FRAGMENT_TAG = UserInfoFragment.class.getSimpleName();

    /**
     * Set through setPresenter. It must be set before onResume and before any button is clicked,
     * because those paths call it without a null check.
     */
    private UserInfoContract.Presenter mPresenter;
    /**
     * Taken in onAttach from the host context or the parent fragment, and cleared in onDetach.
     * When it is null, a finished logout notifies nobody.
     */
    private UserInfoEventCallback mUserInfoEventCallback;
    /**
     * The edit buffer shared by the listeners and the save button. showUserInfo replaces it with
     * the presenter's instance.
     */
    private UserUpdateRequest mUserUpdateRequest;

    private View mRootView;

    private TextInputLayout mTilAlias;
    private EditText mEtAlias;
    private EditText mEtLastName;
    private EditText mEtFirstName;
    private EditText mEtEmail;

    private RadioGroup mRgProfileGender;
    private RadioButton mRbGenderFemale;
    private RadioButton mRbGenderMale;

    private TextInputLayout mTilPasswordEdition;
    private EditText mEtPasswordEdition;
    private Button mBtnPasswordEdition;

    private SwitchCompat mSwBrandOptIn;

    private Button mBtnUserInfoSaving;

    private ProgressDialog mProgressDialogLoadingInfo;

    public interface UserInfoEventCallback {
        void onLogoutSucceed();
    }

    public UserInfoFragment() {
        // Nothing to do
    }

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is checked before the parent fragment. If neither implements the
        // interface, the callback stays null.
        if (context instanceof UserInfoEventCallback) {
            mUserInfoEventCallback = (UserInfoEventCallback) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof UserInfoEventCallback) {
            mUserInfoEventCallback = (UserInfoEventCallback) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mUserInfoEventCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty request is created here so the listeners have something to write into before
        // the presenter's first load replaces it.
        mUserUpdateRequest = new UserUpdateRequest();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user_info, container, false);

        // User information
        mTilAlias = mRootView.findViewById(R.id.til_alias);
        mEtAlias = mRootView.findViewById(R.id.et_alias);
        // The same watcher class serves the alias, last-name and first-name fields and tells them
        // apart by view id. The email field gets no watcher, so its value only comes from the
        // loaded request.
        mEtAlias.addTextChangedListener(new GenericTextWatcher(mEtAlias));

        mEtLastName = mRootView.findViewById(R.id.et_lastname);
        mEtLastName.addTextChangedListener(new GenericTextWatcher(mEtLastName));

        mEtFirstName = mRootView.findViewById(R.id.et_firstname);
        mEtFirstName.addTextChangedListener(new GenericTextWatcher(mEtFirstName));

        TextInputLayout tilEmail = mRootView.findViewById(R.id.til_email);
        mEtEmail = mRootView.findViewById(R.id.et_email);

        // Gender
        mRgProfileGender = mRootView.findViewById(R.id.rg_profile_gender);
        mRgProfileGender.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRbGenderFemale = mRootView.findViewById(R.id.rb_profile_gender_female);
        mRbGenderMale = mRootView.findViewById(R.id.rb_profile_gender_male);

        // Password modification
        mTilPasswordEdition = mRootView.findViewById(R.id.til_password_new);
        mEtPasswordEdition = mRootView.findViewById(R.id.et_password_new);
        mEtPasswordEdition.addTextChangedListener(mPasswordTextWatcher);
        mBtnPasswordEdition = mRootView.findViewById(R.id.bt_password_edition);
        mBtnPasswordEdition.setOnClickListener(mOnPasswordEditionClickListener);
        // Starts disabled and is only enabled once the password watcher sees a valid password.
        mBtnPasswordEdition.setEnabled(false);

        // Brand Optin
        TextView tvBrandOptinLabel = mRootView.findViewById(R.id.tv_brand_optin);
        // The label text is built from a format string and the brand label supplied by the user
        // manager.
        tvBrandOptinLabel.setText(getString(R.string.user_account_brand_optin_label, GSUserManager.getInstance().getBrandLabel()));
        mSwBrandOptIn = mRootView.findViewById(R.id.sw_brand_optin);
        // Writes the switch state straight into the current request. It also fires when
        // updatePreferencesUI sets the switch in code.
        mSwBrandOptIn.setOnCheckedChangeListener((buttonView, isChecked) -> mUserUpdateRequest.setBrandOptIn(isChecked));

        // User Logout
        final Button btDisconect = mRootView.findViewById(R.id.bt_user_disconnection);
        btDisconect.setOnClickListener(mOnLogoutClickListener);

        // User save modification
        mBtnUserInfoSaving = mRootView.findViewById(R.id.bt_user_info_saving);
        mBtnUserInfoSaving.setOnClickListener(view -> {
            // The same check runs after every text change, but the button is checked again here.
            // When nickname or email is incomplete, the alias error is shown and nothing is sent.
            if (!isMandatoryFieldsCompleted(mUserUpdateRequest)) {
                showAliasLengthError();

                return;
            }

            // Any earlier alias or password error is cleared before saving.
            resetDisplayedError();

            InputMethodUtils.hideSoftKeyboard(UserInfoFragment.this);

            mPresenter.saveUserInfo(mUserUpdateRequest);
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded each time the fragment resumes, so the form is refilled when the
        // user returns to the screen.
        mPresenter.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is dismissed and dropped with the view. A later showLoadingIndicator
        // then builds a new one for the current context.
        if (mProgressDialogLoadingInfo != null) {
            mProgressDialogLoadingInfo.dismiss();
            mProgressDialogLoadingInfo = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the cooking quantity picker when {@code show} is true.
     */
    private void showCookingDialog(boolean show) {
        if (show) {
            // The picker gets the allowed yield values and the request's current value. The chosen
            // quantity is written back into the request, and then the profile widgets are
            // refreshed.
            VariantPickerDialog dialog = VariantPickerDialog.newInstance(
                    UserConstants.AVAILABLE_YIELD_VALUES, mUserUpdateRequest.getYieldValue());
            dialog.setOnQuantitySelectedListener(quantity -> {
                mUserUpdateRequest.setYieldValue(quantity);
                updateProfileUI();
            });
            dialog.show(getFragmentManager(), VariantPickerDialog.FRAGMENT_TAG);
        }
    }

    /**
     * Maps the checked radio id to a gender in the request and updates both buttons' drawables. An
     * id of -1, as sent by clearCheck, falls to the UNDEFINED branch.
     */
    private void updateRadioButtonCheck(@IdRes int checkedId) {
        if (checkedId == R.id.rb_profile_gender_female) {
            mUserUpdateRequest.setGender(User.GENDER.FEMALE);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, true);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, false);
        } else if (checkedId == R.id.rb_profile_gender_male) {
            mUserUpdateRequest.setGender(User.GENDER.MALE);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, false);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, true);
        } else {
            mUserUpdateRequest.setGender(User.GENDER.UNDEFINED);
            WidgetUtils.setRadioButtonChecked(mRbGenderFemale, R.drawable.ic_female, false);
            WidgetUtils.setRadioButtonChecked(mRbGenderMale, R.drawable.ic_male, false);
        }
    }

    /**
     * Setting each text fires its watcher, which writes the same value back into the request and
     * updates the save button's enabled state.
     */
    private void updateInformationUI() {
        mEtEmail.setText(mUserUpdateRequest.getEmail());
        mEtAlias.setText(mUserUpdateRequest.getNickname());
        mEtLastName.setText(mUserUpdateRequest.getLastName());
        mEtFirstName.setText(mUserUpdateRequest.getFirstName());
    }

    private void updateProfileUI() {
        // check and clearCheck fire mOnCheckedChangeListener, so the radio buttons' drawables and
        // the request's gender are updated there too.
        switch (mUserUpdateRequest.getGender()) {
            case FEMALE:
                mRgProfileGender.check(R.id.rb_profile_gender_female);
                break;
            case MALE:
                mRgProfileGender.check(R.id.rb_profile_gender_male);
                break;
            case UNDEFINED:
                mRgProfileGender.clearCheck();
                break;
            default:
                break;
        }
    }

    private void updatePreferencesUI() {
        mSwBrandOptIn.setChecked(mUserUpdateRequest.hasBrandOptIn());
    }

    private void showAliasLengthError() {
        mTilAlias.setErrorEnabled(true);
        mTilAlias.setError(getString(R.string.user_account_alias_error));
    }

    private void resetAliasError() {
        mTilAlias.setErrorEnabled(false);
        mTilAlias.setError(null);
    }

    private void showPasswordLengthError() {
        mTilPasswordEdition.setErrorEnabled(true);
        mTilPasswordEdition.setError(getString(R.string.user_account_password_error));
    }

    private void resetPasswordError() {
        mTilPasswordEdition.setErrorEnabled(false);
        mTilPasswordEdition.setError(null);
    }

    private void resetDisplayedError() {
        resetAliasError();
        resetPasswordError();
    }

    @Override
    public void showUserInfo(UserUpdateRequest userInfo) {
        mUserUpdateRequest = userInfo;
        updateInformationUI();
        updateProfileUI();
        updatePreferencesUI();
    }

    @Override
    public void showUserUpdateSuccess() {
        // Nothing to do
    }

    @Override
    public void showLoadingIndicator(boolean active) {
        if (active) {
            // The dialog is built once and reused across show and hide calls. The user cannot
            // cancel it by back press or by touching outside it.
            if (mProgressDialogLoadingInfo == null) {
                mProgressDialogLoadingInfo = new ProgressDialog(getContext());
                mProgressDialogLoadingInfo.setMessage(getString(R.string.user_account_loading_in_progress_android));
                mProgressDialogLoadingInfo.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialogLoadingInfo.setCancelable(false);
                mProgressDialogLoadingInfo.setCanceledOnTouchOutside(false);
            }

            mProgressDialogLoadingInfo.show();
        } else if (mProgressDialogLoadingInfo != null) {
            mProgressDialogLoadingInfo.dismiss();
        }
    }

    @Override
    public void showUserUpdateError(int errorCode) {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, getString(R.string.user_error_generic, errorCode),
                Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void showPasswordUpdateSuccess() {
        // Clearing the field fires the password watcher: the empty text shows no error but
        // disables the password button.
        mEtPasswordEdition.setText("");
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, R.string.user_account_password_modified, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showPasswordUpdateError(int errorCode) {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, getString(R.string.user_error_generic, errorCode), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void showPasswordUpdateBusinessRuleViolation() {
        Snackbar snackbar = WidgetUtils.createSnackbar(mRootView, getString(R.string.user_signup_business_rule_violation_error),
                Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void showLogoutComplete() {
        if (mUserInfoEventCallback != null) {
            mUserInfoEventCallback.onLogoutSucceed();
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter is treated as active only while the fragment is added to its activity.
        return isAdded();
    }

    private final RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener =
            (radioGroup, checkedId) -> updateRadioButtonCheck(checkedId);

    /**
     * Nickname and email are the only values the form helper checks. Names and gender are
     * optional.
     */
    private static boolean isMandatoryFieldsCompleted(UserUpdateRequest userUpdateRequest) {
        return FormUtils.isMandatoryFieldsCompleted(userUpdateRequest.getNickname(),
                userUpdateRequest.getEmail());
    }

    /**
     * One watcher type serves several EditTexts. It keeps the view it was built for, so
     * afterTextChanged can tell which request field to update.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int count3) {
            // Nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing to do
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();

            int viewId = view.getId();
            if (viewId == R.id.et_alias) {
                mUserUpdateRequest.setNickname(value);
                // An empty alias shows the alias error at once, while typing. Any non-empty alias
                // clears it.
                if (TextUtils.isEmpty(value)) {
                    showAliasLengthError();
                } else {
                    resetAliasError();
                }
            } else if (viewId == R.id.et_lastname) {
                mUserUpdateRequest.setLastName(value);
            } else if (viewId == R.id.et_firstname) {
                mUserUpdateRequest.setFirstName(value);
            }

            // Runs after every edit to any of the three watched fields, so the save button follows
            // the mandatory-field check live.
            mBtnUserInfoSaving.setEnabled(isMandatoryFieldsCompleted(mUserUpdateRequest));

        }
    }

    private final TextWatcher mPasswordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing to do
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String password = editable.toString();
            boolean isPasswordValid = FormUtils.isValidPassword(password);

            // The error appears only for non-empty invalid input, so a blank field shows no error.
            // The button is enabled only for a valid password, so an empty field leaves it
            // disabled.
            if (!isPasswordValid && !password.isEmpty()) {
                showPasswordLengthError();
            } else {
                resetPasswordError();
            }

            mBtnPasswordEdition.setEnabled(isPasswordValid);
        }
    };

    private final View.OnClickListener mOnPasswordEditionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String password = mEtPasswordEdition.getText().toString();

            // The password is checked again at click time as well as in the watcher. On success,
            // resetDisplayedError also clears any alias error on screen.
            if (!FormUtils.isValidPassword(password)) {
                showPasswordLengthError();
                return;
            } else {
                resetDisplayedError();
            }

            InputMethodUtils.hideSoftKeyboard(UserInfoFragment.this);

            // The password goes to the presenter directly and is not stored in the shared request.
            mPresenter.updatePassword(password);
        }
    };

    private final View.OnClickListener mOnLogoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.logoutUser();
        }
    };

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Identifies this screen to the event collector by a category and a page name.
        return new GSPageLoadEvent("ACCOUNT", "Account_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return GSUserManager.getInstance().getEventCollector();
    }
}
