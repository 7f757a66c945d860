/*
 * Contract for reading contents by type, domain, sub-domain, related products, PNNS group, id or
 * parent. Every method answers through a callback instead of a return value, so results may arrive
 * later. Lists go to LoadContentsCallback and single contents to GetContentCallback, and both
 * report a failure through onDataNotAvailable with its cause.
 */
package com.zensavo.mod.content.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * Contents by type, domain, id and parent, answered through callbacks.
 */
public interface ContentDataSource {

    interface LoadContentsCallback {
        void onContentsLoaded(List<ContentObject> contents);

        void onDataNotAvailable(Throwable error);
    }

    interface GetContentCallback {
        void onContentLoaded(ContentObject content);

        void onDataNotAvailable(Throwable error);
    }

    void getContentsByType(ContentType contentType, @Nullable String domain, @Nullable List<String> relatedProducts,
                           @NonNull LoadContentsCallback callback);

    void getContentsByType(String contentType, @Nullable String domain, @Nullable List<String> relatedProducts,
                           @NonNull LoadContentsCallback callback);

    /**
     * Several types are asked for in one request; the PNNS group narrows only the PNNS details, as
     * the local and remote sources read it.
     */
    void getContentsByTypes(List<ContentType> contentTypes, @Nullable String hierarchicalPnnsGroup,
                            LoadContentsCallback callback);

    void getContentsByTypeAndDomain(ContentType contentType, @Nullable String domain, @Nullable String subDomain,
                                    @Nullable List<String> relatedProducts, LoadContentsCallback callback);

    void getContentsByTypeAndDomain(String contentType, @Nullable String domain, @Nullable String subDomain,
                                    @Nullable List<String> relatedProducts, LoadContentsCallback callback);

    void getContentById(String contentId, GetContentCallback callback);

    /**
     * Answers the son contents of the content with the id.
     */
    void getSonContents(String contentId, LoadContentsCallback callback);

    void getContentDetail(String contentId, GetContentCallback callback);
}
