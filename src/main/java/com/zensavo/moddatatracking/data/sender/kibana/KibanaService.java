/*
 * Retrofit interface that posts an EventsList body to debug/v2/events/ under the client's base URL
 * and expects no response body.
 */
package com.zensavo.moddatatracking.data.sender.kibana;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.data.beans.EventsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KibanaService {
    @POST("debug/v2/events/")
    Call<Void> sendEventDataTracking(@Body @NonNull EventsList eventsList);
}
