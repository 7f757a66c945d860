/*
 * Serves content objects from a local store, refreshing them from a remote source when the cached
 * copies are missing or stale. Each public read queries the local data source first. If the result
 * is empty, null or older than the refresh interval, it syncs a whole content type (or list of
 * types) from remote, stamps and saves the fetched objects, and then reads the local store again.
 * The second read is wrapped in LoadAvailableContentsCallback or GetAvailableContentCallback,
 * which deliver local data whenever the sync succeeded. After a failed sync they deliver it only
 * if the cached entry is still younger than the expiration interval. All results reach the caller
 * through callbacks, and local errors are passed through unchanged.
 */
package com.zensavo.mod.content.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.content.data.exceptions.ContentFailOrCacheUnavailableException;
import com.zensavo.mod.content.data.exceptions.EmptyContentException;
import com.zensavo.mod.content.data.exceptions.UnknownNullContentException;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.ContentRemoteDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Instant;

import timber.log.Timber;

import static com.zensavo.mod.content.util.Preconditions.checkNotNull;

public class ContentRepository implements ContentDataSource {

    /**
     * Message carried by the UnknownNullContentException sent when a single-object local lookup
     * yields null.
     */
    private static final String NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE = "Realmquery returned a null object";

    @NonNull
    private final ContentRemoteDataSource mContentsRemoteDataSource;

    /**
     * Package-private rather than private, unlike the remote source, so code in the same package
     * can reach the local store directly.
     */
    @NonNull
    final ContentLocalDataSource mContentsLocalDataSource;

    /**
     * Age in milliseconds, compared against Instant millis, below which a cached object counts as
     * fresh and needs no remote sync.
     */
    private long mRefreshInterval;

    /**
     * Age in milliseconds below which a stale cached object may still be shown when the remote
     * sync fails; it only matters if it exceeds mRefreshInterval.
     */
    private long mExpirationInterval;

    /**
     * checkNotNull fails fast on a missing data source; the interval values are stored without any
     * range check.
     */
    public ContentRepository(@NonNull ContentLocalDataSource contentsLocalDataSource,
                             @NonNull ContentRemoteDataSource contentRemoteDataSource,
                             long refreshInterval, long expirationTimeInterval) {
        mContentsLocalDataSource = checkNotNull(contentsLocalDataSource);
        mContentsRemoteDataSource = checkNotNull(contentRemoteDataSource);
        mRefreshInterval = refreshInterval;
        mExpirationInterval = expirationTimeInterval;
    }

    @Override
    public void getContentsByType(ContentType contentType, @Nullable String domain, @Nullable List<String> relatedProducts,
                                  @NonNull LoadContentsCallback callback) {
        // Delegates using the enum constant's name, so local and remote lookups are keyed by that
        // string.
        getContentsByType(contentType.name(), domain, relatedProducts, callback);
    }

    @Override
    public void getContentsByType(final String contentType, @Nullable final String domain, @Nullable final List<String> relatedProducts,
                                  @NonNull final LoadContentsCallback callback) {
        checkNotNull(callback);

        getContentsByTypeFromLocalDataSource(contentType, domain, relatedProducts, new LoadContentsCallback() {
            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                // Freshness is judged only by the first returned object, so the whole list is
                // treated as having been saved together by one sync.
                if (contents.isEmpty() || !isDataCacheUpToDate(contents.get(0))) {
                    // The sync fetches every object of the type with no domain or product filter,
                    // then the original filtered local query is repeated on the refreshed store.
                    syncAllContentsByType(contentType, success ->
                            getContentsByTypeFromLocalDataSource(contentType, domain, relatedProducts,
                                    new LoadAvailableContentsCallback(success, callback)));
                } else {
                    callback.onContentsLoaded(contents);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void getContentsByTypes(List<ContentType> contentTypes, @Nullable String hierarchicalPnnsGroup,
                                   LoadContentsCallback callback) {
        checkNotNull(callback);

        mContentsLocalDataSource.getContentsByTypes(contentTypes, hierarchicalPnnsGroup, new LoadContentsCallback() {
            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                // Unlike the single-type path, every returned object's age is checked and the
                // count must match, since one object per requested type is expected.
                if (doesContentNeedUpdate(contentTypes, contents)) {
                    // Remote results are saved with hierarchicalPnnsGroup so that the repeated
                    // local query with the same group can find PNNS_DETAILS entries.
                    syncAllContentsByTypes(contentTypes, hierarchicalPnnsGroup, success ->
                            mContentsLocalDataSource.getContentsByTypes(contentTypes, hierarchicalPnnsGroup,
                                    new LoadAvailableContentsCallback(success, callback)));
                } else {
                    callback.onContentsLoaded(contents);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    /**
     * Returns true when the local result count differs from the number of requested types or any
     * object is past the refresh interval. For example, 3 types requested and 2 objects found
     * gives true; 3 found with one older than mRefreshInterval also gives true.
     */
    final boolean doesContentNeedUpdate(List<ContentType> requestedTypes, List<ContentObject> retrievedContentsFromLocalDB) {
        if (requestedTypes.size() == retrievedContentsFromLocalDB.size()) {
            for (ContentObject contentObject : retrievedContentsFromLocalDB) {
                if (!isDataCacheUpToDate(contentObject)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void getContentsByTypeAndDomain(ContentType contentType, @Nullable String domain, @Nullable String subDomain,
                                           @Nullable List<String> relatedProducts, LoadContentsCallback callback) {
        // Same string-keyed delegation as getContentsByType, adding a subdomain filter.
        getContentsByTypeAndDomain(contentType.name(), domain, subDomain, relatedProducts, callback);
    }

    @Override
    public void getContentsByTypeAndDomain(final String contentType, @Nullable final String domain,
                                           @Nullable final String subDomain, @Nullable final List<String> relatedProducts,
                                           final LoadContentsCallback callback) {
        checkNotNull(callback);

        getContentsByTypeAndDomainFromLocalDataSource(contentType, domain, subDomain, relatedProducts, new LoadContentsCallback() {
            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                if (contents.isEmpty() || !isDataCacheUpToDate(contents.get(0))) {
                    // Only the content type drives the sync; domain and subdomain filtering happen
                    // in the repeated local read.
                    syncAllContentsByType(contentType, success ->
                            getContentsByTypeAndDomainFromLocalDataSource(contentType, domain, subDomain, relatedProducts,
                                    new LoadAvailableContentsCallback(success, callback)));
                } else {
                    callback.onContentsLoaded(contents);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    /**
     * Unlike the list reads, a missing object is reported as an error without a remote sync,
     * because its type, which the sync needs, is unknown.
     */
    @Override
    public void getContentById(final String contentId, final GetContentCallback callback) {
        getContentByIdFromLocalDataSource(contentId, new GetContentCallback() {

            @Override
            public void onContentLoaded(ContentObject contentObject) {
                if (contentObject == null || !isDataCacheUpToDate(contentObject)) {
                    if (contentObject != null) {
                        // ContentType.valueOf requires the stored type string to match an enum
                        // constant name exactly, or it throws IllegalArgumentException.
                        syncAllContentsByType(ContentType.valueOf(contentObject.getContentType()), success ->
                                getContentByIdFromLocalDataSource(contentId, new GetAvailableContentCallback(success, callback)));
                    } else {
                        callback.onDataNotAvailable(new UnknownNullContentException(NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE));
                    }
                } else {
                    callback.onContentLoaded(contentObject);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    /**
     * Looks up the children of a content object; an empty child list is reported as
     * EmptyContentException rather than triggering a sync.
     */
    @Override
    public void getSonContents(final String contentId, final LoadContentsCallback callback) {
        getSonContentsFromLocalDataSource(contentId, new LoadContentsCallback() {

            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                if (contents.isEmpty()) {
                    callback.onDataNotAvailable(new EmptyContentException());
                } else if (!isDataCacheUpToDate(contents.get(0))) {
                    // The sync type comes from the first child, so all children are treated as
                    // sharing that type.
                    syncAllContentsByType(ContentType.valueOf(contents.get(0).getContentType()), success ->
                            getSonContentsFromLocalDataSource(contentId, new LoadAvailableContentsCallback(success, callback)));
                } else {
                    callback.onContentsLoaded(contents);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    /**
     * Same null, stale and fresh handling as getContentById, but read through the local detail
     * lookup.
     */
    @Override
    public void getContentDetail(final String contentId, final GetContentCallback callback) {
        getContentDetailFromLocal(contentId, new GetContentCallback() {
            @Override
            public void onContentLoaded(ContentObject contentObject) {
                if (contentObject == null || !isDataCacheUpToDate(contentObject)) {
                    if (contentObject != null) {
                        syncAllContentsByType(ContentType.valueOf(contentObject.getContentType()), success ->
                                getContentDetailFromLocal(contentId, new GetAvailableContentCallback(success, callback)));
                    } else {
                        callback.onDataNotAvailable(new UnknownNullContentException(NULL_CONTENT_OBJECT_EXCEPTION_MESSAGE));
                    }
                } else {
                    callback.onContentLoaded(contentObject);
                }
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    private static long currentTimeMillis() {
        return Instant.now().getMillis();
    }

    /**
     * True when the object's age is strictly less than mRefreshInterval. For example, with an
     * interval of 3600000 and a timestamp 3600000 ms ago, 0 < 0 is false, so the object is stale.
     */
    final boolean isDataCacheUpToDate(ContentObject contentObject) {
        return currentTimeMillis() - contentObject.getTimestamp() < mRefreshInterval;
    }

    /**
     * Same age test against mExpirationInterval; used only after a sync, to decide whether stale
     * data may still be shown.
     */
    private boolean isDataCacheAvailable(ContentObject contentObject) {
        return currentTimeMillis() - contentObject.getTimestamp() < mExpirationInterval;
    }

    /**
     * Single-type syncs pass no PNNS group, so PNNS_DETAILS objects saved here are not tagged.
     */
    private void saveContents(List<ContentObject> contents) {
        saveContents(contents, null);
    }

    /**
     * Store contents retrieved from Remote Backend, grouped by type
     */
    private void saveContents(List<ContentObject> contents, @Nullable String hierarchicalPnnsGroup) {
        // Every object and its nested children get the same save time, so later freshness checks
        // on any of them agree.
        setSavedInstant(contents, currentTimeMillis());
        // Grouping by type yields one list per type for the local store's save call; this uses
        // getType(), while the sync paths read getContentType().
        Map<String, List<ContentObject>> contentsMap = new HashMap<>();
        for (ContentObject content : contents) {
            String contentType = content.getType();
            // The group tag is applied only to PNNS_DETAILS objects, and only when a group was
            // given.
            if (ContentType.PNNS_DETAILS.name().equals(contentType) && hierarchicalPnnsGroup != null) {
                content.setHierarchicalPnnsGroup(hierarchicalPnnsGroup);
            }
            if (!contentsMap.containsKey(contentType)) {
                contentsMap.put(contentType, new ArrayList<>());
            }
            contentsMap.get(contentType).add(content);
        }

        mContentsLocalDataSource.saveContents(contentsMap);
    }

    /**
     * Recurses into son contents before stamping the parent; a null list, including a leaf with no
     * children, stops the recursion.
     */
    private static void setSavedInstant(List<ContentObject> contentObjects, long timeStampMillis) {
        if (contentObjects != null) {
            for (ContentObject contentObject : contentObjects) {
                setSavedInstant(contentObject.getSonContents(), timeStampMillis);
                contentObject.setTimestamp(timeStampMillis);
            }
        }
    }

    /**
     * Thin package-private wrappers around the local source that each read method calls twice,
     * once before and once after a sync.
     */
    final void getContentsByTypeFromLocalDataSource(String contentType, String domain, List<String> relatedProducts,
                                              LoadContentsCallback callback) {
        mContentsLocalDataSource.getContentsByType(contentType, domain, relatedProducts, callback);
    }

    final void getContentsByTypeAndDomainFromLocalDataSource(String contentType, String domain, String subDomain,
                                                            List<String> relatedProducts, LoadContentsCallback callback) {
        mContentsLocalDataSource.getContentsByTypeAndDomain(contentType, domain, subDomain, relatedProducts, callback);
    }

    final void getContentByIdFromLocalDataSource(String id, GetContentCallback callback) {
        mContentsLocalDataSource.getContentById(id, callback);
    }

    final void getSonContentsFromLocalDataSource(String id, LoadContentsCallback callback) {
        mContentsLocalDataSource.getSonContents(id, callback);
    }

    final void getContentDetailFromLocal(String id, GetContentCallback callback) {
        mContentsLocalDataSource.getContentDetail(id, callback);
    }

    private void syncAllContentsByType(ContentType contentType, @NonNull final OnRequestFinishListener listener) {
        syncAllContentsByType(contentType.name(), listener);
    }

    private void syncAllContentsByType(String contentType, @NonNull final OnRequestFinishListener listener) {
        // Null domain and product filters request the full type from remote, so the saved set
        // covers every later filtered read.
        mContentsRemoteDataSource.getContentsByType(contentType, null, null,
                new LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contents) {
                        // Saving is called before the listener fires, so the follow-up local read
                        // is issued after the save request.
                        saveContents(contents);
                        listener.onRequestFinished(true);
                    }

                    @Override
                    public void onDataNotAvailable(Throwable t) {
                        // A remote failure is only logged at info level; the listener still runs
                        // with false, so the caller gets cached data or an error from the wrapping
                        // callback.
                        Timber.i(t);
                        listener.onRequestFinished(false);
                    }
                });
    }

    final void syncAllContentsByTypes(List<ContentType> contentTypes, final String hierarchicalPnnsGroup,
                               @NonNull final OnRequestFinishListener listener) {

        // The PNNS group is passed to remote and also used when saving, keeping stored entries
        // consistent with the later local query.
        mContentsRemoteDataSource.getContentsByTypes(contentTypes, hierarchicalPnnsGroup, new LoadContentsCallback() {
            @Override
            public void onContentsLoaded(List<ContentObject> contents) {
                saveContents(contents, hierarchicalPnnsGroup);
                listener.onRequestFinished(true);
            }

            @Override
            public void onDataNotAvailable(Throwable t) {
                Timber.i(t);
                listener.onRequestFinished(false);
            }
        });
    }

    /**
     * Wraps the post-sync local read. It forwards contents when the sync succeeded, when the list
     * is empty, or when the first object is within the expiration interval; otherwise it sends
     * ContentFailOrCacheUnavailableException.
     */
    class LoadAvailableContentsCallback implements LoadContentsCallback {

        private final boolean success;

        private final LoadContentsCallback callback;

        LoadAvailableContentsCallback(boolean success, LoadContentsCallback callback) {
            this.success = success;
            this.callback = callback;
        }

        @Override
        public void onContentsLoaded(List<ContentObject> contents) {
            // After a failed sync, an empty list still reaches the caller as loaded rather than as
            // an error.
            if (isSuccessOrDataCacheAvailable(success, contents)) {
                callback.onContentsLoaded(contents);
            } else {
                callback.onDataNotAvailable(new ContentFailOrCacheUnavailableException());
            }
        }

        @Override
        public void onDataNotAvailable(Throwable error) {
            callback.onDataNotAvailable(error);
        }

        private boolean isSuccessOrDataCacheAvailable(boolean success, List<ContentObject> contents) {
            // For example, with a failed sync, a one-hour refresh interval and a one-day
            // expiration interval, an object saved two hours ago is still delivered, because 2 h
            // is less than 1 day.
            return success || contents.isEmpty() || isDataCacheAvailable(contents.get(0));
        }
    }

    /**
     * Single-object counterpart of LoadAvailableContentsCallback; a null object after a failed
     * sync yields ContentFailOrCacheUnavailableException.
     */
    class GetAvailableContentCallback implements GetContentCallback {

        private final boolean success;

        private final GetContentCallback callback;

        GetAvailableContentCallback(boolean success, GetContentCallback callback) {
            this.success = success;
            this.callback = callback;
        }

        @Override
        public void onContentLoaded(ContentObject content) {
            // With success true, even a null object is passed to onContentLoaded unchanged.
            if (success || (content != null && isDataCacheAvailable(content))) {
                // If it fails at fetching data from remote, but data cached is available, show the cache
                callback.onContentLoaded(content);
            } else {
                callback.onDataNotAvailable(new ContentFailOrCacheUnavailableException());
            }
        }

        @Override
        public void onDataNotAvailable(Throwable error) {
            callback.onDataNotAvailable(error);
        }
    }

    /**
     * Reports only whether the remote fetch, and the save that follows it, completed; a lambda is
     * used as the post-sync continuation in each read path.
     */
    @FunctionalInterface
    public interface OnRequestFinishListener {
        void onRequestFinished(boolean success);
    }
}
