/*
 * Copies each outgoing request with its User-Agent header set to the string given at construction,
 * then passes the copy down the OkHttp chain.
 */
package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's user agent ("package/versionName") with every request.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String mUserAgent;

    public UserAgentInterceptor(String userAgent) {
        mUserAgent = userAgent;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces any User-Agent the request already had instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", mUserAgent).build());
    }
}
