/*
 * Retrofit interface that posts an EventsList body to v2/events/{ssid}, substituting the ssid
 * argument into that path segment and expecting an empty response body.
 */
package com.zensavo.moddatatracking.data.sender.sebanalytics;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.data.beans.EventsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SebAnalyticsService {
    @POST("/v2/events/{ssid}")
    Call<Void> sendEventDataTracking(@Path("ssid") @NonNull String ssid, @Body @NonNull EventsList eventsList);
}
