/*
 * Splits the account screen into a View that only displays states and a Presenter that loads,
 * saves, changes the password and logs out. UserUpdateRequest carries the account fields both
 * ways.
 */
package com.zensavo.mod.user.ui.legacy.info;

/**
 * Between the account screen and its presenter.
 */
public interface UserInfoContract {

    interface View {
        void showUserInfo(UserUpdateRequest userInfo);

        void showUserUpdateSuccess();

        void showLoadingIndicator(boolean active);

        void showUserUpdateError(int errorCode);

        void showPasswordUpdateSuccess();

        void showPasswordUpdateError(int errorCode);

        void showPasswordUpdateBusinessRuleViolation();

        void showLogoutComplete();

        void setPresenter(Presenter presenter);

        /**
         * UserInfoPresenter checks this in its asynchronous callbacks before touching the view.
         */
        boolean isActive();
    }

    interface Presenter {
        void loadUserInfo();

        void saveUserInfo(UserUpdateRequest userUpdateRequest);

        void updatePassword(String password);

        void logoutUser();
    }
}
