package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;

import java.io.IOException;

import kotlin.Lazy;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the user out when the back end refuses the user's token (401 on a request that carried
 * it): the session has expired or was revoked.
 */
public class ResponseInterceptor implements Interceptor {

    private final Lazy<GSUserManager> mUserManager;

    public ResponseInterceptor(Lazy<GSUserManager> userManager) {
        mUserManager = userManager;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code() == 401 && request.header("Authorization") != null && GSUserManager.isInitialized()) {
            GSUserManager userManager = mUserManager.getValue();
            if (userManager.isUserAuthenticated()) {
                userManager.logout();
            }
        }
        return response;
    }
}
