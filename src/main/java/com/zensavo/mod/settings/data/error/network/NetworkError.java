/*
 * Pairs the Retrofit call that failed with exactly one cause, so callers such as ErrorUtils can
 * read an HTTP status when the server answered and fall back otherwise.
 */
package com.zensavo.mod.settings.data.error.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A failed call: either the server's unsuccessful response or the throwable of a transport
 * failure.
 */
public class NetworkError {

    @NonNull
    private final Call<?> mCall;
    @Nullable
    private final Response<?> mResponse;
    @Nullable
    private final Throwable mThrowable;

    /**
     * Server-answered case: the throwable stays null and getResponse gives the status source.
     */
    public NetworkError(@NonNull Call<?> call, @NonNull Response<?> response) {
        mCall = call;
        mResponse = response;
        mThrowable = null;
    }

    /**
     * Transport case: getResponse returns null, which ErrorUtils maps to
     * SettingsError.UNKNOWN_ERROR.
     */
    public NetworkError(@NonNull Call<?> call, @NonNull Throwable throwable) {
        mCall = call;
        mResponse = null;
        mThrowable = throwable;
    }

    @Nullable
    public Response<?> getResponse() {
        return mResponse;
    }
}
