package com.zensavo.mod.settings.data.remote;

import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface of the settings service, relative to the environment's base URL.
 */
public interface SettingsInterface {

    @GET("settings")
    Call<JsonApplicationSettings> getApplicationSettings(@Query("market") String market, @Query("lang") String lang);
}
