/*
 * Declares the account back end's HTTP endpoints for Retrofit, each under user/{market}/ with the
 * language as a query parameter, plus the JSON request and response bodies. Calls that act on the
 * signed-in user take the whole Authorization header value, which DcpApi builds as Bearer followed
 * by the token. The Gson converter turns the request classes into JSON by field name.
 */
package com.zensavo.mod.user.data.remote;

import com.zensavo.mod.user.beans.User;
import com.zensavo.mod.user.data.model.Profile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the account back end.
 */
public interface UserService {

    /** Signs in: answers the session token and the profile. */
    @POST("user/{market}/sessions")
    Call<SessionResponse> signIn(@Path("market") String market, @Query("lang") String lang,
                                 @Body SignInRequest request);

    /** Creates an account and opens its first session: answers the token and the new profile. */
    @POST("user/{market}/accounts")
    Call<SessionResponse> signUp(@Path("market") String market, @Query("lang") String lang,
                                 @Body SignUpRequest request);

    /**
     * Returns the profile of the user the token belongs to; no body is sent.
     */
    @GET("user/{market}/profile")
    Call<Profile> getProfile(@Path("market") String market, @Query("lang") String lang,
                             @Header("Authorization") String authorization);

    /** Changes the signed-in user's profile: answers the profile as saved. */
    @PUT("user/{market}/profile")
    Call<Profile> updateProfile(@Path("market") String market, @Query("lang") String lang,
                                @Header("Authorization") String authorization, @Body ProfileUpdateRequest request);

    /**
     * Void makes Retrofit discard any body, so only the status tells success.
     */
    @PUT("user/{market}/password")
    Call<Void> updatePassword(@Path("market") String market, @Query("lang") String lang,
                              @Header("Authorization") String authorization, @Body PasswordUpdateRequest request);

    /**
     * With no SerializedName, the field names themselves are the JSON keys.
     */
    class SignInRequest {
        final String login;
        final String password;
        // RCU mode only; left out of the JSON when null.
        final String clientId;
        /**
         * Also RCU-only: DcpApi passes null for brand and profilePerimeter outside RCU mode.
         */
        final String brand;
        final String profilePerimeter;

        public SignInRequest(String login, String password, String clientId, String brand, String profilePerimeter) {
            this.login = login;
            this.password = password;
            this.clientId = clientId;
            this.brand = brand;
            this.profilePerimeter = profilePerimeter;
        }
    }

    class SignUpRequest {
        final String login;
        final String password;
        final String nickname;

        public SignUpRequest(String login, String password, String nickname) {
            this.login = login;
            this.password = password;
            this.nickname = nickname;
        }
    }

    class ProfileUpdateRequest {
        final String nickname;
        final String firstName;
        final String lastName;
        /**
         * Gson writes the enum constant's name, e.g. FEMALE.
         */
        final User.GENDER gender;
        /**
         * A primitive, so it is always sent, as false when the user opted out.
         */
        final boolean brandOptIn;

        public ProfileUpdateRequest(String nickname, String firstName, String lastName, User.GENDER gender,
                                    boolean brandOptIn) {
            this.nickname = nickname;
            this.firstName = firstName;
            this.lastName = lastName;
            this.gender = gender;
            this.brandOptIn = brandOptIn;
        }
    }

    class PasswordUpdateRequest {
        final String password;

        public PasswordUpdateRequest(String password) {
            this.password = password;
        }
    }

    /**
     * Filled by Gson from the keys token and profile; either may be null, but DcpApi treats only a
     * missing token as failure.
     */
    class SessionResponse {
        String token;
        Profile profile;

        public String getToken() {
            return token;
        }

        public Profile getProfile() {
            return profile;
        }
    }
}
