package com.zensavo.mod.settings.utils;

import android.support.annotation.NonNull;

import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.error.network.NetworkError;

public class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * The HTTP status of an unsuccessful response; SettingsError.UNKNOWN_ERROR when no response
     * came back.
     */
    public static int getDcpErrorCode(@NonNull NetworkError networkError) {
        return networkError.getResponse() != null ? networkError.getResponse().code() : SettingsError.UNKNOWN_ERROR;
    }
}
