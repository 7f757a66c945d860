/*
 * Fetches application settings over the network through a Retrofit service and reports the result
 * to a callback. load enqueues the call asynchronously. A successful HTTP response is mapped from
 * JSON to the ApplicationSettings bean. An unsuccessful status or a transport failure is wrapped
 * in a NetworkError and reported as GENERIC_ERROR with a code from ErrorUtils. The other
 * data-source operations throw, so reading, saving and resetting must go through the local source.
 */
package com.zensavo.mod.settings.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.error.network.NetworkError;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;
import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;
import com.zensavo.mod.settings.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsRemoteDataSource implements SettingsDataSource {

    /**
     * Retrofit service passed in by the caller; every load call builds a new request from it.
     */
    private SettingsInterface mSettingsInterface;

    public SettingsRemoteDataSource(SettingsInterface pSettingsInterface) {
        mSettingsInterface = pSettingsInterface;
    }

    @Override
    public void load(String market, String lang, @NonNull GetSettingsCallback getSettingsCallback) {
        // enqueue returns at once, and exactly one of onResponse or onFailure later calls the
        // callback.
        mSettingsInterface.getApplicationSettings(market, lang).enqueue(new Callback<JsonApplicationSettings>() {
            @Override
            public void onResponse(@NonNull Call<JsonApplicationSettings> call, @NonNull Response<JsonApplicationSettings> response) {
                if (response.isSuccessful()) {
                    // The loaded value can be null when the response has no body, because the
                    // mapper returns null for a null input.
                    getSettingsCallback.onSettingsLoaded(ApplicationSettingsMapper.transform(response.body()));
                } else {
                    // Retrofit also delivers non-2xx statuses to onResponse, so they are turned
                    // into an error here and the body is never read.
                    NetworkError networkError = new NetworkError(call, response);
                    getSettingsCallback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(networkError));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonApplicationSettings> call, @NonNull Throwable t) {
                // onFailure receives no HTTP response, only the error, such as an I/O failure or a
                // cancelled call.
                NetworkError networkError = new NetworkError(call, t);
                getSettingsCallback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(networkError));
            }
        });
    }

    @Override
    public ApplicationSettings getSettings(String market, String lang) {
        throw new UnsupportedOperationException("Not implemented in Remote");
    }

    @Override
    public void save(@NonNull LocalApplicationSettings applicationSettings, @Nullable SaveSettingsCallback saveCnsCallback) {
        throw new UnsupportedOperationException("Not implemented in Remote");
    }

    @Override
    public void resetData() {
        throw new UnsupportedOperationException("Not implemented in Remote");
    }
}
