/*
 * Answers content queries from the Realm given at construction. Each read queries it, copies the
 * matches out with copyFromRealm and hands the detached list or object to the callback before
 * returning, so callers never hold live Realm objects. The domain, sub-domain and related-product
 * filters run in Java on those copies. saveContents writes in one transaction, deleting the stored
 * contents of each type before copying the new ones in. The Realm is used directly in every call,
 * so calls stay on the thread that opened it.
 */
package com.zensavo.mod.content.data.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.ContentDataSource.GetContentCallback;
import com.zensavo.mod.content.data.ContentDataSource.LoadContentsCallback;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contents kept in the content Realm. Reads answer detached copies, synchronously.
 */
public class ContentLocalDataSource {

    private final Realm mRealm;

    public ContentLocalDataSource(@NonNull Realm realm) {
        mRealm = realm;
    }

    public void getContentsByType(String contentType, @Nullable String domain, @Nullable List<String> relatedProducts,
                                  LoadContentsCallback callback) {
        // A null sub-domain matches every sub-domain, so this is the type-and-domain query without
        // that filter.
        getContentsByTypeAndDomain(contentType, domain, null, relatedProducts, callback);
    }

    public void getContentsByTypeAndDomain(String contentType, @Nullable String domain, @Nullable String subDomain,
                                           @Nullable List<String> relatedProducts, LoadContentsCallback callback) {
        List<ContentObject> contents = new ArrayList<>();
        for (ContentObject content : findByType(contentType)) {
            // A null domain or sub-domain accepts any value; e.g. a domain with a null sub-domain
            // keeps every content of the type whose domain equals it, whatever its sub-domain.
            if ((domain == null || domain.equals(content.getDomain()))
                    && (subDomain == null || subDomain.equals(content.getSubDomain()))
                    && isRelatedToOneOf(content, relatedProducts)) {
                contents.add(content);
            }
        }
        callback.onContentsLoaded(contents);
    }

    /**
     * PNNS details are those of the group; the other types are taken whole.
     */
    public void getContentsByTypes(List<ContentType> contentTypes, @Nullable String hierarchicalPnnsGroup,
                                   LoadContentsCallback callback) {
        List<ContentObject> contents = new ArrayList<>();
        for (ContentType contentType : contentTypes) {
            for (ContentObject content : findByType(contentType.name())) {
                // Only PNNS details are filtered by group, and with a null group they are all kept
                // too; a type repeated in contentTypes adds its contents twice.
                if (contentType != ContentType.PNNS_DETAILS || hierarchicalPnnsGroup == null
                        || hierarchicalPnnsGroup.equals(content.getHierarchicalPnnsGroup())) {
                    contents.add(content);
                }
            }
        }
        callback.onContentsLoaded(contents);
    }

    /**
     * The content with the id, or null when none is stored.
     */
    public void getContentById(String contentId, GetContentCallback callback) {
        callback.onContentLoaded(findById(contentId));
    }

    public void getSonContents(String contentId, LoadContentsCallback callback) {
        ContentObject content = findById(contentId);
        // A missing parent and a parent without son contents both answer an empty list, not an
        // error; the result is always a plain list.
        callback.onContentsLoaded(content == null || content.getSonContents() == null
                ? Collections.emptyList() : new ArrayList<>(content.getSonContents()));
    }

    public void getContentDetail(String contentId, GetContentCallback callback) {
        callback.onContentLoaded(findById(contentId));
    }

    /**
     * Each type's list replaces what was stored for that type (for PNNS details, for that group).
     */
    public void saveContents(Map<String, List<ContentObject>> contentsByType) {
        mRealm.executeTransaction(realm -> {
            for (Map.Entry<String, List<ContentObject>> entry : contentsByType.entrySet()) {
                // The group comes from the first content of the new list; an empty list gives a
                // null group, which deletes every stored content of the type and saves nothing.
                String group = entry.getValue().isEmpty() ? null : entry.getValue().get(0).getHierarchicalPnnsGroup();
                // The results are copied to an ArrayList before deleting, so removing objects does
                // not change the list being iterated.
                for (ContentObject stored : new ArrayList<>(realm.where(ContentObject.class).equalTo("type", entry.getKey()).findAll())) {
                    // With a group, only stored contents of that group are replaced; e.g. saving
                    // PNNS_DETAILS for group A leaves the stored details of group B in place.
                    if (group == null || group.equals(stored.getHierarchicalPnnsGroup())) {
                        stored.deleteFromRealm();
                    }
                }
                realm.copyToRealm(entry.getValue());
            }
        });
    }

    private List<ContentObject> findByType(String contentType) {
        return mRealm.copyFromRealm(mRealm.where(ContentObject.class).equalTo("type", contentType).findAll());
    }

    @Nullable
    private ContentObject findById(String contentId) {
        ContentObject content = mRealm.where(ContentObject.class).equalTo("id", contentId).findFirst();
        return content == null ? null : mRealm.copyFromRealm(content);
    }

    private static boolean isRelatedToOneOf(ContentObject content, @Nullable List<String> relatedProducts) {
        if (relatedProducts == null || relatedProducts.isEmpty()) {
            return true;
        }
        // True when the content lists at least one of the asked products; a content with no
        // related products matches only when no products are asked.
        return content.getRelatedProducts() != null && !Collections.disjoint(content.getRelatedProducts(), relatedProducts);
    }
}
