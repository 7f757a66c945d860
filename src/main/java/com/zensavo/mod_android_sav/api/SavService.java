package com.zensavo.mod_android_sav.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The back end's after-sales contact of a market in a language.
 */
public interface SavService {

    @GET("{version}/sav/contact")
    Call<SavContact> getContact(@Path("version") String apiVersion, @Query("market") String market,
                                @Query("lang") String lang);
}
