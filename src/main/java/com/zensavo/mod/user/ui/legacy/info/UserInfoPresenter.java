/*
 * Each load or save shows the loading indicator, calls the user manager or its DCP API, and hands
 * the answer to a profile callback. That callback hides the indicator and shows the profile
 * converted into a UserUpdateRequest; a save also reports success. A password change reports
 * success, a business rule violation, or an error code. The presenter registers itself with the
 * view on construction.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

/**
 * The account screen's presenter over {@link GSUserManager}: the signed-in user's profile loaded
 * from the account back end and saved back to it, the password changed, the user logged out. The
 * view is told nothing once it is no longer active.
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final UserInfoContract.View mView;
    private final GSUserManager mUserManager;

    public UserInfoPresenter(@NonNull UserInfoContract.View view, @NonNull GSUserManager userManager) {
        mView = view;
        mUserManager = userManager;
        // Constructing the presenter is enough to wire it into the view.
        mView.setPresenter(this);
    }

    @Override
    public void loadUserInfo() {
        mView.showLoadingIndicator(true);
        // false means a plain load shows the profile without the saved message.
        mUserManager.getAuthenticatedProfile(showProfile(false));
    }

    @Override
    public void saveUserInfo(UserUpdateRequest userUpdateRequest) {
        mView.showLoadingIndicator(true);
        // The DCP API receives the editable fields: nickname, first name, last name, gender and
        // brand opt-in.
        mUserManager.getDcpApi().updateProfile(userUpdateRequest.getNickname(), userUpdateRequest.getFirstName(),
                userUpdateRequest.getLastName(), userUpdateRequest.getGender(), userUpdateRequest.hasBrandOptIn(),
                showProfile(true));
    }

    /** Shows the profile the back end answers, and that it was saved when it was. */
    private UserDataSource.GetProfileCallback showProfile(boolean saved) {
        // Load and save both answer with a profile, so a save refreshes the form with what the
        // back end returned.
        return new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                if (mView.isActive()) {
                    mView.showLoadingIndicator(false);
                    mView.showUserInfo(toUserUpdateRequest(profile));
                    if (saved) {
                        mView.showUserUpdateSuccess();
                    }
                }
            }

            @Override
            public void onProfileLoadedError(UserError e, int errorCode) {
                if (mView.isActive()) {
                    mView.showLoadingIndicator(false);
                    // Load errors and save errors both go to showUserUpdateError with the back
                    // end's code.
                    mView.showUserUpdateError(errorCode);
                }
            }
        };
    }

    @Override
    public void updatePassword(String password) {
        // No loading indicator is shown for a password change, unlike load and save.
        mUserManager.getDcpApi().updatePassword(password, new UserDataSource.UpdateCallback() {
            @Override
            public void onUpdated() {
                if (mView.isActive()) {
                    mView.showPasswordUpdateSuccess();
                }
            }

            @Override
            public void onUpdateError(UserError e, int errorCode) {
                if (!mView.isActive()) {
                    return;
                }
                // A business rule violation gets its own message without a code; any other error
                // shows its code.
                if (e == UserError.BUSINESS_RULE_VIOLATION) {
                    mView.showPasswordUpdateBusinessRuleViolation();
                } else {
                    mView.showPasswordUpdateError(errorCode);
                }
            }
        });
    }

    @Override
    public void logoutUser() {
        // The view is told as soon as logout returns, with no isActive check.
        mUserManager.logout();
        mView.showLogoutComplete();
    }

    private static UserUpdateRequest toUserUpdateRequest(Profile profile) {
        UserUpdateRequest request = new UserUpdateRequest();
        request.setEmail(profile.getEmail());
        request.setNickname(profile.getNickname());
        request.setFirstName(profile.getFirstName());
        request.setLastName(profile.getLastName());
        // A null gender becomes UNDEFINED, the same default UserUpdateRequest starts with, so a
        // request built here never carries a null gender.
        request.setGender(profile.getGender() != null ? profile.getGender() : User.GENDER.UNDEFINED);
        request.setBrandOptIn(profile.hasBrandOptIn());
        return request;
    }
}
