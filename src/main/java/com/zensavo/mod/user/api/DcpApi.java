/*
 * Sends the account requests through one Retrofit UserService built at construction and turns each
 * HTTP result into a callback. Requests that need a session read the token from GSUserManager
 * first and fail at once with UNAUTHORIZED and code 0 when there is none. A successful sign-in or
 * sign-up goes to GSUserManager.onSignedIn before the caller's callback, so the token is stored by
 * the time the caller hears of it. Market and language come from RcuApi when it holds them,
 * otherwise from the configuration.
 */
package com.zensavo.mod.user.api;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.remote.UserService;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account back end reached over HTTP: the environment's, or in RCU mode the SF base URL's
 * with the RCU client id, brand and perimeter sent at sign-in.
 */
public class DcpApi implements UserDataSource {

    private final GSUserManager mUserManager;
    private final UserModuleConfig mConfig;
    private final UserService mService;

    /**
     * RCU mode takes the SF client builder and SF base URL; otherwise the environment's client and
     * base URL. A missing client in either mode falls back to a default OkHttpClient.
     */
    DcpApi(GSUserManager userManager, UserModuleConfig config) {
        mUserManager = userManager;
        mConfig = config;
        OkHttpClient client;
        String baseUrl;
        if (config.isRcuMode()) {
            client = config.getSfOkHttpClient() != null ? config.getSfOkHttpClient().build() : new OkHttpClient();
            baseUrl = config.getSfBaseUrl();
        } else {
            client = config.getOkHttpClient() != null ? config.getOkHttpClient() : new OkHttpClient();
            baseUrl = config.getBaseUrl();
        }
        // Retrofit rejects a null base URL here, and a base URL with a path must end in a slash
        // for UserService's relative paths to resolve under it.
        mService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UserService.class);
    }

    @Override
    public void getAuthenticatedProfile(final GetProfileCallback callback) {
        String token = mUserManager.getUserToken();
        // A null token means signed out: nothing is sent, and 0 stands for no HTTP status.
        if (token == null) {
            callback.onProfileLoadedError(UserError.UNAUTHORIZED, 0);
            return;
        }
        // The token travels as a Bearer credential in the Authorization header.
        mService.getProfile(market(), lang(), "Bearer " + token).enqueue(profileCallback(callback));
    }

    /** Saves the signed-in user's profile; the callback gets it as saved. */
    public void updateProfile(String nickname, String firstName, String lastName, User.GENDER gender,
                              boolean brandOptIn, final GetProfileCallback callback) {
        String token = mUserManager.getUserToken();
        if (token == null) {
            callback.onProfileLoadedError(UserError.UNAUTHORIZED, 0);
            return;
        }
        mService.updateProfile(market(), lang(), "Bearer " + token,
                new UserService.ProfileUpdateRequest(nickname, firstName, lastName, gender, brandOptIn))
                .enqueue(profileCallback(callback));
    }

    /** Hands the profile of a response, else its error, to the callback. */
    private static Callback<Profile> profileCallback(final GetProfileCallback callback) {
        return new Callback<Profile>() {
            @Override
            public void onResponse(@NonNull Call<Profile> call, @NonNull Response<Profile> response) {
                // A 2xx with an empty body counts as an error; fromHttpStatus then maps its
                // success code to UNKNOWN, e.g. a 204 yields UNKNOWN with code 204.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onProfileLoaded(response.body());
                } else {
                    callback.onProfileLoadedError(UserError.fromHttpStatus(response.code()), response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Profile> call, @NonNull Throwable t) {
                // No answer arrived, so there is no status to pass and 0 is used.
                callback.onProfileLoadedError(UserError.NETWORK, 0);
            }
        };
    }

    /** Changes the signed-in user's password. */
    public void updatePassword(String password, final UpdateCallback callback) {
        String token = mUserManager.getUserToken();
        if (token == null) {
            callback.onUpdateError(UserError.UNAUTHORIZED, 0);
            return;
        }
        mService.updatePassword(market(), lang(), "Bearer " + token, new UserService.PasswordUpdateRequest(password))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        // The body type is Void, so the status alone decides success.
                        if (response.isSuccessful()) {
                            callback.onUpdated();
                        } else {
                            callback.onUpdateError(UserError.fromHttpStatus(response.code()), response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        callback.onUpdateError(UserError.NETWORK, 0);
                    }
                });
    }

    @Override
    public void signIn(String login, String password, final SignInCallback callback) {
        RcuApi rcuApi = mUserManager.getRcuApi();
        // In RCU mode the request also carries the configured client id and the brand and
        // perimeter RcuApi holds at the moment of the call; outside it, all three stay null and
        // are left out of the JSON.
        UserService.SignInRequest request = rcuApi != null
                ? new UserService.SignInRequest(login, password, mConfig.getClientId(), rcuApi.getBrand(),
                rcuApi.getProfilePerimeter())
                : new UserService.SignInRequest(login, password, null, null, null);
        mService.signIn(market(), lang(), request).enqueue(sessionCallback(callback));
    }

    /** Creates an account; on success its session is open, as after a sign-in. */
    public void signUp(String login, String password, String nickname, final SignInCallback callback) {
        // Unlike signIn, sign-up sends no RCU fields, even in RCU mode.
        mService.signUp(market(), lang(), new UserService.SignUpRequest(login, password, nickname))
                .enqueue(sessionCallback(callback));
    }

    /**
     * Not static, unlike profileCallback, because a success must reach mUserManager.
     */
    private Callback<UserService.SessionResponse> sessionCallback(final SignInCallback callback) {
        return new Callback<UserService.SessionResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserService.SessionResponse> call,
                                   @NonNull Response<UserService.SessionResponse> response) {
                UserService.SessionResponse session = response.body();
                // A success without a token is a failure: a 200 whose body lacks a token gives
                // UNKNOWN with code 200, and nothing is stored.
                if (response.isSuccessful() && session != null && session.getToken() != null) {
                    // Stores the session and notifies listeners first, so the caller's onSignedIn
                    // already finds isUserAuthenticated true.
                    mUserManager.onSignedIn(session.getToken(), session.getProfile());
                    callback.onSignedIn(session.getProfile());
                } else {
                    callback.onSignInError(UserError.fromHttpStatus(response.code()), response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserService.SessionResponse> call, @NonNull Throwable t) {
                callback.onSignInError(UserError.NETWORK, 0);
            }
        };
    }

    /**
     * Each value falls back on its own: if RcuApi has a language but no market, the market still
     * comes from the config, e.g. RcuApi market null and config market "fr" gives "fr".
     */
    private String market() {
        RcuApi rcuApi = mUserManager.getRcuApi();
        return rcuApi != null && rcuApi.getMarket() != null ? rcuApi.getMarket() : mConfig.getMarket();
    }

    private String lang() {
        RcuApi rcuApi = mUserManager.getRcuApi();
        return rcuApi != null && rcuApi.getLang() != null ? rcuApi.getLang() : mConfig.getLang();
    }
}
