/*
 * Fetches contents from the back end through the Retrofit service. Each public method builds its
 * query values and goes through enqueue, which adds the API version, key, market and language from
 * the module configuration and sends the call asynchronously. The callback gets the parsed list on
 * a successful response and an exception otherwise.
 */
package com.zensavo.mod.content.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.mod.content.data.ContentDataSource.LoadContentsCallback;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.modcore.GSModuleConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contents fetched from the back end with the module configuration's market, language and key.
 */
public class ContentRemoteDataSource {

    private final ContentService mService;
    private final GSModuleConfig mConfig;

    public ContentRemoteDataSource(@NonNull ContentService service, @NonNull GSModuleConfig config) {
        mService = service;
        mConfig = config;
    }

    public void getContentsByType(String contentType, @Nullable String domain, @Nullable List<String> relatedProducts,
                                  LoadContentsCallback callback) {
        // Requests one type with no PNNS group.
        enqueue(contentType, null, domain, relatedProducts, callback);
    }

    public void getContentsByTypes(List<ContentType> contentTypes, @Nullable String hierarchicalPnnsGroup,
                                   LoadContentsCallback callback) {
        List<String> names = new ArrayList<>();
        for (ContentType contentType : contentTypes) {
            names.add(contentType.name());
        }
        // Types go as one comma-separated parameter, e.g. [MANUAL, FAQ] becomes "MANUAL,FAQ";
        // domain and related products are not sent.
        enqueue(TextUtils.join(",", names), hierarchicalPnnsGroup, null, null, callback);
    }

    private void enqueue(String types, @Nullable String group, @Nullable String domain,
                         @Nullable List<String> relatedProducts, LoadContentsCallback callback) {
        // Retrofit leaves null query values out of the request; related products are joined with
        // commas, e.g. ["a", "b"] as "a,b".
        mService.getContents(mConfig.getAPIVersion(), mConfig.getApiKey(), mConfig.getMarket(), mConfig.getLang(),
                types, group, domain, relatedProducts == null ? null : TextUtils.join(",", relatedProducts))
                .enqueue(new Callback<List<ContentObject>>() {
                    @Override
                    public void onResponse(Call<List<ContentObject>> call, Response<List<ContentObject>> response) {
                        // A successful status with a null body and any error status both end in
                        // onDataNotAvailable, with the HTTP code in the message; network and
                        // parsing failures arrive through onFailure.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onContentsLoaded(response.body());
                        } else {
                            callback.onDataNotAvailable(new Exception("Contents not served: HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ContentObject>> call, Throwable t) {
                        callback.onDataNotAvailable(t);
                    }
                });
    }
}
