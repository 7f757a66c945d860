package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;

import java.io.IOException;

import kotlin.Lazy;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the API key of the current environment to every request, and in RCU mode tells the back end
 * that the user tokens come from the RCU sign-in.
 */
public class HeaderInterceptor implements Interceptor {

    public static final String HEADER_API_KEY = "X-Api-Key";
    public static final String HEADER_AUTH_PROVIDER = "X-Auth-Provider";

    private final Lazy<String> mApiKey;
    private final boolean mRcuMode;

    public HeaderInterceptor(Lazy<String> apiKey, boolean rcuMode) {
        mApiKey = apiKey;
        mRcuMode = rcuMode;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String apiKey = mApiKey.getValue();
        if (apiKey != null) {
            builder.header(HEADER_API_KEY, apiKey);
        }
        if (mRcuMode) {
            builder.header(HEADER_AUTH_PROVIDER, "RCU");
        }
        return chain.proceed(builder.build());
    }
}
