package com.zensavo.languageselector.api.networking;

import com.zensavo.languageselector.api.beans.SettingJson;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Interface for fetching settings with Retrofit.
 */
public interface RetrofitSettingInterface {

    /**
     * Fetching settings with an Retrofit-generated HTTP request
     *
     * @param domain identifier of country market.
     * @param appVersion Current app version
     * @return a call Retrofit generated
     */
    @GET("/assets/{domain}/app/database/android/{versionCode}/settings.json")
    Call<SettingJson> getSettings(@Path("domain") String domain,
                                  @Path("versionCode") int appVersion);

    /**
     * Fetching settings with an Retrofit-generated HTTP request
     *
     * @param domain domain identifier of country market.
     * @param appVersion Current app version
     * @return a Single returning
     */
    @GET("/assets/{domain}/app/database/android/{versionCode}/settings.json")
    Single<SettingJson> getSettingsRx(@Path("domain") String domain,
                                      @Path("versionCode") int appVersion);
}
