/*
 * Builds Retrofit service proxies on an OkHttp client that adds a fixed header, read from string
 * resources, plus any headers the caller passes, to every request. Chuck can optionally record the
 * traffic. Bodies go through a Gson instance that serializes Event with EventSerializer.
 */
package com.zensavo.moddatatracking.data.sender;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavo.moddatatracking.R;
import com.zensavo.moddatatracking.data.beans.Event;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

	private RetrofitClient() {
	}

	public static <S> S createService(@NonNull final Context pContext, @NonNull final String pBaseUrl, @NonNull final Class<S> pClazz,
									  boolean pLogResponse) {

		// The cast selects the varargs overload with a null header array, which the interceptor
		// skips.
		return createService(pContext, pBaseUrl, pClazz, pLogResponse, (Pair<String, String>[]) null);
	}

	public static <S> S createService(@NonNull final Context pContext, @NonNull final String pBaseUrl, @NonNull final Class<S> pClazz, boolean
			pLogResponse,
									  @Nullable final Pair<String, String>... pHeaderParameters) {
		OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

		if (pLogResponse) {
			okBuilder.addInterceptor(new ChuckInterceptor(pContext));
		}

		okBuilder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(@NonNull Chain pChain) throws IOException {
				Request request = pChain.request();
				// header replaces any existing value for the resource key, while addHeader below
				// appends. A caller pair with the same name therefore adds a second value.
				Request.Builder builder = request.newBuilder()
						.header(pContext.getString(R.string.request_property_key), pContext.getString(R.string.request_property_value))
						.method(request.method(), request.body());

				if (pHeaderParameters != null && pHeaderParameters.length > 0) {
					for (Pair<String, String> header : pHeaderParameters) {
						builder.addHeader(header.first, header.second);
					}
				}

				request = builder.build();
				return pChain.proceed(request);
			}
		});

		// Each call builds a new OkHttp client and Gson, so separately created services share no
		// connection pool.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(pBaseUrl)
				.addConverterFactory(GsonConverterFactory.create(getGson()))
				.client(okBuilder.build())
				.build();

		return retrofit.create(pClazz);
	}

	private static Gson getGson() {
		return new GsonBuilder().registerTypeAdapter(Event.class, new EventSerializer()).create();
	}
}
