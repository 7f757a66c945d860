package com.zensavo.mod.user.data;

import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

/**
 * The account back end: sign-in and the signed-in user's profile.
 */
public interface UserDataSource {

    interface GetProfileCallback {
        void onProfileLoaded(Profile profile);

        /**
         * @param errorCode the HTTP status, or 0 when no answer came
         */
        void onProfileLoadedError(UserError e, int errorCode);
    }

    interface SignInCallback {
        void onSignedIn(Profile profile);

        void onSignInError(UserError e, int errorCode);
    }

    interface UpdateCallback {
        void onUpdated();

        void onUpdateError(UserError e, int errorCode);
    }

    void getAuthenticatedProfile(GetProfileCallback callback);

    void signIn(String login, String password, SignInCallback callback);
}
