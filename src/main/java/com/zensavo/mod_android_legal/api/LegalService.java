package com.zensavo.mod_android_legal.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The back end's legal texts of a market in a language.
 */
public interface LegalService {

    @GET("{version}/legal/cookies")
    Call<LegalCookies> getCookies(@Path("version") String apiVersion, @Query("market") String market,
                                  @Query("lang") String lang);
}
